/*
 * Exercises the personal-centre screens under Robolectric against the test server: profile and
 * avatar upload, settings (cache, push toggle, update check), password change, feedback and about.
 * home() logs in and builds the home screen from the intent logIn returns. open() clicks a view,
 * checks which activity it started and builds that activity from the same intent, so the tests
 * move through the app's own navigation with real extras. toastAfter clears recorded toasts before
 * acting, so an earlier toast cannot end the wait. Server state is checked by direct HTTP reads,
 * and the settings test restores the server's advertised version in a finally block.
 */
package com.ralnetec;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnetec.Activity.EditPassWordActivity;
import com.ralnetec.Activity.FeedbackActivity;
import com.ralnetec.Activity.MainActivityNew;
import com.ralnetec.Util.Util;
import com.ralnetec.zhongqing.AboutUsActivity;
import com.ralnetec.zhongqing.R;
import com.ralnetec.zhongqing.SettingActivity;
import com.ralnetec.zhongqing.UserInfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar, settings, change password, feedback, about us. */
public class PersonalCentreJobsTest extends ServerTestBase {

    /**
     * Base of direct server calls; login() appends the user endpoint to it.
     */
    private static final String API = "http://203.0.113.10:9090/alms-zxapi/api/";

    /** Logs in and opens the class home, as the program does after a password login. */
    private static MainActivityNew home(String name) {
        // logIn's result is the intent the app starts after a password login, so the home screen
        // gets the same extras.
        return Robolectric.buildActivity(MainActivityNew.class, logIn(name, "123456")).setup().get();
    }

