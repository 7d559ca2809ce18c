/*
 * Robolectric tests of the splash screen's update check, run against the shared StubServer. With
 * the server's current latest version, the splash goes on to the login form. With a newer version,
 * it shows an update dialog and holds; tapping the update button downloads the build and starts
 * the package installer. The second test raises the server's version and restores it in a finally
 * block, so the other tests still see version 1 / "1.0".
 */
package com.ralnetec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.SplashActivity;
import com.ralnetec.zhongqing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and its update check. */
public class SplashActivityTest extends ServerTestBase {

    @Test
    public void withoutUpdateTheAppReachesTheLoginForm() {
        // setup() takes the splash through create, start and resume; nextStarted then pumps the
        // main looper until the version check has answered and the splash has started its next
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is built from the exact intent the splash started, so any extras the
        // splash passed reach it.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, next).setup().get();
        View name = login.findViewById(R.id.login_user_name);
        View password = login.findViewById(R.id.PassWord);
        assertTrue(name.isShown());
        assertTrue(password.isShown());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // The server is static and shared by every test in the class, so this change is undone in
        // the finally block below.
        server.setLatestVersion(2, "1.1");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("V1.1"));
            // While the dialog shows, the splash has started nothing, so the update offer blocks
            // the way to login.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // 更新版本 with an SD card: the new build is downloaded and handed to the installer.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // In this dialog BUTTON_NEGATIVE is the button that starts the update.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Intent install = nextStarted(splash);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // This is the APK MIME type, which routes the ACTION_VIEW intent to the package
            // installer.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A non-zero length shows that the served build was actually written, not just an
            // empty file created.
            assertTrue(new File(install.getData().getPath()).length() > 0);
        } finally {
            server.setLatestVersion(1, "1.0");
        }
    }
}
