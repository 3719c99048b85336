package com.bratabex.digitproducts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.green.manager.UserConfigManager;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.RegisterBean;
import com.bratabex.digitproducts.http.request.UserLoginReqBean;
import com.bratabex.digitproducts.http.response.data.BaseData;
import com.bratabex.digitproducts.http.response.data.LoginData;
import com.bratabex.digitproducts.http.response.data.RegisterData;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer;

/**
 * The program as its jobs run it: AppContext (from the manifest) starts for each test, the replacement
 * server answers on 127.0.0.1, and screens are started with the Intents their callers build.
 * Each test makes its own user, since the server keeps its state for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final AtomicInteger users = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while the server's replies come in, until done holds or 10 s pass. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for a while, for replies that change nothing a test can wait for. */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <A extends Activity> A start(Class<A> type, Bundle extras) throws InterruptedException {
        Intent intent = new Intent(app(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The Activity that the app started last, started as the host would start it. */
    protected static Activity startNext() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /** Every visible text on the screen, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A new mobile number for each user of the run. */
    protected static String newMobile() {
        return String.format("139%08d", users.incrementAndGet());
    }

    /** Reads the SMS code that the server printed while the request ran. */
    protected static String smsCode(String mobile, Runnable request) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            request.run();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile(mobile + " \\(type \\d+\\): (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(log.toString("UTF-8"), code.find());
        return code.group(1);
    }

    /** Registers a new user with the SMS code from the server's log, then logs in as LoginFromMobileActivity does. */
    protected static LoginData logIn() throws Exception {
        String mobile = newMobile();
        String code = smsCode(mobile, () -> {
            try {
                assertEquals(0, call((ApiCallback<BaseData> cb) -> ApiClient.getInstance().getUserRepository().sendCode(mobile, cb)).code);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(0, call((ApiCallback<RegisterData> cb) ->
                ApiClient.getInstance().getUserRepository().register(new RegisterBean(mobile, "secret1", code), cb)).code);
        UserLoginReqBean req = new UserLoginReqBean();
        req.setMobile(mobile);
        req.setPassword("secret1");
        LoginData login = call((ApiCallback<LoginData> cb) -> ApiClient.getInstance().getUserRepository().login(req, cb)).data;
        UserConfigManager.getInstance().putString("user_token", login.getToken());
        UserConfigManager.getInstance().putString("user_id", login.getUserid());
        return login;
    }

    /** Sends a request through the app's own call wrappers and runs the main looper until its callback has finished. */
    protected static <T> Reply<T> call(Consumer<ApiCallback<T>> request) throws InterruptedException {
        Reply<T> reply = new Reply<>();
        request.accept(reply);
        waitUntil(() -> reply.finished);
        return reply;
    }

    protected static class Reply<T> extends ApiCallback<T> {
        public T data;
        public int code;
        boolean finished;

        @Override
        public void onSuccess(T result) {
            data = result;
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onErrorCode(int code) {
            this.code = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /** Robolectric binds no service by itself: the download service that HomeActivity binds is created here, as the system would. */
    @Before
    public void bindDownloadService() {
        Intent intent = new Intent(app(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** As in a new process: ButterKnife's clicks start enabled (a click disables them until a posted runnable that a test may leave unrun). */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
