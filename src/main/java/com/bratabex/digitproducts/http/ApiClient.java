/*
 * Builds one shared Retrofit instance whose OkHttp client signs every outgoing request, and hands
 * out lazily created wrappers around the user, main and column service interfaces. Each request
 * goes through the logging interceptor and then SignInterceptor. SignInterceptor collects a
 * timestamp, token, device id and version, and buildSignature merges these with the request's own
 * query or form parameters, sorts them by key and signs them with SignUtils. The four values and
 * the signature are then attached as headers.
 */
package com.bratabex.digitproducts.http;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.http.service.ColumnApi;
import com.bratabex.digitproducts.http.service.MainApi;
import com.bratabex.digitproducts.http.service.UserApi;
import com.bratabex.digitproducts.http.api.AccountCalls;
import com.bratabex.digitproducts.http.api.ContentCalls;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.util.SignUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求客户端类
 */

public class ApiClient {
    /**
     * Used for both the connect timeout and the read timeout; the write timeout keeps the OkHttp
     * default.
     */
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * 服务器地址的系统属性（须在第一次使用 ApiClient 前设置），未设置时为正式地址；阅读器的 BookRequest 也读取它
     */
    public static final String API_URL = "digitproducts.api.url";

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * partly built instance.
     */
    private static volatile ApiClient instance = null;

    private Retrofit retrofit = null;           // Retrofit 操作类

    private AccountCalls userRepository = null;             // 用户请求集
    private StoreCalls mainRepository = null;               // 主要请求集
    private ContentCalls columnRepository = null;           // 专栏请求集

    /**
     * 构造
     */
    private ApiClient() {
        initRetrofit();
    }

    /**
     * ApiClient单例管理器
     *
     * @return ApiClient
     */
    public static ApiClient getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化Retrofit
     */
    private void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order they are added, so the logger sees the request before
        // SignInterceptor adds the signing headers.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new SignInterceptor())
                .build();

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()) // 添加Json解析工具
                .addConverterFactory(ScalarsConverterFactory.create()) // 添加文本解析工具
                .baseUrl(System.getProperty(API_URL, "http://app-server.example/"))
                .client(client)
                .build();
    }

    /**
     * Adds the request's own parameters to customParams and signs the result. GET contributes
     * every query parameter. POST contributes url-encoded form fields or the non-file parts of a
     * multipart body. Any other method or body type signs only the values already in customParams.
     * A request parameter with the same name as one of those keys overwrites it: a query of
     * timestamp=5 replaces the interceptor's timestamp in the signed set, while the header still
     * carries the interceptor's value.
     */
    private String buildSignature(Request request, Map<String, Object> customParams){
        String method = request.method();

        if ("GET".equals(method)) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                customParams.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        } else if ("POST".equals(method)) {
            RequestBody body = request.body();

            if (body instanceof FormBody) {
                // application/x-www-form-urlencoded
                FormBody formBody = (FormBody) body;

                for (int i = 0; i < formBody.size(); i++) {
                    try {
                        // Names stay in their encoded form but values are decoded, so the signed
                        // value is the text the caller passed rather than its percent-encoded
                        // form.
                        customParams.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                    } catch (UnsupportedEncodingException ex) {
                        continue;
                    }
                }
            } else if (body instanceof MultipartBody) {
                // multipart/form-data
                MultipartBody multipartBody = (MultipartBody) body;

                for (int i = 0; i < multipartBody.size(); i++) {
                    MultipartBody.Part part = multipartBody.part(i);
                    Headers headers = part.headers();

                    // Parts without headers are skipped, and the first header is read as the
                    // Content-Disposition line.
                    if (headers != null && headers.size() > 0) {
                        String contentDisposition = headers.value(0);

                        // 无filename为表单请求，有filename为文件请求
                        if (!contentDisposition.contains("filename")) {
                            // Takes the text between the first and last double quote, so
                            // form-data; name="page" yields page.
                            String name = contentDisposition.substring(contentDisposition.indexOf("\"") + 1, contentDisposition.lastIndexOf("\""));

                            RequestBody partBody = part.body();
                            String value = "";

                            Buffer buffer = new Buffer();
                            try {
                                partBody.writeTo(buffer);
                                value = buffer.readUtf8();

                                // If the part's text contains quotes, only the text between the
                                // first and last one is kept, so a body of "abc" is signed as abc.
                                // Unquoted text is used as it is.
                                if (value.contains("\"")) {
                                    value = value.substring(value.indexOf("\"") + 1, value.lastIndexOf("\""));
                                }
                            } catch (IOException ex) {
                                // 忽略
                            }

                            // A part that fails to write to the buffer is signed with an empty
                            // value but is still sent.
                            customParams.put(name, value);
                        }
                    }
                }
            }
        }

        // The TreeMap orders keys in natural string order, so the signature does not depend on
        // HashMap iteration order.
        TreeMap<String, Object> sortedParams = new TreeMap<>(customParams);
        return SignUtils.buildSign(sortedParams);
    }

    /**
     * 获取用户操作接口
     *
     * @return 用户操作接口
     */
    public AccountCalls getUserRepository() {
        // Each wrapper is built from the shared Retrofit on its first request and reused after
        // that.
        if (userRepository == null) {
            userRepository = new AccountCalls(retrofit.create(UserApi.class));
        }
        return userRepository;
    }

    /**
     * 获取主要操作接口
     *
     * @return 主要操作接口
     */
    public StoreCalls getMainRepository() {
        if (mainRepository == null) {
            mainRepository = new StoreCalls(retrofit.create(MainApi.class));
        }
        return mainRepository;
    }

    /**
     * 获取专栏操作接口
     *
     * @return 专栏操作接口
     */
    public ContentCalls getColumnRepository() {
        if (columnRepository == null) {
            columnRepository = new ContentCalls(retrofit.create(ColumnApi.class));
        }
        return columnRepository;
    }

    private class SignInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Read once per request so that the signed timestamp and the header carry the same
            // value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String appVersion = UserConfigManager.getInstance().getString("version_name");
            String androidId = UserConfigManager.getInstance().getString("device_id");
            String token = UserConfigManager.getInstance().getString("user_token", "");

            // These four keys seed the signed set, and buildSignature then adds the request's own
            // parameters.
            Map<String, Object> customParams = new HashMap<>();
            customParams.put("timestamp", timestamp);
            customParams.put("token", token);
            customParams.put("uuid", androidId);
            customParams.put("v", appVersion);

            String signature = buildSignature(request, customParams);

            // header() replaces any header of the same name already on the request. The method and
            // body pass through unchanged.
            Request newRequest = request.newBuilder()
                    .header("timestamp", timestamp)
                    .header("signature", signature)
                    .header("token", token)
                    .header("uuid", androidId)
                    .header("v", appVersion)
                    .method(request.method(), request.body())
                    .build();

            return chain.proceed(newRequest);
        }
    }
}
