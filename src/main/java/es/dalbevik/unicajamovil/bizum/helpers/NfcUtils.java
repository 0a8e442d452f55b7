package es.dalbevik.unicajamovil.bizum.helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.cardemulation.CardEmulation;
import android.util.Log;

import com.sylatix.mcbp.hce.DefaultHceService;

import es.obvatro.mpa.MPApplication;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ServiceItem;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;

public class NfcUtils {

    private static final String TAG = "k";

    /**
     * Receives the outcome of loadNfcProfile: one of these methods is called per request.
     * onStatusChanged gets a code from 0 to 3, as set in notifyNfcStatus.
     */
    public interface NfcStatusCallback {
        void onStatusChanged(int statusCode);

        void onError(ServiceError error);

        void onFailure(Throwable t);
    }

    /**
     * Verifica si se ha modificado el estado del NFC.
     */
    public static boolean isRecentlyChanged(AppPreferences prefs) {
        int currentGetCards = prefs.getNfcmpCurrentGetCards();
        int desideredGetCards = prefs.getNfcmpDesiredGetCards();
        long timeSaved = prefs.getNfcmpDesiredGetCardsTimestamp();
        long timeElapsed = System.currentTimeMillis() - timeSaved;
        // True only while both counters are non-negative, they differ, and the desired count was
        // stamped at most 15000 ms (15 s) ago. For example, a stamp 15000 ms old still counts but
        // 15001 ms does not. A negative counter always gives false.
        return currentGetCards >= 0 && desideredGetCards >= 0 && currentGetCards != desideredGetCards && timeElapsed <= 15000L;
    }

    /**
     * Notifica el estado del NFC al callback.
     */
    private static void notifyNfcStatus(final Context context, final NfcStatusCallback callback, final TransactionList profile) {

        AppPreferences prefs = AppPreferences.getInstance(context);
        Log.d(TAG, "l> NFC isActivated: " + (MPApplication.getCards().size() > 0 ? "true" : "false"));


        // With stored cards, the code is 0 when the saved NFC user and contract equal the profile
        // label and code, and 1 otherwise. Without cards, it is 2 when the profile lists the HCE
        // service and 3 when it does not.
        if (MPApplication.getCards().size() > 0) {
            // Hay tarjetas activas

            if (prefs.getNfcUser().equals(profile.getLabel()) && prefs.getNfcContract().equals(profile.getCode()))
                callback.onStatusChanged(0);
            else
                callback.onStatusChanged(1);

        } else {
            boolean isNFCOnActive = false;
            boolean isNFCActive = false;

            // A null profile or an empty item list leaves both flags false, which gives status 3.
            if (profile != null && profile.getItems() != null && !profile.getItems().isEmpty()) {

                for (ServiceItem service : profile.getItems()) {
                    // Service codes are matched case-insensitively. ON-HCE is only logged and
                    // never changes the status code.
                    if (service.getServiceCode().equalsIgnoreCase("ON-HCE"))
                        isNFCOnActive = true;
                    if (service.getServiceCode().equalsIgnoreCase("HCE"))
                        isNFCActive = true;
                }
            }
            // No hay tarjetas activas
            Log.d(TAG, "l> El usuario tiene el servicio NFCON: " + isNFCOnActive);
            Log.d(TAG, "l> El usuario tiene el servicio NFC: " + isNFCActive);
            if (isNFCActive) {
                callback.onStatusChanged(2);
            } else {
                callback.onStatusChanged(3);
            }
        }
    }

