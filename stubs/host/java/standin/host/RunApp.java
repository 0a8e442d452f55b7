/*
 * The start command's host. Android can't be had here, so the app runs under Robolectric: this class starts the
 * stand-in servers of stubs/ (bank, card management, log server) and the device key store stand-in, points the app's base-URL settings at them, launches the app from its launcher intent,
 * follows the activities it starts, prints the texts each screen shows and saves a PNG of each window in
 * target/screens/. Run it with the README's start command; it is not part of the test run.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.bank.BankServer;
import standin.bank.NfcModule;
import standin.cms.CmsServer;
import standin.device.AndroidKeyStoreStandIn;
import standin.log.LogServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    private static LogServer logs;

    /** The log server's setting goes in before the app starts: the app's remote logger reads it once, at its start */
    @BeforeClass
    public static void startLogServer() throws Exception {
        logs = LogServer.start(0);
        System.setProperty("unicaja.url.log", logs.url());
    }

    @Test
    public void run() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer server = BankServer.startForApp(0);
        CmsServer cms = CmsServer.start(0);
        System.setProperty("unicaja.url.cms", cms.url());
        NfcModule.attachCms(cms);
        System.out.println("bank stand-in on " + server.baseUrl() + ", card management on " + cms.url()
                + ", log server on " + logs.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            for (int step = 1; step <= 8 && next != null; step++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                View root = activity.getWindow().getDecorView();
                System.out.println("== " + type.getName());
                for (String text : texts(root, new ArrayList<>())) {
                    System.out.println("   " + text);
                }
                File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
                save(root, png);
                System.out.println("   (window saved in " + png + ")");
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
            cms.stop();
            logs.stop();
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }

    private static void save(View root, File file) throws Exception {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
