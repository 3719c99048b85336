package com.ixleria.android.kooreader.httpd;

import com.ixleria.android.kooreader.httpd.model.BookChapter;
import com.ixleria.android.kooreader.httpd.model.BookShareData;
import com.ixleria.kooreader.book.NetBook;

import e.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.ae;
import okhttp3.r;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;
import okhttp3.x;
import okhttp3.y;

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

    private static final int TIMEOUT = 30; // 30s

    private Retrofit mRetrofit = null;
    private BookService mBookService = null;
    private String mVersionName;
    private String mUuid;
    private String mToken;

    private static volatile BookRequest sInstance = null;

    private BookRequest() {
        init();
    }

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

    private void init() {
        okhttp3.a.a_2 logging = new okhttp3.a.a_2();
        logging.a(okhttp3.a.a_2.a_3.BODY);
        y.a_2 builder = new y.a_2()
                .a(TIMEOUT, TimeUnit.SECONDS)
                .b(TIMEOUT, TimeUnit.SECONDS)
                .a(logging)
                .a(new HttpHeaderInterceptor());
        y okClient = builder.c();

        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl("http://reader.example/")
                .client(okClient)
                .build();
    }

    public void setRequestParams(String version, String uuid, String token) {
        mVersionName = version;
        mUuid = uuid;
        mToken = token;
    }

    private String getSignature(ab request, Map<String, Object> paramsMap) {
        String method = request.b();
        if ("GET".equals(method)) {
            u httpUrl = request.a();
            for (int i = 0; i < httpUrl.q(); i++) {
                try {
                    String value = URLDecoder.decode(httpUrl.b(i), "UTF-8");
                    paramsMap.put(httpUrl.a(i), value);
                } catch (UnsupportedEncodingException e) {
                }
            }
        } else if ("POST".equals(method)) {
            ac requestBody = request.d();
            if (requestBody instanceof r) {
                r body = (r) requestBody;
                for (int i = 0; i < body.a(); i++) {
                    try {
                        String value = URLDecoder.decode(body.c(i), "UTF-8");
                        paramsMap.put(body.a(i), value);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            } else if (requestBody instanceof x) {
                x body = (x) requestBody;
                for (int i = 0; i < body.c(); i++) {
                    x.b_2 part = body.a(i);
                    t headers = part.a();
                    if (headers != null && headers.a() > 0) {
                        String contentDes = headers.b(0);
                        if (contentDes.contains("filename")) {
                            // 文件参数不参与签名验证
                            continue;
                        }
                        String key = contentDes.substring(contentDes.indexOf("\"") + 1, contentDes.lastIndexOf("\""));
                        String value = "";
                        ac body1 = part.b();
                        c_2 buffer = new c_2();
                        try {
                            body1.writeTo(buffer);
                            value = buffer.s();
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
        Map<String, Object> sortedParams = new TreeMap<>(paramsMap);
        return SignUtil.createSign(sortedParams);
    }

    public BookService getBookService() {
        if (mBookService == null) {
            mBookService = mRetrofit.create(BookService.class);
        }
        return mBookService;
    }

    public List<BookChapter> requestChapterList(String bookId) throws IOException {
        return getBookService().requestChapterList(bookId, "1")
                .execute()
                .body()
                .getData();
    }

    public BookChapter requestChapters(NetBook book) throws IOException {
        return getBookService().requestChapters(book.bookId, "1", book.chapterId)
                .execute()
                .body()
                .getData();
    }

    public InputStream requestChapterFile(String url) throws IOException {
        return getBookService().requestChapterFile(url)
                .execute()
                .body()
                .byteStream();
    }

    public BookShareData requestShareInfo(String id) throws IOException {
        return getBookService().requestShareInfo(id, "1")
                .execute()
                .body()
                .getData();
    }

    public BookShareData requestNoteShareInfo(String noteID, String content, String beforeAfter) throws IOException {
        return getBookService().requestNoteShareInfo(noteID, content, beforeAfter)
                .execute()
                .body()
                .getData();
    }

    private class HttpHeaderInterceptor implements v {
        @Override
        public ad intercept(v.a_2 chain) throws IOException {
            ab request = chain.request();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String version = mVersionName;
            String uuid = mUuid;
            String token = mToken;
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("token", token);
            paramsMap.put("uuid", uuid);
            paramsMap.put("v", version);
            String signature = getSignature(request, paramsMap);
            ab newRequest = request.f()
                    .a("timestamp", timestamp)
                    .a("signature", signature)
                    .a("token", token)
                    .a("uuid", uuid)
                    .a("v", version)
                    .a(request.b(), request.d())
                    .d();
            return chain.proceed(newRequest);
        }
    }

    private interface BookService {
        @GET("app/product/productget/appgetproductdirectory.ht")
        Call<BaseResponse<List<BookChapter>>> requestChapterList(@Query("id") String id,
                                                                   @Query("type") String type);

        @GET("app/product/productget/appgetcatelog.ht")
        Call<BaseResponse<BookChapter>> requestChapters(@Query("id") String id,
                                                            @Query("type") String type,
                                                            @Query("chapterid") String chapterid);

        @GET
        Call<ae> requestChapterFile(@Url String fileUrl);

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
