package es.welnoria.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.obvatro.mpa.gcm.PushNotificationHandler;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.log.LogServer;

/**
 * Remote logging against the log server stand-in, its setting given before the app starts (as the start command
 * gives it): the bank's log-setting push switches logging on (ElkUtils) and the wallet's own ElkLogger lines go out
 * encrypted with the server's key; switched off, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** The log-setting push (type 074) as Firebase hands it to the app, then the wallet's push service it starts. */
    private static void logSettingPush(String settings) {
        Bundle data = new Bundle();
        data.putString("type", "074");
        data.putString("data", settings);
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushNotificationHandler.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PushNotificationHandler.class, started).create().startCommand(0, 1);
    }

    private static List<LogServer.Entry> awaitLogs(int count) throws InterruptedException {
        List<LogServer.Entry> received = server.received();
        for (int i = 0; i < 1600 && received.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            received = server.received();
        }
        return received;
    }

    @Test
    public void withLoggingOnTheWalletsLogReachesTheServerEncrypted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int before = server.received().size();
        logSettingPush("{\"a\":1,\"n\":\"d\"}");

        List<LogServer.Entry> received = awaitLogs(before + 1);
        assertEquals(before + 1, received.size());
        LogServer.Entry entry = received.get(before);
        assertEquals("210302", entry.entity);
        JsonObject log = JsonParser.parseString(entry.json).getAsJsonObject();
        assertEquals("2103", log.get("entidad").getAsString());
        assertEquals("SERVICE FINISHED", log.get("log").getAsString());
        assertEquals("DEBUG", log.get("level").getAsString());
        assertTrue(server.keyRequests() >= 1);
        assertFalse(context.getSharedPreferences("publicKey", 0).getString("keyValue", "").isEmpty());
    }

    @Test
    public void withLoggingOffNothingIsSent() throws Exception {
        int before = server.received().size();
        int keysBefore = server.keyRequests();
        logSettingPush("{\"a\":0,\"n\":\"d\"}");
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(before, server.received().size());
        assertEquals(keysBefore, server.keyRequests());
    }
}