    /** Clicks a view and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // Removes the click's intent from the recorded queue; the class check fails the test if
        // the click started another screen or a different one.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String toastAfter(Runnable action) {
        // The reset is needed because getTextOfLatestToast would otherwise return an earlier toast
        // and end the wait at once.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Returns the latest toast after the wait, which may be a later toast than the first one
        // the action showed.
        return ShadowToast.getTextOfLatestToast();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies in 8192-byte chunks until read reports no more data; used both for the avatar
            // image and for text login replies.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    // ---- profile, avatar upload ----
    @Test
    public void theProfileShowsTheUserAndUploadsAPickedAndCroppedAvatar() throws Exception {
        // On the home screen the view with this id opens the profile.
        UserInfActivity profile = open(home("student1"), R.id.show_lesson_goback, UserInfActivity.class);
        assertEquals("张明", text(profile, R.id.user_center_user_name));
        assertEquals("职位: 科员", text(profile, R.id.user_center_user_position));

        profile.findViewById(R.id.user_inf_changeUserHeadPortrait_RelativeLayout).performClick();
        Util.mPopupWindow.getContentView().findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff2080c0);
        // The crop result is delivered inside toastAfter so that the upload's toast is caught.
        String toast = toastAfter(() -> shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped)));
        assertEquals("上传成功！", toast);

        // The server now serves the uploaded picture behind the student's avatar URL.
        String avatar = profile.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("USER_FACE_IMG", null);
        File saved = savedAvatar();
        try {
            assertTrue(saved.length() > 0);
            assertArrayEquals(Files.readAllBytes(saved.toPath()), get(avatar));
        } finally {
            saved.delete();
        }
    }

    private static File savedAvatar() {
        File[] pngs = new File(Environment.getExternalStorageDirectory(), "gyonline").listFiles((d, n) -> n.startsWith("PNG_"));
        assertNotNull(pngs);
        // Exactly one PNG_ file is expected, so a file left over from another run fails the test;
        // the callers delete it in finally.
        assertEquals(1, pngs.length);
        return pngs[0];
    }

    // ---- settings ----
    @Test
    public void settingsClearTheCacheKeepAToggleAndOfferTheNewerVersion() throws Exception {
        // The server advertises version code 2, named 1.1; it is reset in finally so other tests
        // see the default again.
        server.setLatestVersion(2, "1.1");
        try {
            MainActivityNew home = home("student1");
            File cached = new File(home.getCacheDir(), "centre-test-cache.bin");
            // 4096 bytes in the cache directory make the shown size something other than 0K.
            Files.write(cached.toPath(), new byte[4096]);
            SettingActivity settings = open(home, R.id.show_lesson_rightImage, SettingActivity.class);
            assertFalse(text(settings, R.id.size).equals("0K"));

            settings.findViewById(R.id.clean).performClick();
            // The clean button opens a confirmation popup, reached through the application's
            // latest popup window.
            shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clean_tx).performClick();
            waitFor(() -> text(settings, R.id.size).equals("0K"));
            assertFalse(cached.exists());

            ToggleButton push = (ToggleButton) settings.findViewById(R.id.is_push_message);
            assertTrue(push.isChecked());
            push.performClick();
            // getBoolean defaults to true, so a missing key would fail this check just as an
            // unchanged value would.
            assertFalse(settings.getSharedPreferences("Login", Context.MODE_PRIVATE).getBoolean("flag_is_push_msg", true));

            // The indicator appears only after the version check reply arrives.
            waitFor(() -> settings.findViewById(R.id.tv_update_indicator).getVisibility() == View.VISIBLE);
            settings.findViewById(R.id.rl_check_update).performClick();
            ShadowAlertDialog update = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("发现新版本", update.getTitle().toString());
            assertTrue(update.getMessage().toString().contains("V1.1"));
            File apk = new File(settings.getExternalCacheDir(), "app.apk");
            // The download proceeds only with external storage reported as mounted.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
            // In this dialog the negative button starts the download, which is waited for by the
            // APK file's size.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> apk.length() > 0);
            apk.delete();
        } finally {
            server.setLatestVersion(1, "1.0");
        }
    }

    @Test
    public void settingsSayWhenThereIsNoCacheOrNoNewerVersion() {
        logIn("student1", "123456");
        // Recursively empties the app cache so the screen opens with 0K and cleaning has nothing
        // to do.
        for (File f : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) deleteAll(f);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("0K", text(settings, R.id.size));
        assertEquals("暂无缓存可供清理！", toastAfter(() -> settings.findViewById(R.id.clean).performClick()));
        // This relies on the server advertising a version that is not newer than the app's.
        assertEquals("当前已是最新版本！", toastAfter(() -> settings.findViewById(R.id.rl_check_update).performClick()));
    }

    private static void deleteAll(File f) {
        File[] in = f.listFiles();
        // Children go first because File.delete fails on a non-empty directory; for a plain file
        // listFiles returns null, so only the file is removed.
        if (in != null) for (File c : in) deleteAll(c);
        f.delete();
    }

    // ---- change password ----
    @Test
    public void aChangedPasswordReplacesTheOldOneOnTheServer() throws Exception {
        // A separate student is used so that the changed password cannot break the logins of other
        // tests.
        UserInfActivity profile = open(home("student4"), R.id.show_lesson_goback, UserInfActivity.class);
        EditPassWordActivity edit = open(profile, R.id.user_center_editpassword, EditPassWordActivity.class);
        String toast = toastAfter(() -> submitPassword(edit, "123456", "abc123", "abc123"));
        assertEquals("修改密码成功", toast);
        assertTrue(edit.isFinishing());
        assertEquals("abc123", edit.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("password", null));
        // The server now rejects the old password with error_code "1" and accepts the new one with
        // "0".
        assertTrue(login("student4", "123456").contains("\"error_code\":\"1\""));
        assertTrue(login("student4", "abc123").contains("\"error_code\":\"0\""));

        // Leaving the screen before the reply still keeps the new password.
        ActivityController<EditPassWordActivity> again = Robolectric.buildActivity(EditPassWordActivity.class).setup();
        submitPassword(again.get(), "abc123", "xyz789", "xyz789");
        again.pause().stop().destroy();
        // The first screen's preferences are the same app preferences the destroyed screen wrote
        // to.
        waitFor(() -> "xyz789".equals(edit.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("password", null)));
    }

    @Test
    public void aPasswordChangeIsRefusedForMissingMismatchedWeakOrWrongPasswords() throws Exception {
        logIn("student1", "123456");
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
        // Each case trips a different check, in order: empty old password, mismatched
        // confirmation, digits only, fewer than six characters, wrong old password.
        assertEquals("原密码不能为空", toastAfter(() -> submitPassword(edit, "", "abc123", "abc123")));
        assertEquals("两次密码不一致", toastAfter(() -> submitPassword(edit, "123456", "abc123", "abc124")));
        assertEquals("密码不能全是数字！", toastAfter(() -> submitPassword(edit, "123456", "1234567", "1234567")));
        assertEquals("密码不能少于六位！", toastAfter(() -> submitPassword(edit, "123456", "abc12", "abc12")));
        assertEquals("原密码错误修改密码失败", toastAfter(() -> submitPassword(edit, "654321", "abc123", "abc123")));
        // While answeredWith runs the block, the server's reply carries this msg, and the screen
        // shows the msg followed by the same failure suffix as the wrong-password case.
        answeredWith("{\"error_code\":\"1\",\"msg\":\"10分钟内不能再改\"}", () -> assertEquals("10分钟内不能再改修改密码失败",
                toastAfter(() -> submitPassword(edit, "123456", "abc123", "abc123"))));
        // No refused change may close the screen, and the original password must still log in.
        assertFalse(edit.isFinishing());
        assertTrue(login("student1", "123456").contains("\"error_code\":\"0\""));
    }

    private static void submitPassword(Activity edit, String old, String pwd, String confirm) {
        type(edit, R.id.edit_PassWord_old, old);
        type(edit, R.id.edit_PassWord, pwd);
        type(edit, R.id.edit_PassWord_make_sure, confirm);
        // The fields are read when ok is clicked, so all three are set first.
        edit.findViewById(R.id.edit_ok).performClick();
    }

    private static String login(String name, String password) throws Exception {
        // The credentials go unencoded into the query, which works only for plain ASCII values
        // like these.
        return new String(get(API + "user/userLogin?username=" + name + "&password=" + password), "UTF-8");
    }

    // ---- feedback ----
    @Test
    public void feedbackIsStoredForTheLoggedInStudent() {
        SettingActivity settings = open(home("student1"), R.id.show_lesson_rightImage, SettingActivity.class);
        FeedbackActivity feedback = open(settings, R.id.rl_feedback, FeedbackActivity.class);
        type(feedback, R.id.et_first, "视频有时卡顿 请改进");
        type(feedback, R.id.et_secound, "13800000001");
        assertEquals("反馈成功", toastAfter(() -> feedback.findViewById(R.id.feedback_submit).performClick()));
        // The server keeps feedback as student id, text and contact joined by |, with student1
        // stored as id 1.
        assertTrue(server.feedback().contains("1|视频有时卡顿 请改进|13800000001"));
    }

    @Test
    public void feedbackNeedsBothFields() {
        logIn("student1", "123456");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int stored = server.feedback().size();
        // A whitespace-only opinion counts as empty.
        type(feedback, R.id.et_first, "  ");
        type(feedback, R.id.et_secound, "13800000001");
        assertEquals("意见或者联系方式不能为空", toastAfter(() -> feedback.findViewById(R.id.feedback_submit).performClick()));
        // The unchanged count shows no feedback reached the server.
        assertEquals(stored, server.feedback().size());
    }

    // ---- about us ----
    @Test
    public void aboutUsShowsTheVersion() {
        SettingActivity settings = open(home("student1"), R.id.show_lesson_rightImage, SettingActivity.class);
        // About us is reached through its settings row rather than built directly, so the row's
        // navigation is covered too.
        AboutUsActivity about = open(settings, R.id.rl_about_us, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.show_lesson_title));
        assertEquals("版本：V 1.0", text(about, R.id.version_code_tv));
    }
}
