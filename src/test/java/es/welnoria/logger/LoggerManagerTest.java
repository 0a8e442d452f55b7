package es.welnoria.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.welnoria.logger.model.entities.DeviceInfo;
import es.welnoria.logger.model.entities.Elk;
import es.welnoria.logger.remote.LoggerManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.log.LogServer;

/**
 * Remote logging against the log server stand-in: on, the log goes out encrypted with the server's
 * key; off, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerManagerTest {

    private static LogServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LogServer.start(0);
        System.setProperty("unicaja.url.log", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("unicaja.url.log");
    }

    @Before
    public void newProcess() throws Exception {
        // LoggerManager reads its base URL once per process; start from a fresh one, as the app does
        Field instance = LoggerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Elk elk(Context context) {
        return new Elk(context, "210302", "app-id", "", "Bank", "3.3.33", new DeviceInfo(context));
    }

    @Test
    public void withLoggingOnTheLogReachesTheServerEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int before = server.received().size();
        LoggerManager.getInstance().setActivationLog(context, 1);
        LoggerManager.getInstance().setLogMode(context, "INFO");

        LoggerManager.getInstance().warn(context, "PaymentTag", "", elk(context), "tap failed 6985");

        List<LogServer.Entry> received = server.received();
        for (int i = 0; i < 200 && received.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            received = server.received();
        }
        assertEquals(before + 1, received.size());
        LogServer.Entry entry = received.get(received.size() - 1);
        assertEquals("210302", entry.entity);
        JsonObject log = JsonParser.parseString(entry.json).getAsJsonObject();
        assertEquals("2103", log.get("entidad").getAsString());
        assertEquals("tap failed 6985", log.get("log").getAsString());
        assertEquals("WARN", log.get("level").getAsString());
        assertTrue(server.keyRequests() >= 1);
        assertFalse(context.getSharedPreferences("publicKey", 0).getString("keyValue", "").isEmpty());
    }

    @Test
    public void withLoggingOffNothingIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int before = server.received().size();
        int keysBefore = server.keyRequests();
        LoggerManager.getInstance().setActivationLog(context, 0);
        LoggerManager.getInstance().setLogMode(context, "DEBUG");

        LoggerManager.getInstance().error(context, "PaymentTag", "", elk(context), "not sent");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(before, server.received().size());
        assertEquals(keysBefore, server.keyRequests());
    }
}
