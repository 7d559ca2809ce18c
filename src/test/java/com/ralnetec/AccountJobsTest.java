/*
 * Robolectric tests that drive the account screens by real clicks against a test server, checking
 * the Intents each screen starts, the toasts it shows and what it writes to the Login preferences.
 * Each test builds an activity, takes the Intent that screen started and builds the next activity
 * from it, so the path follows the app's own navigation. The server is also queried directly
 * through get and oauthLogin to confirm what a bind or unbind changed there. The helpers type,
 * button and installWechat prepare input. waitFor guards every step where the app works
 * asynchronously.
 */
package com.ralnetec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetec.Activity.AccountValidateActivity;
import com.ralnetec.Activity.GotBackPasswordActivity;
import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.MainActivity2;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Activity.ResetPassWordActivity;
import com.ralnetec.Util.DataBaseUtils;
import com.ralnetec.bean.DownloadInfo;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.SettingActivity;
import com.ralnetec.zhongqing.UserInfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party login, binding or unbinding a third-party account, forgot password and log out. */
public class AccountJobsTest extends ServerTestBase {

    /**
     * Base of the test server's API. get and oauthLogin build their URLs from it to read server
     * state directly, bypassing the app.
     */
    private static final String API = "http://203.0.113.10:9090/alms-zxapi/api/";

    @Test
    public void qqLoginOfAnUnboundAccountBindsItThenLogsInAndSyncsOfflineTime() throws Exception {
        // setup() takes the activity through create, start and resume, so the login screen is laid
        // out before its button is clicked.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.qq_login).performClick();
        // An unbound third-party account does not log in directly. The login screen opens the bind
        // screen and marks it with the bundle_statues extra checked below.
        Intent bind = nextStarted(login);
        assertEquals(AccountValidateActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("statues_bundle", bind.getStringExtra("bundle_statues"));

        // The bind screen: the site account that this QQ user is bound to.
        AccountValidateActivity validate = Robolectric.buildActivity(AccountValidateActivity.class, bind).setup().get();
        // type fills the site account's name and password and presses the form button. On success
        // the bind screen itself starts the home, which nextStarted picks up.
        type(validate, "student1", "123456");
        Intent home = nextStarted(validate);
        assertEquals(MainActivity2.class.getName(), home.getComponent().getClassName());
        // The binding is recorded in the Login preferences under bundle_qq_openid; a null default
        // makes a missing key fail the check.
        SharedPreferences sp = validate.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals("qq-openid-1", sp.getString("bundle_qq_openid", null));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, home).setup().get();
        // The third footer tab shows the user centre. Its position view exists only after that
        // page has loaded, hence the wait before reading it.
        main.findViewById(R.id.foot_3_RadioButton).performClick();
        waitFor(() -> main.findViewById(R.id.user_center_user_position) != null);
        assertEquals("职位: 科员", ((TextView) main.findViewById(R.id.user_center_user_position)).getText().toString());

        // 100 s watched offline; the next QQ login is bound now, goes straight to the old home and syncs them once.
        DownloadInfo offline = new DownloadInfo();
        // The local record marks 100 s watched offline for course 2 by student 1. batchUpdateInfo
        // stores it in the database that the post-login sync reads.
        offline.setCourseId(2);
        offline.setStudentId(1);
        offline.setOfflineWatchedTimes(100);
        offline.setFileName("acct-offline-test.mp4");
        DataBaseUtils db = DataBaseUtils.getInstance(RuntimeEnvironment.getApplication());
        db.batchUpdateInfo(Collections.singletonList(offline));
        LogInActivity again = Robolectric.buildActivity(LogInActivity.class).setup().get();
        again.findViewById(R.id.qq_login).performClick();
        // Now that the account is bound, the second login goes straight to MainActivity2 with no
        // bind screen and stores the account name under "name".
        assertEquals(MainActivity2.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("student1", sp.getString("name", null));
        // The sync is complete once no record is left waiting for upload. findAllSynDownloadInfo
        // throws a checked exception, which is wrapped because the condition lambda cannot throw
        // it.
        waitFor(() -> {
            try { return db.findAllSynDownloadInfo().isEmpty(); } catch (Exception e) { throw new RuntimeException(e); }
        });
        waitFor(() -> true);
        // The server's course list for student 1 must now report learned_hour 100 for course 2,
        // the offline value the sync sent.
        assertTrue(get(API + "course/filterCourse?studentId=1&pageNumber=1&pageSize=100").contains("\"course_id\":2,\"learned_hour\":100}"));
        // Removes the local record so later tests do not start with pending offline time.
        db.removeDownloadInfoFromLoacal(Collections.singletonList(offline));
    }

    @Test
    public void wechatLoginWithoutWechatInstalledOffersItsDownload() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // No WeChat package is installed in this test, so the button shows a dialog instead of
        // signing in. Its negative button starts a view Intent whose data string is the download
        // page.
        login.findViewById(R.id.weixin_login).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("https://weixin.qq.com/d", nextStarted(login).getDataString());
    }

