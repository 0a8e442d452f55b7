/*
 * Receives push messages as a started Android service, shows a foreground notification, and routes
 * each message by its extras. Raw wallet messages go to NotificationUtils.handleRawMessage on a
 * background MessageTask. Payment confirmations are URL-decoded and shown either as an activity or
 * as a notification, and logger messages reconfigure ElkUtils logging from their JSON. The
 * hceCallback listener is registered in onCreate and removed in onDestroy; it reacts to wallet
 * events by updating WalletManager and then either sending an app-scoped broadcast or posting a
 * notification. The runningTasks counter, touched only on the main thread, keeps the service alive
 * until every MessageTask has finished.
 */
package es.obvatro.mpa.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.api.CardSession;
import com.sylatix.mcbp.api.NotificationUtils;
import com.sylatix.mcbp.f.b_2;
import com.sylatix.mcbp.listeners.WalletEventListener;
import com.sylatix.mcbp.utils.logs.ElkLogger;
import com.sylatix.mcbp.utils.logs.ElkUtils;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.e.DeviceInfo2;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletManager;
import es.obvatro.mpa.activity.AlertActivity;
import es.obvatro.mpa.activity.CardActivity;
import es.obvatro.mpa.device.JsonUtils;
import es.obvatro.mpa.models.BaseCard;
import es.obvatro.mpa.models.ErrorReport;
import es.obvatro.mpa.models.PaymentConfirmation;
import es.obvatro.mpa.models.WalletCard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationHandler extends Service {

    //<editor-fold desc="Static Fields">

    public static final String RNS_MESSAGE_TAG = "mcbp10";
    /**
     * Key whose presence makes isStmpPaymentNotification true. onStartCommand has no branch for
     * it, so a message holding only this key reaches the fallback log line and the service stops.
     */
    public static final String RNS_MESSAGE_TAG_STMP = "stmp";
    /**
     * Holds a URL-encoded JSON payment confirmation, which is decoded as UTF-8 and passed to
     * showPaymentConfirmation.
     */
    public static final String RNS_PAYMENT_CONFIRMATION_TAG = "tcu";
    /**
     * The value of this extra is tested with contains, not equals, against the logger value below,
     * so a value holding that text anywhere counts as a logger message.
     */
    public static final String RNS_CECA_MESSAGE_TAG = "type";
    public static final String RNS_CECA_MESSAGE_TAG_LOGGER_VALUE = "074";
    public static final String RNS_CECA_LOGGER_ACTIVATION = "a";
    public static final String RNS_CECA_LOGGER_LEVEL = "n";
    /**
     * Extra holding the logger options as a JSON object string; it is read only for logger
     * messages.
     */
    public static final String RNS_DATA_TAG = "data";

    //</editor-fold>

    //<editor-fold desc="Private fields">

    private final Logger logger = LoggerFactory.getInstance().createLogger(this);

    /**
     * Callbacks raised through CardSession while this service is registered. Every method here
     * returns false. For delete, reset, add and wipe events the app-scoped broadcast takes
     * priority: a notification is shown only when sendAppBroadcast finds no app id.
     */
    private final WalletEventListener hceCallback = new WalletEventListener() {
        @Override
        public boolean cardDeleted(String cardId, String realPan, String panSuffix, boolean eligibleForPush) {
            logger.debug("Card " + cardId + " deleted from CMS");
            try{
                // Reports the deletion together with the real PAN. Any exception from this call,
                // including from building DeviceInfo2, is caught, and a plain log line goes to
                // ElkLogger instead.
                b_2.k().l().a(new ErrorReport("5175",getBaseContext(),(new DeviceInfo2()).toString(),"1","Se ha eliminado una tarjeta por orden del CMS", realPan));
            }catch(Exception e){
                ElkLogger.sendToElk("INFO", "Se ha eliminado una tarjeta por orden del CMS");
            }
            WalletManager.INSTANCE.setCardDeleteReceived(true);
            // The current card is cleared only when its id matches the deleted one. A null current
            // card skips the check, so getCardId is never called on null.
            if (f_2.getCurrentCard() != null && f_2.getCurrentCard().getCardId().contentEquals(cardId)) {
                WalletManager.INSTANCE.setCard((WalletCard) null);
            }

            if (!sendAppBroadcast(".HCE_CARD_DELETED")) {
                // With no broadcast sent, the user is notified only when the event marks the card
                // as eligible for push. The {PAN}, {APP} and {ALIAS} placeholders are filled from
                // realPan, the app name and panSuffix.
                if (eligibleForPush) {
                    NotificationUtils.showNotification(
                            getApplicationContext().getString(R.string.ceca_hce_notification_delete_card_title),
                            getApplicationContext().getString(R.string.ceca_hce_notification_delete_card_message)
                                    .replace("{PAN}", realPan)
                                    .replace("{APP}", getApplicationContext().getString(R.string.app_name))
                                    .replace("{ALIAS}",panSuffix));
                }
            }

            return false;
        }

        @Override
        public boolean cardResumed(String cardId) {
            logger.debug("Card " + cardId + " resumed.");
            return false;
        }

        @Override
        public boolean cardSuspended(String cardId) {
            logger.debug("Card " + cardId + " suspended.");
            return false;
        }

        @Override
        public boolean paymentTokensAdded(String cardId) {
            logger.debug("New payment tokens received from CMS for card: " + cardId);
            return false;
        }

        @Override
        public boolean pinChanged(String cardId) {
            logger.debug("PIN changed for card " + cardId);
            return false;
        }

        @Override
        public boolean applicationReset() {
            // The wallet is reset first, whether or not a broadcast or notification follows; false
            // is passed to resetWallet.
            WalletManager.INSTANCE.resetWallet(false);

            if (!sendAppBroadcast(".HCE_APP_RESET")) {
                NotificationUtils.showNotification(
                        getApplicationContext().getString(R.string.ceca_hce_notification_reset_mpa_title),
                        getApplicationContext().getString(R.string.ceca_hce_notification_reset_mpa_message)
                                .replace("{APP}", getApplicationContext().getString(R.string.app_name))
                );
            }

            return false;
        }

        @Override
        public boolean cardAdded(String cardId) {
            logger.debug("Card " + cardId + " received from CMS");

            if (!sendAppBroadcast(".HCE_CARD_ADDED")) {
                Context context = getApplicationContext();
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                // The card is looked up after the add event so that its real PAN and alias can
                // fill the message placeholders. The same filled text is used for both the content
                // text and the big-text body.
                BaseCard card = WalletManager.INSTANCE.findCardById(cardId);

                // Uses the framework Notification.Builder rather than NotificationCompat. The
                // vibration pattern waits 200 ms, vibrates for 50 ms, then pauses for 200 ms.
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle(context.getString(R.string.ceca_hce_notification_new_card_profile_title))
                        .setContentText(context
                                .getString(R.string.ceca_hce_notification_new_card_profile_message)
                                .replace("{PAN}", card.getRealPan())
                                .replace("{APP}", context.getString(R.string.app_name))
                                .replace("{ALIAS}", card.getAlias()))
                        .setStyle(new Notification.BigTextStyle()
                                .bigText(context
                                        .getString(R.string.ceca_hce_notification_new_card_profile_message)
                                        .replace("{PAN}", card.getRealPan())
                                        .replace("{APP}", context.getString(R.string.app_name))
                                        .replace("{ALIAS}", card.getAlias())))
                        .setSmallIcon(R.drawable.ceca_hce_ic_notification)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setVibrate(new long[]{200, 50, 200});

                NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

                if (notificationManager != null) {
                    // Add the channel
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and above the channel id is the package name. Creating a
                        // channel that already exists is allowed, so this runs on every add event.
                        NotificationChannel mChannel = new NotificationChannel(getPackageName(), "Pagos NFC", importance);
                        notificationManager.createNotificationChannel(mChannel);
                        builder.setChannelId(getPackageName());
                    }

                    // A random id gives each added card its own notification instead of replacing
                    // the previous one; two equal random ids would replace each other.
                    notificationManager.notify(new Random().nextInt(), builder.build());
                }
            }
            return false;
        }

        @Override
        public boolean remoteWipe() {
            logger.debug("Wallet wiped!!");

            try{
                // Same reporting pattern as cardDeleted, but with a fixed last argument instead of
                // a PAN.
                b_2.k().l().a(new ErrorReport("7761",getBaseContext(),(new DeviceInfo2()).toString(),"1","Se ha producido un remote wipe", "1"));
            }catch(Exception e){
                ElkLogger.sendToElk("INFO", "Se ha producido un remote wipe");
            }
            // Sets the same deletion flag as cardDeleted, but unlike that path it leaves the
            // current card as it is.
            WalletManager.INSTANCE.setCardDeleteReceived(true);

            if (!sendAppBroadcast(".HCE_REMOTE_WIPE")) {
                NotificationUtils.showNotification(
                        getApplicationContext().getString(R.string.ceca_hce_notification_remote_wipe_title),
                        getApplicationContext().getString(R.string.ceca_hce_notification_remote_wipe_message)
                                .replace("{APP}", getApplicationContext().getString(R.string.app_name))
                );
            }
            return false;
        }

        @Override
        public boolean upgradeRequired() {
            logger.debug("Upgrade required");

            // AlertActivity is started from a non-activity context, which requires
            // FLAG_ACTIVITY_NEW_TASK. The extras carry the message string resource id and set
            // ALERT_GOOGLE_PLAY to true. No broadcast is attempted for this event.
            Intent intent = new Intent(MPApplication.getInstance().getApplicationContext(), AlertActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ALERT_MESSAGE", R.string.ceca_hce_upgrade_app);
            intent.putExtra("ALERT_GOOGLE_PLAY", true);
            getApplicationContext().startActivity(intent);

            return false;
        }
    };

    private Handler handler;
    /**
     * Counts MessageTask instances that have started and not yet finished. It is incremented in
     * onStartCommand before execute and decremented in onTaskDone, both on the main thread, and
     * read by finishService.
     */
    private int runningTasks;

    //</editor-fold>

    //<editor-fold desc="Private Static">

    private static Bundle mapToBundle(Map<String, String> map) {
        // Copies each entry as a string extra; an empty map gives an empty Bundle.
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        return extras;
    }

    //</editor-fold>

    //<editor-fold desc="Private methods">
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        // The listener is registered for the service's lifetime only, and every message path stops
        // the service once no MessageTask is running. Wallet events are therefore handled only
        // while a message is being processed.
        CardSession.registerListener(hceCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CardSession.unregisterListener(hceCallback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        logger.debug("intent: " + intent.toString() + ", flags: " + flags + ", startId: " + startId);

        // On API 26 and above the SyncPagoNFC channel must exist before the foreground
        // notification that uses it is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "SyncPagoNFC";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Pagos NFC",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Ongoing notification with the service category, shown for as long as the service stays
        // in the foreground.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "SyncPagoNFC");
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ceca_hce_ic_notification);
        builder.setContentTitle((CharSequence) getApplicationContext().getString(R.string.ceca_hce_notification_foreground_service_title));
        builder.setContentText((CharSequence)
                getApplicationContext().getString(R.string.ceca_hce_notification_foreground_service_message)
                    .replace("{APP}", getApplicationContext().getString(R.string.app_name))
        );
        builder.setCategory("service");

        // Foreground state is entered before the extras are read. Every path below ends by
        // stopping the service, either directly or when MessageTask finishes, but never while a
        // MessageTask of an earlier start is still running.
        startForeground(1, builder.build());
        logger.debug("SERVICE STARTED");

        Bundle message = intent.getExtras();

        // With no extras there is nothing to route, so the service stops at once unless a
        // MessageTask from an earlier start is still running.
        if (message == null) {
            logger.debug("MESSAGE DOES NOT CONTAIN DATA");
            finishService();
            return START_NOT_STICKY;
        }

        // This branch returns without calling finishService. MessageTask stops the service once
        // its background work ends and no other MessageTask is running. A null or empty value
        // falls through to the common finishService below.
        if (message.containsKey(RNS_MESSAGE_TAG)) {
            String data = message.getString(RNS_MESSAGE_TAG);
            logger.debug("ANDROID_RNS;RECEIVED_DATA:(["+data+"])");
            if (data != null && ! data.isEmpty()) {
                // Raised before the task starts, so finishService calls from later starts treat it
                // as running until onTaskDone lowers the count.
                runningTasks++;
                new MessageTask().execute(data);
                return START_NOT_STICKY;
            }
        } else if (message.containsKey(RNS_PAYMENT_CONFIRMATION_TAG)) {
            String paymentConfirmation;
            try {
                // Decoding with UTF-8 turns %XX escapes and '+' signs into characters; for
                // example, %7B%22a%22%3A1%7D becomes {"a":1}.
                paymentConfirmation = URLDecoder.decode(message.getString(RNS_PAYMENT_CONFIRMATION_TAG),"UTF-8");
                logger.debug("PAYMENT_CONFIRMATION:(["+paymentConfirmation+"])");
                // Passes 0 as results, so whether the text says confirmed or denied is decided by
                // the confirmation's own result.
                showPaymentConfirmation(paymentConfirmation, 0);
            } catch (UnsupportedEncodingException e) {
                logger.error("Error decoding payment confirmation notification:" + e.getMessage());
            }
        } else if (isHceLoggerNotification(message)) {
            String loggerOptions = message.getString(RNS_DATA_TAG);
            logger.debug("Logger options: " + loggerOptions);
            try {
                // The JSON is turned into a map from which ElkUtils reads the activation and level
                // values. A malformed string is logged, and the service still stops normally.
                JSONObject jsonObject = new JSONObject(loggerOptions);
                Map<String, Object> map = JsonUtils.toMap(jsonObject);
                ElkUtils.manageLogNotificacion(getApplicationContext(),
                        ElkUtils.getLoggerActivationFromNotification(map),
                        ElkUtils.getLoggerLevelFromNotification(map));
            } catch (JSONException e) {
                logger.error(e.getMessage());
                logger.error("Logger JSON: "+loggerOptions);
                e.printStackTrace();
            }
        } else {
            logger.debug("MESSAGE DOES NOT CONTAIN ANY OF THE EXPECTED TAGS");
        }

        finishService();

        return START_NOT_STICKY;
    }

    /**
     * Sends a broadcast whose action is the configured app id followed by the suffix; for example,
     * app id com.example.app with .HCE_CARD_DELETED gives com.example.app.HCE_CARD_DELETED.
     * Returns true whenever an app id is configured, whether or not any receiver gets the
     * broadcast.
     */
    private boolean sendAppBroadcast(String action){
        String appIdParam = MPApplication.getConfiguration().getAppId();
        if (appIdParam != null && !appIdParam.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(appIdParam + action);
            sendBroadcast(intent);
            return true;
        }
        return false;
    }

    private void finishService() {
        // Does nothing while any MessageTask is running; in that case the last task stops the
        // service itself in onTaskDone.
        if (runningTasks > 0) return;
        logger.debug("SERVICE FINISHED");
        stopSelf();
    }

    /**
     * Runs handleRawMessage off the main thread. As an inner class it shares runningTasks with the
     * service.
     */
    private class MessageTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onTaskDone(aVoid);
        }

        protected void onPreExecute() {
        }

        /**
         * Only the first parameter is handled; onStartCommand always passes exactly one non-empty
         * string.
         */
        protected Void runInBackground(String... params) {
            //Handle the raw message
            NotificationUtils.handleRawMessage(params[0]);
            return null;
        }

        protected void onTaskDone(Void aVoid) {
            // Runs on the main thread after the background work. The decrement and the test happen
            // together, so only the task that brings the count to zero stops the service.
            if (--runningTasks == 0) stopSelf();
        }

    }

    /**
     * Parses the JSON, picks the activity to show, and then either opens that activity directly or
     * posts a notification that opens it.
     */
    private void showPaymentConfirmation(String paymentConfirmation, int results) {
        Context context = getApplicationContext();
        PaymentConfirmation confirmation = PaymentConfirmation.fromJson(paymentConfirmation);
        Class activityToLaunch = CardActivity.class;

        // A configured custom activity class name replaces CardActivity. If that class cannot be
        // loaded, CardActivity is used again.
        if (MPApplication.getConfiguration().getCustomPaymentActivity() != null && !MPApplication.getConfiguration().getCustomPaymentActivity().isEmpty()){
            try{
                activityToLaunch = Class.forName(MPApplication.getConfiguration().getCustomPaymentActivity());
            } catch (ClassNotFoundException e){
                logger.error("sPN: " + e.getMessage());
                activityToLaunch = CardActivity.class;
            }
        }
        if (confirmation != null) {
            // Only a confirmed payment (result 0) updates the wallet's SDK scale with the payment
            // amount.
            if(results == 0 && confirmation.getResult() == 0){
                WalletManager.INSTANCE.setSdkScale(confirmation.getAmount());
            }
            Intent intent;
            // Foreground.get is called once with the application, then without arguments for each
            // state query.
            Foreground.get(getApplication());
            // The activity opens at once with SINGLE_TOP and NEW_TASK when the app is not in the
            // background and no PIN is pending; in every other case a notification is posted
            // instead.
            if (!Foreground.get().isBackground()
                    && (Foreground.get().isBackground() || !WalletManager.INSTANCE.isPinPending()))
            {
                intent = new Intent(context, activityToLaunch);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_PAYMENT_CONFIRMATION_ID", paymentConfirmation);
                startActivity(intent);
            }
            else
            {
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ceca_hce_ic_notification)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setVibrate(new long[]{200, 50, 200});

                if (results == 0) {
                    if(confirmation.getResult() == 0){
                        // The title is the concept when one is present, otherwise the confirmed
                        // title. The text reads: payment of, the amount with its currency symbol,
                        // at, the merchant, has been confirmed, with each part joined by a single
                        // space.
                        builder.setContentTitle(confirmation.getConcept() != null ? confirmation.getConcept() : context.getString(R.string.ceca_hce_payment_confirmed_notification_title))
                                .setContentText(new StringBuilder()
                                        .append(context.getString(R.string.ceca_hce_payment_notification_payment_of))
                                        .append(" ")
                                        .append(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()),confirmation.getCurrencyCode()))
                                        .append(" ")
                                        .append(context.getString(R.string.ceca_hce_payment_notification_at))
                                        .append(" ")
                                        .append(confirmation.getMerchant())
                                        .append(" ")
                                        .append(context.getString(R.string.ceca_hce_payment_notification_has_been_confirmed))
                                        .toString());
                    } else {
                        // Any non-zero result is shown as denied, using the same text layout with
                        // the denied ending.
                        builder.setContentTitle(context.getString(R.string.ceca_hce_payment_denied_notification_title))
                                .setContentText(new StringBuilder()
                                        .append(context.getString(R.string.ceca_hce_payment_notification_payment_of))
                                        .append(" ")
                                        .append(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()),confirmation.getCurrencyCode()))
                                        .append(" ")
                                        .append(context.getString(R.string.ceca_hce_payment_notification_at))
                                        .append(" ")
                                        .append(confirmation.getMerchant())
                                        .append(" ")
                                        .append(context.getString(R.string.ceca_hce_payment_notification_has_been_denied))
                                        .toString());
                    }
                }

                // Tapping the notification opens the same activity with the raw JSON as an extra.
                // Request code 0 with FLAG_UPDATE_CURRENT means a later confirmation replaces the
                // extras of the pending intent still held by an older notification.
                Intent notificationIntent = new Intent(context, activityToLaunch);
                notificationIntent.putExtra("EXTRA_PAYMENT_CONFIRMATION_ID", paymentConfirmation);
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
                builder.setContentIntent(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // A random group key for each notification keeps confirmations from being
                    // bundled together.
                    builder.setGroup(Integer.valueOf(new Random().nextInt()).toString());
                }

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes every notification this app has already posted before the new one is
                // shown.
                notificationManager.cancelAll();

                // Add the channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    logger.debug("Add channel to notification");
                    NotificationChannel mChannel = new NotificationChannel(getPackageName(), "Pagos NFC", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(mChannel);
                    builder.setChannelId(getPackageName());
                }
                // Id 2, not the id 1 passed to startForeground in onStartCommand, so the
                // confirmation stays shown when the service stops and its notification goes.
                notificationManager.notify(2, builder.build());
            }
        } else {
            // Reached when PaymentConfirmation.fromJson returns null.
            logger.debug("Received broadcast to show a payment confirmation but no JSON found.");
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public Static">
    public static boolean isHceNotification(Bundle message) {
        return message.containsKey(RNS_MESSAGE_TAG);
    }

    public static boolean isHcePaymentNotification(Bundle message) {
        return message.containsKey(RNS_PAYMENT_CONFIRMATION_TAG);
    }

    private static boolean hasTypeExtra(Bundle message) {
        return message.containsKey(RNS_CECA_MESSAGE_TAG);
    }

    private static boolean isLoggerType(Bundle message) {
        // A missing or null type value gives false; otherwise the value must contain the logger
        // marker somewhere in it.
        return message.getString(RNS_CECA_MESSAGE_TAG) != null ? message.getString(RNS_CECA_MESSAGE_TAG,"").contains(RNS_CECA_MESSAGE_TAG_LOGGER_VALUE) : false;
    }

    public static boolean isHceLoggerNotification(Bundle message) {
        // A non-null type value already implies the key is present, so the result rests on
        // isLoggerType.
        return hasTypeExtra(message) && isLoggerType(message);
    }

    public static boolean isStmpPaymentNotification(Bundle message) {
        return message.containsKey(RNS_MESSAGE_TAG_STMP);
    }

    public static boolean isHceSdkManagedNotification(Bundle message) {
        // True when any of the four message kinds is present, including stmp messages, which
        // onStartCommand does not route to a branch of their own.
        return isHceNotification(message) ||
                isHcePaymentNotification(message) ||
                isStmpPaymentNotification(message) ||
                isHceLoggerNotification(message);
    }

    public static Bundle remoteMessageToBundle(RemoteMessage message) {
        // Converts the FCM data map into Bundle extras so the checks above can be applied to it.
        return mapToBundle(message.getData());
    }
    //</editor-fold>

}
