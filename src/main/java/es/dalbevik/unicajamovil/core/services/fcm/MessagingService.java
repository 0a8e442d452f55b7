/*
 * Receives Firebase Cloud Messaging pushes and new registration tokens. onMessageReceived asks
 * BiometricHelper.getPushType to classify the data map and sends it to one handler per type. Every
 * handler except the CECA one builds a PushNotification stamped with the current time in whole
 * seconds and shows it through BiometricHelper.showNotification with the system
 * NotificationManager. The CECA path instead turns the whole RemoteMessage into a Bundle and
 * passes it straight to a PushBroadcastReceiver. Token changes can come from Firebase through
 * onNewToken or be fetched on demand by registerToken; both end in the same AppPreferences shift,
 * which moves the current token into the old-token slot before saving the new one.
 */
package es.dalbevik.unicajamovil.core.services.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.obvatro.mpa.gcm.PushNotificationHandler;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NfcStateObservable;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.repository.NotificationRepository;
import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.dalbevik.unicajamovil.core.directaccess.PushNotification;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Firebase Cloud Messaging entry point.
 * All incoming push messages are routed through {@link #onMessageReceived(RemoteMessage)}
 * to a handler chosen by the push type.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Bizum push: shows a notification carrying the message code and the operation number.
     */
    private void handleBizumMessage(Map<String, String> data) {
        // A null or empty data map produces no notification.
        if (data != null && !data.isEmpty()) {
            // The first constructor argument is the current Unix time in seconds from
            // currentTimeSeconds.
            PushNotification notification = new PushNotification(Integer.valueOf(currentTimeSeconds()), data, PushMessage.PushType.BIZUM);
            String messageCode = data.get("cod_mensaje");
            // BizumHelper parses the operation number out of the raw "datos" payload rather than
            // reading it from a key of its own.
            String operationNumber = BizumHelper.parseOperationNumber(data.get("datos"));
            // A TreeMap keeps the two extras sorted by key, and the map goes to showNotification
            // alongside the notification.
            Map<String, String> extras = new TreeMap<>();
            extras.put("cod_mensaje", messageCode);
            extras.put("numOperacion", operationNumber);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            BiometricHelper.showNotification(this, manager, notification, extras);
        }
    }

    /**
     * CRM push: reports its reception and shows a notification.
     */
    private void handleCrmMessage(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            NotificationRepository repo;
            // The object is built as a PushNotification but held as a PushMessage, so getType,
            // getMessageId and getDeliveryId are read through the base type.
            PushMessage message = new PushNotification(Integer.valueOf(currentTimeSeconds()), data, PushMessage.PushType.CRM);

            // Reception is reported through NotificationRepository.notifyReceive with the message
            // and delivery ids before the notification is shown.
            if (PushMessage.PushType.CRM.equals(message.getType())) {
                repo = new NotificationRepository();
                repo.notifyReceive(message.getMessageId(), message.getDeliveryId());
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            BiometricHelper.showNotification(this, notificationManager, message);
        }
    }

    /**
     * Fallback message for unrecognized push types.
     */
    private void handleDefaultMessage(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            PushNotification notification = new PushNotification(Integer.valueOf(currentTimeSeconds()), data, PushMessage.PushType.DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            BiometricHelper.showNotification(this, manager, notification);
        }
    }

    /**
     * PSD2 push built from its title and message.
     */
    private void handlePsd2Message(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            // The notification text comes from the "title" and "message" keys only, while the full
            // data map still goes to showNotification as extras.
            PushNotification notification = new PushNotification(Integer.valueOf(currentTimeSeconds()), data.get("title"), data.get("message"), PushMessage.PushType.PSD2);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            BiometricHelper.showNotification(this, manager, notification, data);
        }
    }

    /**
     * PSD2 unsubscription: marks the device as not registered and shows a notification.
     */
    private void handleUnsubscribePsd2Message(Map<String, String> data) {
        if (data != null && !data.isEmpty()) {
            SecurityKeyManager securityManager = new SecurityKeyManager(this);
            // The registered flag is cleared first, so it is already stored before any
            // notification is built or shown.
            securityManager.setDeviceRegistered(false);
            // This type reads its text from the "body" key, whereas the PSD2 handler uses
            // "message".
            PushNotification notification = new PushNotification(Integer.valueOf(currentTimeSeconds()), data.get("title"), data.get("body"), PushMessage.PushType.UNSUBSCRIPTION_PSD2);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            BiometricHelper.showNotification(this, manager, notification, null);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // getData holds the push's key/value payload, and a push whose map is empty is dropped by
        // the check below.
        Map<String, String> data = message.getData();

        if (data != null && !data.isEmpty()) {
            // BiometricHelper decides the type from the data map, and any value without its own
            // case falls through to handleDefaultMessage.
            PushMessage.PushType pushType = BiometricHelper.getPushType(data);

            switch (pushType) {
                case CECA:
                    // CECA is the only type whose handler receives the whole RemoteMessage rather
                    // than just its data map.
                    handleCecaMessage(message);
                    break;
                case CRM:
                    handleCrmMessage(data);
                    break;
                case UNSUBSCRIPTION_PSD2:
                    handleUnsubscribePsd2Message(data);
                    break;
                case BIZUM:
                    handleBizumMessage(data);
                    break;
                case PSD2:
                    handlePsd2Message(data);
                    break;
                default:
                    handleDefaultMessage(data);
                    break;
            }
        }
    }

    /**
     * Stores the new token and keeps the previous one.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        AppPreferences prefs = AppPreferences.getInstance(this);
        // The previous token is read before it is overwritten. For example, after refreshes to A
        // and then B, the old slot holds A and the current slot holds B.
        prefs.setFirebaseOldToken(prefs.getFirebaseToken());
        prefs.setFirebaseToken(newToken);
    }

    /**
     * CECA push: handed over to the CECA push receiver.
     */
    private void handleCecaMessage(RemoteMessage message) {
        // Converting the RemoteMessage to a Bundle lets it travel on an Intent as extras.
        Bundle payload = PushNotificationHandler.remoteMessageToBundle(message);
        PushBroadcastReceiver receiver = new PushBroadcastReceiver();
        Intent intent = new Intent();
        intent.putExtras(payload);
        // onReceive is called directly with the application context instead of through a system
        // broadcast, so it runs inside this call.
        receiver.onReceive(getApplication(), intent);
        // After each CECA push, NfcStateObservable notifies its observers of a state change.
        NfcStateObservable.getInstance().notifyStateChanged();
    }

    /**
     * Epoch milliseconds are divided by 1000 and cast to int, so 5999 ms becomes 5.
     */
    private int currentTimeSeconds() {
        long millis = new Date().getTime();
        return (int) (millis / 1000);
    }

    /**
     * Fetches the instance-id token asynchronously and stores it with the same old/new shift as
     * onNewToken. Only a success listener is attached, so nothing is stored if the task fails.
     */
    public static void registerToken(final Context context) {
        OnSuccessListener<InstanceIdResult> listener = new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String resolvedToken = instanceIdResult.getToken();
                AppPreferences prefs = AppPreferences.getInstance(context);
                prefs.setFirebaseOldToken(prefs.getFirebaseToken());
                prefs.setFirebaseToken(resolvedToken);
            }

        };
        // getInstanceId returns a Task, and the listener runs only when that Task succeeds.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(listener);
    }
}
