/*
 * Drives the login screen and the online check under Robolectric against the test server,
 * asserting on the screen that opens, the static login state in Api and the "Login" preferences.
 * typeAndLogin is the shared entry point: it builds a fresh LogInActivity, fills both fields and
 * taps the button, leaving callers to wait for the outcome. The stale-token test instead starts
 * from logIn, runs OnlyLoginService once while the token is current and again after an outside
 * login has replaced it. texts flattens a dialog's views to text so its message can be matched.
 */
package com.ralnetec;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.service.OnlyLoginService;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.net.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, and a second login elsewhere making the first token stale. */
public class LoginTest extends ServerTestBase {

    private LogInActivity typeAndLogin(String name, String password) {
        // setup() runs the activity through create, start and resume, so the fields and button
        // exist before they are typed into and clicked.
        LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.PassWord)).setText(password);
        // The click only starts the login, so this returns before the server answers and each test
        // waits on its own sign of the outcome.
        activity.findViewById(R.id.login_login_button).performClick();
        return activity;
    }

    @Test
    public void passwordLoginStoresTheTokenAndClassAndOpensTheClassHome() {
        LogInActivity activity = typeAndLogin("student1", "123456");
        Intent next = nextStarted(activity);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(Api.is_login);
        assertFalse(Api.token_value.isEmpty());
        android.content.SharedPreferences sp = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // The stored token must match the in-memory Api.token_value, or later screens reading the
        // preferences would send a different token from the one in Api.
        assertEquals(Api.token_value, sp.getString("token", null));
        // class_id is stored as a string and Studentid as an int, and SharedPreferences throws
        // ClassCastException when a key is read with the wrong getter type, so the two getters
        // here are not interchangeable.
        assertEquals("1", sp.getString("class_id", null));
        assertEquals(1, sp.getInt("Studentid", -1));
    }

    @Test
    public void aWrongPasswordOrAStudentWithoutClassStaysOnTheLoginScreen() {
        LogInActivity wrong = typeAndLogin("student1", "wrong");
        // The toast is the only sign that the server has answered, so waiting for it keeps the
        // no-next-screen assertion from passing merely because the reply hasn't arrived yet.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(Api.is_login);

        // Clearing the latest toast stops the second wait from returning at once on the
        // wrong-password toast.
        ShadowToast.reset();
        LogInActivity noClass = typeAndLogin("student2", "123456");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有班级"));
        assertNull(shadowOf(noClass).getNextStartedActivity());
    }

    @Test
    public void aSecondLoginElsewhereShowsTheReloginDialog() throws Exception {
        MainActivityNew screen = Robolectric.buildActivity(MainActivityNew.class, logIn("student1", "123456")).setup().get();

        // While the token is current the online check says nothing.
        Robolectric.buildService(OnlyLoginService.class).create().startCommand(0, 1);
        // A current token produces no dialog, so there is nothing to wait for; the test lets about
        // one second pass so the check can answer before asserting that no dialog is showing.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        Dialog before = ShadowDialog.getLatestDialog();
        // A null latest dialog means none was ever shown, which also counts as silence.
        assertTrue(before == null || !before.isShowing());

        // The same account logs in on another device: this one's token is now stale.
        try (InputStream in = new URL("http://203.0.113.10:9090/alms-zxapi/api/user/userLogin?username=student1&password=123456").openStream()) {
            // The login made from outside the app replaces the token on the server; error_code "0"
            // confirms it succeeded, so a missing dialog later can't be blamed on a failed login.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"error_code\":\"0\""));
        }
        Robolectric.buildService(OnlyLoginService.class).create().startCommand(0, 2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("其他设备上登录"));
        // The relogin dialog appears over the home screen without finishing it.
        assertFalse(screen.isFinishing());
    }

    /**
     * A TextView gives its own text, a ViewGroup gives its children's texts each followed by a
     * newline, and any other view gives an empty string, so a message nested anywhere in the
     * dialog can be matched with contains.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
