package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.binding.ActivityIntegrityFailBinding;
import es.dalbevik.unicajamovil.core.views.activities.IntegrityFailActivity;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.unicajabanco.app.R;

/**
 * With an instrumentation library mapped into the app's process (what FridaDetector reads from
 * /proc/&lt;pid&gt;/maps), the launcher's first screen sends the user to the integrity-failure
 * screen, whose close button ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentedDeviceTest {

    @Test
    public void anInstrumentedAppIsSentToTheIntegrityFailureScreen() throws Exception {
        LoginScreens.freshDevice();
        // The app's process is this JVM, with a library named like the instrumentation agent mapped in.
        File agent = new File(Files.createTempDirectory("lib").toFile(), "frida-agent-64.so");
        Files.write(agent.toPath(), new byte[4096]);
        agent.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(agent, "r")) {
            MappedByteBuffer mapped = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, 4096);
            ShadowProcess.setPid((int) ProcessHandle.current().pid());

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the check sent the user nowhere", next);
            assertEquals(IntegrityFailActivity.class.getName(), next.getComponent().getClassName());
            assertTrue("the agent stays mapped while the app runs", mapped.capacity() > 0);

            IntegrityFailActivity fail = Robolectric.buildActivity(IntegrityFailActivity.class, next).setup().get();
            ActivityIntegrityFailBinding screen = DataBindingUtil.getBinding(
                    ((ViewGroup) fail.findViewById(android.R.id.content)).getChildAt(0));
            assertTrue(LoginScreens.awaitText(fail, fail.getString(R.string.integrity_fail_title)));
            assertTrue(LoginScreens.awaitText(fail, fail.getString(R.string.integrity_fail_description)));
            assertEquals(fail.getString(R.string.integrity_fail_button), screen.closeButton.getText().toString());
            Finger.tap(screen.closeButton);
            assertTrue(fail.isFinishing());
        }
    }
}
