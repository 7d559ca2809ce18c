package com.ralnetec;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.service.DownloadService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.net.Api;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on a free port and points the JVM proxy at it; helpers to let the app's work finish. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test is a new app with its own database: the app's static holders of the old session and database go. */
    @Before
    @After
    public void resetSession() throws Exception {
        Api.token_value = "";
        Api.is_login = false;
        DownloadService.DOWNLOAD_MANAGER = null;
        Field instance = DataBaseUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in through the login form, as a user does; returns the intent of the screen it opens (the class home). */
    protected static Intent logIn(String name, String password) {
        ActivityController<LogInActivity> controller = Robolectric.buildActivity(LogInActivity.class).setup();
        LogInActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.PassWord)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        Intent next = nextStarted(login);
        if (login.isFinishing()) controller.pause().stop().destroy(); // as the device ends a finished screen
        return next;
    }

    /** Runs the step with every request answered by this body, as a server other than the stand-in may answer. */
    protected static void answeredWith(String body, Runnable step) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            other.stop(0);
        }
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after about ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first TextView under root showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
