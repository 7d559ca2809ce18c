// Host driver (stand-in for the device): starts the server stand-in, launches the app's launcher
// activity in Robolectric, follows each activity it starts, prints the screens passed and writes
// a PNG of the one it waits on to target/host-screen.png. Run by `mvn -Pstart test`; not a test.
// With -Dhost.login=NAME:PASSWORD it types them into the login form and presses its button, as a user would.
package stubhost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralnetec.Activity.LogInActivity;
import com.ralnetec.Activity.SplashActivity;
import com.ralnetec.zhongqing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostDriver {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its SD card in
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            StringBuilder path = new StringBuilder(activity.getClass().getSimpleName());
            for (int step = 0; step < 10; step++) {
                Intent next = settle(activity);
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                path.append(" -> ").append(type.getSimpleName());
                String login = System.getProperty("host.login", "");
                if (activity instanceof LogInActivity && login.contains(":")) {
                    ((EditText) activity.findViewById(R.id.login_user_name)).setText(login.substring(0, login.indexOf(':')));
                    ((EditText) activity.findViewById(R.id.PassWord)).setText(login.substring(login.indexOf(':') + 1));
                    activity.findViewById(R.id.login_login_button).performClick();
                    System.setProperty("host.login", "");
                }
            }
            settle(activity);
            System.out.println("screens: " + path);
            System.out.println("waiting on: " + activity.getClass().getName());
            File png = new File("target/host-screen.png");
            screenshot(activity, png);
            System.out.println("screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the app's background work run for a while; returns the next started activity, if any. */
    static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