    /**
     * Carga el perfil del usuario y notifica el estado del NFC al callback.
     */
    public static void loadNfcProfile(final Context context, final DelegatingApiFacade api, final NfcStatusCallback callback) {

        // Each response outcome is forwarded to the matching callback method. Errors and failures
        // never reach notifyNfcStatus.
        api.getUserProfile(new ChargeCallback() {
            @Override
            public void onSuccess(TransactionList profile) {
                Log.d(TAG, "l> NFC onGetProfileSuccess.");
                notifyNfcStatus(context, callback, profile);
            }

            @Override
            public void onError(ServiceError error) {
                Log.d(TAG, "l> NFC onGetProfileUnsuccess.");
                callback.onError(error);
            }

            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                Log.d(TAG, "l> NFC onGetProfileFailure.");
                callback.onFailure(t);
            }
        });
    }

    /**
     * Remove spaces from the string.
     * @param str The string to remove spaces from.
     * @return The string without spaces.
     */
    public static String stripSpaces(String str) {
        // Only the plain space character is removed; tabs and other whitespace stay.
        return str.replaceAll(" ", "");
    }

    /**
     * Compares two masked values, ignoring spaces and the range covered
     * by asterisks in either of them.
     * @param emv First masked value.
     * @param last4 Second masked value.
     * @return True if both values match outside the masked range.
     */
    public static boolean matchesWildcard(String emv, String last4) {
        emv = stripSpaces(emv);
        last4 = stripSpaces(last4);

        // A value without asterisks (a whole number) takes no part in the range. The masked range
        // runs from the smaller first-asterisk index to the larger last-asterisk
        // index of the two values, and it is cut from both. For example, "411111******1234" (6–11)
        // and "41111111****1234" (8–11) give the range 6–11. Both then reduce to "4111111234" and
        // match.
        int firstAsteriskIndex = emv.indexOf('*');

        if (last4.indexOf('*') >= 0 && (firstAsteriskIndex < 0 || last4.indexOf('*') < firstAsteriskIndex)) {
            firstAsteriskIndex = last4.indexOf('*');
        }

        int lastAsteriskIndex = emv.lastIndexOf('*');

        if (last4.lastIndexOf('*') > lastAsteriskIndex) {
            lastAsteriskIndex = last4.lastIndexOf('*');
        }

        // A value shorter than the range is not cut and is compared whole.
        if (firstAsteriskIndex >= 0 && emv.length() >= firstAsteriskIndex && emv.length() >= lastAsteriskIndex + 1) {
            emv = emv.substring(0, firstAsteriskIndex) + emv.substring(lastAsteriskIndex + 1);
        }

        String shortenedLast4 = last4;
        if (firstAsteriskIndex >= 0 && last4.length() >= firstAsteriskIndex && last4.length() >= lastAsteriskIndex + 1) {
            shortenedLast4 = last4.substring(0, firstAsteriskIndex) + last4.substring(lastAsteriskIndex + 1);
        }

        // Letters compare case-insensitively.
        return emv.equalsIgnoreCase(shortenedLast4);
    }

    /**
     * Resetea el estado del número de tarjetas.
     */
    public static void resetCardState(AppPreferences prefs) {
        // Restamping after the reset opens a new 15 s window for isRecentlyChanged.
        prefs.resetCardCounters();
        prefs.saveDesiredGetCardsTimestamp();
    }

    /**
     * Selecciona la aplicación NFC como app de pagos por defecto.
     */
    public static boolean requestDefaultPaymentService(Activity activity) {
        // Expects a device with an NFC adapter, so check isNfcAvailable first.
        CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity));
        ComponentName componentName = new ComponentName(activity, DefaultHceService.class);
        String category = CardEmulation.CATEGORY_PAYMENT;

        boolean isDefault = cardEmulation.isDefaultServiceForCategory(componentName, category);
        if (!isDefault) {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, category);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, componentName);
            // The user's choice arrives in the activity's onActivityResult with request code 1001.
            activity.startActivityForResult(intent, 1001);
        }
        // Reports the state from before the chooser opened, so false does not mean the user
        // refused.
        return isDefault;
    }

    /**
     * Guarda la cantidad de tarjetas en AppPreferences.
     */
    public static void saveCardCount(AppPreferences prefs, int value) {
        // This is the current count that isRecentlyChanged compares with the desired one.
        Log.d(TAG, "l> saveMPApplicationCurrentCards: " + value);
        prefs.setNfcmpCurrentGetCards(value);
    }

    /** Una tarjeta más esperada (alta de tarjeta): sube el contador deseado y renueva su marca de tiempo. */
    public static void clearNfcState(AppPreferences prefs) { prefs.incrementDesiredGetCards(); prefs.saveDesiredGetCardsTimestamp(); }

    /**
     * Actualiza el contador deseado de tarjetas y su marca de tiempo.
     */
    public static void clearSessionData(AppPreferences prefs) {
        // Lowers the desired card count and restamps it, so isRecentlyChanged can report a change
        // for the next 15 s.
        prefs.decrementDesiredGetCards();
        prefs.saveDesiredGetCardsTimestamp();

    }

    /**
     * Verifica si el dispositivo dispone de NFC.
     */
    public static boolean isNfcAvailable(Activity activity) {
        NfcManager nfcManager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();

        // A null adapter means the device has no NFC hardware. The result is true even when NFC is
        // switched off.
        return nfcAdapter != null;
    }

}
