/*
 * Builds one shared Retrofit client over OkHttp and offers blocking calls that fetch chapter
 * lists, single chapters, raw chapter files and share data. Every outgoing request passes through
 * an interceptor that adds timestamp, token, uuid and version headers plus a signature. The
 * signature is computed from those same values merged with the request's query or form parameters
 * and sorted by key. The interceptor reads the three stored fields at send time, so
 * setRequestParams affects the requests sent after it. Each public request method runs
 * synchronously, turns a non-2xx status or a missing body into an IOException, and unwraps the
 * payload.
 */
package com.ixleria.android.kooreader.httpd;

import com.bratabex.digitproducts.http.response.BaseResponse;
import com.ixleria.android.kooreader.httpd.model.BookChapter;
import com.ixleria.android.kooreader.httpd.model.BookShareData;
import com.ixleria.kooreader.book.NetBook;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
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
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class BookRequest {

    /**
     * Used for both the connect and the read timeout, in seconds; the write timeout keeps OkHttp's
     * default.
     */
    private static final int TIMEOUT = 30; // 30s

    private Retrofit mRetrofit = null;
    private BookService mBookService = null;
    /**
     * These three are read by HttpHeaderInterceptor for each request, and they stay null until
     * setRequestParams stores them.
     */
    private String mVersionName;
    private String mUuid;
    private String mToken;

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BookRequest sInstance = null;

    private BookRequest() {
        init();
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static BookRequest getInstance() {
        if (sInstance == null) {
            synchronized (BookRequest.class) {
                if (sInstance == null) {
                    sInstance = new BookRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * The logging interceptor is added before the header interceptor, so it sees each request
     * before the signing headers are attached.
     */
    private void init() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new HttpHeaderInterceptor());
        OkHttpClient okClient = builder.build();

        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty("digitproducts.api.url", "http://reader.example/")) // 与 ApiClient.API_URL 同一设置
                .client(okClient)
                .build();
    }

    /**
     * Stores the values that the interceptor signs and sends as the v, uuid and token headers;
     * nothing is validated, so each value is used as passed.
     */
    public void setRequestParams(String version, String uuid, String token) {
        mVersionName = version;
        mUuid = uuid;
        mToken = token;
    }

    /**
     * Merges the request's own parameters into paramsMap, which already holds the header values,
     * and signs the result. GET adds each query parameter after URL-decoding it, and a FormBody
     * POST adds each encoded field name with its decoded value. A MultipartBody adds each part
     * whose first header has no filename. A request parameter named timestamp, token, uuid or v
     * overwrites the header value in the map, and other methods or body types contribute only the
     * header values.
     */
    private String getSignature(Request request, Map<String, Object> paramsMap) {
        String method = request.method();
        if ("GET".equals(method)) {
            HttpUrl httpUrl = request.url();
            for (int i = 0; i < httpUrl.querySize(); i++) {
                try {
                    // If decoding throws, the exception is swallowed and this parameter is left
                    // out of the signature.
                    String value = URLDecoder.decode(httpUrl.queryParameterValue(i), "UTF-8");
                    paramsMap.put(httpUrl.queryParameterName(i), value);
                } catch (UnsupportedEncodingException e) {
                }
            }
        } else if ("POST".equals(method)) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody body = (FormBody) requestBody;
                for (int i = 0; i < body.size(); i++) {
                    try {
                        String value = URLDecoder.decode(body.encodedValue(i), "UTF-8");
                        paramsMap.put(body.encodedName(i), value);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) requestBody;
                for (int i = 0; i < body.size(); i++) {
                    MultipartBody.Part part = body.part(i);
                    Headers headers = part.headers();
                    if (headers != null && headers.size() > 0) {
                        String contentDes = headers.value(0);
                        if (contentDes.contains("filename")) {
                            // 文件参数不参与签名验证
                            continue;
                        }
                        // The key is the text between the first and last double quote of the
                        // header, e.g. form-data; name="title" gives title.
                        String key = contentDes.substring(contentDes.indexOf("\"") + 1, contentDes.lastIndexOf("\""));
                        String value = "";
                        RequestBody body1 = part.body();
                        Buffer buffer = new Buffer();
                        // The whole part body is read into memory; on an IOException, value stays
                        // the empty string and the key is still added.
                        try {
                            body1.writeTo(buffer);
                            value = buffer.readUtf8();
                            if (value.contains("\"")) { // strip the surrounding quotes of a quoted form value
                                value = value.substring(value.indexOf("\"") + 1, value.lastIndexOf("\""));
                            }
                        } catch (IOException e) {
                        }
                        paramsMap.put(key, value);
                    }
                }
            }
        }
        // TreeMap orders the String keys naturally, so the signed input does not depend on HashMap
        // or request order, e.g. keys v, timestamp, id become id, timestamp, v.
        Map<String, Object> sortedParams = new TreeMap<>(paramsMap);
        return SignUtil.createSign(sortedParams);
    }

    /**
     * The service proxy is created on the first call and reused afterwards.
     */
    public BookService getBookService() {
        if (mBookService == null) {
            mBookService = mRetrofit.create(BookService.class);
        }
        return mBookService;
    }

    /**
     * Shared check for every synchronous call: a non-2xx response has its error body closed and
     * becomes an IOException with the status, e.g. "HTTP 404". A 2xx response with a null
     * converted body is also rejected.
     */
    private static <T> T successBody(retrofit2.Response<T> response) throws IOException {
        if (!response.isSuccessful()) {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                errorBody.close();
            }
            throw new IOException("HTTP " + response.code());
        }
        T body = response.body();
        if (body == null) {
            throw new IOException("Empty response body");
        }
        return body;
    }

    /**
     * Blocks the calling thread for the round trip; the fixed "1" goes into the type query
     * parameter.
     */
    public List<BookChapter> requestChapterList(String bookId) throws IOException {
        return successBody(getBookService().requestChapterList(bookId, "1")
                .execute())
                .getData();
    }

    public BookChapter requestChapters(NetBook book) throws IOException {
        return successBody(getBookService().requestChapters(book.bookId, "1", book.chapterId)
                .execute())
                .getData();
    }

    public InputStream requestChapterFile(String url) throws IOException {
        return successBody(getBookService().requestChapterFile(url)
                .execute())
                .byteStream();
    }

    public BookShareData requestShareInfo(String id) throws IOException {
        return successBody(getBookService().requestShareInfo(id, "1")
                .execute())
                .getData();
    }

    /**
     * Sent as a form-encoded POST, so getSignature reads these three values from the FormBody
     * under the field names id, text and content.
     */
    public BookShareData requestNoteShareInfo(String noteID, String content, String beforeAfter) throws IOException {
        return successBody(getBookService().requestNoteShareInfo(noteID, content, beforeAfter)
                .execute())
                .getData();
    }

    /**
     * As an inner class, it reads the singleton's current fields at send time. The same timestamp
     * string, in epoch milliseconds, is both signed and sent, so the header and the signature
     * match.
     */
    private class HttpHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String version = mVersionName;
            String uuid = mUuid;
            String token = mToken;
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("token", token);
            paramsMap.put("uuid", uuid);
            paramsMap.put("v", version);
            // paramsMap is filled with the header values first so that they are part of the signed
            // input.
            String signature = getSignature(request, paramsMap);
            // header() replaces any existing value of the same name, and reusing the original
            // method and body leaves the request otherwise unchanged.
            Request newRequest = request.newBuilder()
                    .header("timestamp", timestamp)
                    .header("signature", signature)
                    .header("token", token)
                    .header("uuid", uuid)
                    .header("v", version)
                    .method(request.method(), request.body())
                    .build();
            return chain.proceed(newRequest);
        }
    }

    /**
     * Paths are relative to the base URL set in init; these query and field names are the keys
     * that getSignature reads back and signs.
     */
    private interface BookService {
        @GET("app/product/productget/appgetproductdirectory.ht")
        Call<BaseResponse<List<BookChapter>>> requestChapterList(@Query("id") String id,
                                                                   @Query("type") String type);

        @GET("app/product/productget/appgetcatelog.ht")
        Call<BaseResponse<BookChapter>> requestChapters(@Query("id") String id,
                                                            @Query("type") String type,
                                                            @Query("chapterid") String chapterid);

        @GET
        Call<ResponseBody> requestChapterFile(@Url String fileUrl);

        @GET("app/experience/share/getInfo.ht")
        Call<BaseResponse<BookShareData>> requestShareInfo(@Query("id") String id,
                                                           @Query("type") String type);

        @FormUrlEncoded
        @POST("app/experience/recordnote/appsharenote.ht")
        Call<BaseResponse<BookShareData>> requestNoteShareInfo(@Field("id") String id,
                                                               @Field("text") String content,
                                                               @Field("content") String beforeAfter);
    }
}
