/*
 * Runs StoreServer on a free port for the whole class and drives it with HttpURLConnection as the
 * app does: headers on every call, queries on GETs and form bodies on POSTs. Each reply is a JSON
 * object whose status field carries the outcome, with 100 for success, while HTTP itself answers
 * 200, so the helpers check both. The tests cover registration through the logged SMS code, login
 * tokens and WeChat binding, the purchase and free-claim checks, and chapter zips whose text must
 * match seed.json.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The replacement server's rules, through plain HTTP as the app sends it (headers, query, form). */
public class StoreServerTest {
    private static final Gson GSON = new Gson();
    private static StoreServer server;

    /**
     * One server serves every test in the class, so the tests register distinct mobile numbers.
     * Port 0 lets the system pick a free port, which baseUrl reports back.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = new StoreServer();
        server.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void registerAndLoginGiveATokenThatLaterCallsCarry() throws Exception {
        // Before any SMS code is sent, a register call with a made-up code answers -1.
        assertEquals(-1, status(post("app/sys/sysusercommon/appregister.ht", "", "mobile", "13900000001", "password", "pw", "mobilecode", "x")));
        JsonObject reg = register("13900000001", "pw");
        String userId = reg.get("useid").getAsString();

        assertEquals(-1, status(post("app/sys/sysusercommon/applogin.ht", "", "mobile", "13900000001", "password", "wrong")));
        JsonObject login = post("app/sys/sysusercommon/applogin.ht", "", "mobile", "13900000001", "password", "pw");
        String token = data(login).get("token").getAsString();

        JsonObject info = data(get("app/sys/sysusercommon/appgetuserinfo.ht?appsystem=2", token));
        assertEquals(userId, info.get("userid").getAsString());
        assertEquals("0.00", info.get("balance").getAsString());
        // An empty token on a call that needs a user answers -999.
        assertEquals(-999, status(get("app/sys/sysusercommon/appgetuserinfo.ht?appsystem=2", "")));

        // WeChat: an unknown unionid is 712 until a mobile login binds it
        assertEquals(712, status(post("app/sys/sysusercommon/applogin.ht", "", "unionid", "wx-1", "nickname", "n")));
        // A mobile login that also carries the unionid binds it to that user, so the next unionid
        // login succeeds and returns the same userid.
        assertEquals(100, status(post("app/sys/sysusercommon/applogin.ht", "", "mobile", "13900000001", "password", "pw", "unionid", "wx-1")));
        JsonObject wechat = data(post("app/sys/sysusercommon/applogin.ht", "", "unionid", "wx-1", "nickname", "n"));
        assertEquals(userId, wechat.get("userid").getAsString());
    }

    @Test
    public void buyingChecksBalanceAndOwnership() throws Exception {
        String token = register("13900000002", "pw").get("token").getAsString();
        String buy = "app/experience/recordorder/buyproduct.ht";

        assertEquals(-999, status(post(buy, "", "id", "102", "type", "1", "price", "12", "appsystem", "2")));
        // The new user's balance is 0.00, so buying product 102 at price 12 answers 743 and leaves
        // the balance at 0.00.
        assertEquals(743, status(post(buy, token, "id", "102", "type", "1", "price", "12", "appsystem", "2")));
        assertEquals("0.00", data(get("app/sys/sysusercommon/appgetuserinfo.ht?appsystem=2", token)).get("balance").getAsString());
        // Product 102 can't be claimed free and answers -1, while 103 can be; once 103 is owned,
        // buying it answers 716.
        assertEquals(-1, status(post("app/experience/recordbuy/receiveproductforfree.ht", token, "id", "102", "type", "1", "appsystem", "2")));

        assertEquals(100, status(post("app/experience/recordbuy/receiveproductforfree.ht", token, "id", "103", "type", "1", "appsystem", "2")));
        assertEquals(716, status(post(buy, token, "id", "103", "type", "1", "price", "6", "appsystem", "2")));

        // The bought list holds only 103, since the failed buy of 102 added nothing.
        JsonElement bought = get("app/experience/recordbuy/appgetboughtlist.ht?type=0&pageindex=1&pagesize=10", token).get("data");
        assertEquals(1, bought.getAsJsonArray().size());
        assertEquals("103", bought.getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        // Every chapter of an owned product must be marked bought and carry a non-empty download
        // URL.
        for (JsonElement c : get("app/product/productget/appgetproductdirectory.ht?id=103&type=1", token).getAsJsonArray("data")) {
            assertTrue(c.getAsJsonObject().get("isBuy").getAsBoolean());
            assertNotEquals("", c.getAsJsonObject().get("resUrl").getAsString());
        }
    }

    @Test
    public void chapterZipHoldsTheSeedTextAndPaidChaptersStayLocked() throws Exception {
        // Without a token, chapter 10203 of product 102 gets an empty resUrl while 10201 gets one,
        // so a locked chapter gets no file and a free one does.
        JsonObject locked = data(get("app/product/productget/appgetcatelog.ht?id=102&type=1&chapterid=10203", ""));
        assertEquals("", locked.get("resUrl").getAsString());

        JsonObject free = data(get("app/product/productget/appgetcatelog.ht?id=102&type=1&chapterid=10201", ""));
        File zip = File.createTempFile("chapter", ".zip");
        // The zip is fetched with no token, so a free chapter must download without a login.
        try (InputStream in = open(free.get("resUrl").getAsString(), "").getInputStream()) {
            Files.write(zip.toPath(), in.readAllBytes());
        }
        String html = null;
        boolean css = false, image = false;
        ZipFile zf = new ZipFile(zip.getPath());
        // The archive passes when some entry name contains html, some contains css and some
        // contains image; if several names contain html, the last one read supplies the text.
        for (Object o : zf.getFileHeaders()) {
            FileHeader h = (FileHeader) o;
            css |= h.getFileName().contains("css");
            image |= h.getFileName().contains("image");
            if (h.getFileName().contains("html")) {
                try (InputStream in = zf.getInputStream(h)) {
                    html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        zip.delete();
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(StoreServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, JsonObject.class);
        }
        // The check rests on the seed's second product being 102 and its first chapter being
        // 10201, whose text must appear in the chapter's HTML.
        String text = seed.getAsJsonArray("products").get(1).getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject().get("text").getAsString();
        assertTrue(html, html.contains(text));
        assertTrue(css && image);
    }

    /** Registers through the SMS code that the server prints to its log. */
    private static JsonObject register(String mobile, String password) throws Exception {
        // The server prints the code to System.out in this same JVM, so output is captured only
        // around the send call and restored in finally even when the assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            assertEquals(100, status(post("app/sys/sysmessage/appsendnote.ht", "", "mobile", mobile, "type", "10")));
        } finally {
            System.setOut(out);
        }
        // The code is the run of digits after the mobile and "(type 10): "; for example, a line
        // ending "13900000001 (type 10): 4821" gives 4821.
        Matcher m = Pattern.compile(mobile + " \\(type 10\\): (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(m.find());
        return data(post("app/sys/sysusercommon/appregister.ht", "", "mobile", mobile, "password", password, "mobilecode", m.group(1)));
    }

