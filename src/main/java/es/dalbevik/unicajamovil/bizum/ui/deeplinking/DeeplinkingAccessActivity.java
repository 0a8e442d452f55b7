/*
 * An entry screen that routes an incoming link each time the activity starts. A data Uri whose
 * decoded text contains TppRedirectManager.psd2Catalog resets the application and HTTP session,
 * hands the Uri to TppRedirectManager and opens AnonymousActivity. A Uri containing
 * "mis-tarjetas-virtuales" parses the callbacks, selects tab 0 with virtual cards enabled, and
 * opens AnonymousActivity. Anything else is resolved through Firebase Dynamic Links, and a
 * resolved link containing "bizum" sets a post-login flag and opens AccessPointActivity. Every
 * path finishes the activity, on the Firebase path only once a listener runs.
 */
package es.dalbevik.unicajamovil.bizum.ui.deeplinking;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.util.CallbackUrls;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.views.activities.AccessPointActivity;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;

public class DeeplinkingAccessActivity extends BaseActivity {

    private static final String TAG = DeeplinkingAccessActivity.class.getSimpleName();

    /**
     * Gestiona el enlace recibido: PSD2, tarjetas virtuales o dynamic link de Firebase
     */
    private void handleDeepLink() {

        // The psd2 check runs first, so a Uri containing both substrings takes this branch.
        // Uri.decode lets percent-encoded text in the link still match.
        if (getIntent().getData() != null && getIntent().getData() instanceof Uri && Uri.decode(getIntent().getData().toString()).contains(TppRedirectManager.psd2Catalog)) {
            // Only this branch resets the application state and clears the HTTP session, and it
            // does so before TppRedirectManager receives the Uri.
            initViewModels();
            // The instance is not kept, so only what its constructor does with the Uri has any
            // effect.
            new TppRedirectManager(getIntent().getData());
            startActivity(new Intent(this, AnonymousActivity.class));
            finish();
        } else if (getIntent().getData() != null && getIntent().getData() instanceof Uri && Uri.decode(getIntent().getData().toString()).contains("mis-tarjetas-virtuales")) {
            CallbackUrls.parseCallbacks(getIntent().getData());
            BiometricHelper.setSelectedTab(0);
            BiometricHelper.setVirtualCardsEnabled(true);
            startActivity(new Intent(this, AnonymousActivity.class));
            finish();
        } else {
            // Asynchronous: the activity stays open until one of the listeners runs. Both
            // listeners are registered with this activity, and the Tasks API removes
            // activity-scoped listeners when the activity stops.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, pendingDynamicLinkData -> {
                        Log.d(TAG, "l> Tenemos un dynamic link válido!");
                        Uri deepLink = null;
                        // A null result means the intent carried no dynamic link, and it is
                        // handled like a link that could not be read: the activity just finishes.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            Log.d(TAG, "l> deeplink: " + deepLink.toString());
                            handleDeeplink(deepLink.toString());
                        } else {
                            finish();
                        }
                    })
                    .addOnFailureListener(this, e -> {
                        Log.d(TAG, "l> NO Tenemos un dynamic link válido :(. Exception: " + e.getMessage());
                        finish();
                    });
        }

    }

    /**
     * Clears the application's state only when the application is a UnicajaApplication, then
     * always clears the shared OkHttp session.
     */
    private void initViewModels() {
        if (getApplication() instanceof UnicajaApplication) {
            ((UnicajaApplication) getApplication()).reset();
        }
        OkHttpClientFactory.clearSession();
    }

    /**
     * Acceso a pantalla deeplinking
     *
     * @param deepLink: link recibido
     */
    private void handleDeeplink(String deepLink) {
        Log.d(TAG, "l> DeeplinkingAccessActivity " + "deeplinking");
        // A case-insensitive substring match, so a link containing "BIZUM" anywhere also opens the
        // Bizum flow.
        if (deepLink.toLowerCase().contains("bizum")) {
            AppPreferences preferences = AppPreferences.getInstance(this);
            // Stores a flag in preferences that asks for Bizum to be entered after login; no other
            // link type sets it here.
            preferences.setEnterBizumAfterLogin(true);

            Intent intent = new Intent(this, AccessPointActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an AccessPointActivity already in the task is reused
            // and receives the intent in onNewIntent, and the activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
            // replaces its extras. It is sent straight away rather than handed to another
            // component.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e(TAG, "l> " + "Problemas ejecutando la operación asociada al intent");
            } finally {
                // Runs in finally, so the activity finishes whether the send succeeds or throws
                // CanceledException.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "l> DeeplinkingAccessActivity " + "onStart");
        handleDeepLink();
    }
}