    @Test
    public void theProfileUnbindsWechatAndBindsItAgain() throws Exception {
        // Registers the package with the shadow PackageManager so the app's installed check
        // passes.
        installWechat();
        logIn("student3", "123456");
        // The controller is kept so the profile can later be paused and resumed in place; the
        // binding labels are read again after those calls.
        org.robolectric.android.controller.ActivityController<UserInfActivity> profileScreen =
                Robolectric.buildActivity(UserInfActivity.class).setup();
        UserInfActivity profile = profileScreen.get();
        // The account starts with WeChat bound on the server, which this label must show before
        // the unbind.
        assertEquals("已绑定", ((TextView) profile.findViewById(R.id.user_inf_wxbundle)).getText().toString());

        // Unbind: the dialog names the bound account; 解绑 asks for the password.
        profile.findViewById(R.id.user_inf_wxbundestatue).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The unbind dialog's message must include the bound account's display name from the
        // server.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("王芳"));
        // The negative button is the unbind action. It starts the validate screen for the
        // signed-in account.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountValidateActivity unbind = Robolectric.buildActivity(AccountValidateActivity.class, nextStarted(profile)).setup().get();
        // In unbind mode the name field is disabled, so type passes null and keeps the shown name,
        // entering only the password.
        assertFalse(unbind.findViewById(R.id.login_user_name).isEnabled());
        type(unbind, null, "123456");
        // Unbinding is asynchronous and the screen finishes itself on success, so the toast is
        // checked only after the wait.
        waitFor(unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // After the unbind, the server answers error_code "1" for the old openid instead of
        // logging in.
        assertTrue(oauthLogin("wx-openid-3", "2").contains("\"error_code\":\"1\""));

        profileScreen.pause().resume();
        assertEquals("未绑定", ((TextView) profile.findViewById(R.id.user_inf_wxbundle)).getText().toString());

        // Bind again: WeChat signs its user in, the bind screen takes the password, and the profile shows it bound.
        profile.findViewById(R.id.user_inf_wxbundestatue).performClick();
        AccountValidateActivity bind = Robolectric.buildActivity(AccountValidateActivity.class, nextStarted(profile)).setup().get();
        type(bind, null, "123456");
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        profileScreen.pause().resume();
        assertEquals("已绑定", ((TextView) profile.findViewById(R.id.user_inf_wxbundle)).getText().toString());
        // The openid the new bind used now logs in as student3 on the server.
        assertTrue(oauthLogin("wechat-openid-1", "2").contains("\"username\":\"student3\""));
    }

    @Test
    public void bindingAndUnbindingRefuseAWrongOrMissingPassword() {
        installWechat();
        logIn("student3", "123456");
        UserInfActivity profile = Robolectric.buildActivity(UserInfActivity.class).setup().get();

        profile.findViewById(R.id.user_inf_wxbundestatue).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AccountValidateActivity unbind = Robolectric.buildActivity(AccountValidateActivity.class, nextStarted(profile)).setup().get();
        // An empty password is refused on the device with a toast and no request, so the toast is
        // checked at once without waiting.
        type(unbind, null, "");
        assertEquals("亲，请输入用户名和密码！", ShadowToast.getTextOfLatestToast());
        type(unbind, null, "wrong");
        // A wrong password reaches the server. The failure toast arrives asynchronously, and the
        // screen must stay open so the user can retry.
        waitFor(() -> "解绑失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unbind.isFinishing());

        // This row is not bound for the user, so its click opens the bind screen directly, with no
        // confirm dialog to dismiss.
        profile.findViewById(R.id.user_inf_sinabundestatue).performClick();
        AccountValidateActivity bind = Robolectric.buildActivity(AccountValidateActivity.class, nextStarted(profile)).setup().get();
        type(bind, null, "wrong");
        waitFor(() -> "绑定失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void forgotPasswordLeadsFromLoginToTheResetScreen() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.forget_the_password).performClick();
        Intent got = nextStarted(login);
        assertEquals(GotBackPasswordActivity.class.getName(), got.getComponent().getClassName());

        GotBackPasswordActivity form = Robolectric.buildActivity(GotBackPasswordActivity.class, got).setup().get();
        EditText phone = form.findViewById(R.id.P_Num);
        EditText code = form.findViewById(R.id.CAPTCHA);
        View next = form.findViewById(R.id.gobackpassword_next);
        // next is disabled at first and becomes enabled and clickable only when both the phone and
        // the code fields hold text. With the phone alone it must still refuse clicks.
        assertFalse("next starts disabled", next.isEnabled());
        phone.setText("13800000001");
        assertFalse("next needs both fields", next.isClickable());
        code.setText("123456");
        assertTrue(next.isClickable() && next.isEnabled());
        next.performClick();
        Intent reset = nextStarted(form);
        assertEquals(ResetPassWordActivity.class.getName(), reset.getComponent().getClassName());
        ResetPassWordActivity resetScreen = Robolectric.buildActivity(ResetPassWordActivity.class, reset).setup().get();
        // The reset screen shows its own title in the shared title bar.
        assertEquals("重置密码", ((TextView) resetScreen.findViewById(R.id.show_lesson_title)).getText().toString());
    }

    @Test
    public void logOutFromTheSettingsClosesTheHomeAndReturnsToLogin() {
        // logIn returns the Intent for the home screen, which the home is built from.
        MainActivityNew home = Robolectric.buildActivity(MainActivityNew.class, logIn("student1", "123456")).setup().get();
        // The right image of the home's title bar opens SettingActivity.
        home.findViewById(R.id.show_lesson_rightImage).performClick();
        Intent settingsIntent = nextStarted(home);
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();

        settings.findViewById(R.id.setting_logout_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The logout confirmation is a plain Dialog, not an AlertDialog, so its confirm button is
        // found by its text with button().
        button(dialog.getWindow().getDecorView(), "确定").performClick();
        Intent loginIntent = nextStarted(settings);
        assertEquals(LogInActivity.class.getName(), loginIntent.getComponent().getClassName());
        // The default true passed to getBooleanExtra makes a missing extra fail the check, so the
        // extra must be present and false.
        assertFalse(loginIntent.getBooleanExtra("is_show_back", true));
        // Logout also finishes the home, possibly later, hence the wait; the settings screen must
        // be finishing at once.
        waitFor(home::isFinishing);
        assertTrue(settings.isFinishing());
        SharedPreferences sp = settings.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Logout leaves the Login preferences in visitor state. Each default is the opposite of
        // the expected value, so a missing key fails.
        assertTrue(sp.getBoolean("flag_is_visitor", false));
        assertFalse(sp.getBoolean("flag_has_account", true));
        assertFalse(sp.getBoolean("autologin", true));

        // The login screen opens empty of the password and does not log in by itself.
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, loginIntent).setup().get();
        waitFor(() -> true);
        // An empty password and no started activity show that the login screen opened by logout
        // did not log in on its own.
        assertEquals("", ((EditText) login.findViewById(R.id.PassWord)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Fills the account form (name null: keep the shown one) and presses its button. */
    private static void type(Activity screen, String name, String password) {
        // A null name keeps the shown one, for screens that pre-fill and lock the name field.
        if (name != null) ((EditText) screen.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.PassWord)).setText(password);
        screen.findViewById(R.id.login_login_button).performClick();
    }

    private static void installWechat() {
        // A PackageInfo carrying only the package name, with an ApplicationInfo of the same name,
        // is enough for the shadow PackageManager to list the package as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    private static Button button(View view, String text) {
        // Depth-first search of a view tree for the first Button whose text equals the given text
        // exactly. Returns null when none matches.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The auto-login call the app makes after a third-party sign-in (openId and type only). */
    private static String oauthLogin(String openId, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + "user/oauthLogin").openConnection();
        // setDoOutput makes HttpURLConnection send a POST. The body is the same openId and type
        // form the app sends after a third-party sign-in.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("openId=" + openId + "&type=" + type).getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getInputStream());
    }

    private static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body would throw NoSuchElementException.
            // try-with-resources closes the stream either way.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