    private static JsonObject get(String path, String token) throws Exception {
        return read(open(server.baseUrl() + path, token));
    }

    /**
     * Fields alternate names and values, so the count must be even or fields[i + 1] throws; only
     * values are URL-encoded. For example, ("mobile", "1390", "password", "pw") gives
     * mobile=1390&password=pw.
     */
    private static JsonObject post(String path, String token, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        headers(c, token);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static HttpURLConnection open(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        headers(c, token);
        return c;
    }

    /**
     * Every request, GET or POST, carries these five headers; the tests pass an empty token to
     * call as a logged-out user.
     */
    private static void headers(HttpURLConnection c, String token) {
        c.setRequestProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        c.setRequestProperty("signature", "unchecked");
        c.setRequestProperty("token", token);
        c.setRequestProperty("uuid", "test-device");
        c.setRequestProperty("v", "1.0.2");
    }

    /**
     * Failures show up in the JSON status, not the HTTP code, so any response other than 200 fails
     * the test here.
     */
    private static JsonObject read(HttpURLConnection c) throws Exception {
        assertEquals(200, c.getResponseCode());
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, JsonObject.class);
        }
    }

    private static int status(JsonObject reply) {
        return reply.get("status").getAsInt();
    }

    /**
     * Asserts status 100, using the whole reply as the failure message, before returning its data
     * object.
     */
    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 100, status(reply));
        return reply.getAsJsonObject("data");
    }
}
