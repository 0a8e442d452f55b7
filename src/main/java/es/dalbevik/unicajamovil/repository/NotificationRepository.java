/*
 * Wraps the Neolane SDK to register a device for push messages and to report when a message is
 * received or opened. The constructor configures the shared Neolane instance. Each request then
 * runs through a new NeolaneAsyncRunner around that instance, with a listener from createCallback.
 */
package es.dalbevik.unicajamovil.repository;

import android.content.Context;

import com.neolane.android.v1.NeolaneException;
import com.neolane.android.v1.Neolane;
import com.neolane.android.v1.NeolaneAsyncRunner;

import java.io.IOException;

public class NotificationRepository {

    /**
     * Every new instance applies the same key and endpoints again to the object returned by
     * Neolane.getInstance(), before any request is built from it.
     */
    public NotificationRepository() {
        // Because the settings go on the shared instance, they also reach any other code that
        // calls Neolane.getInstance().
        Neolane.getInstance().setIntegrationKey("YOUR_INTEGRATION_KEY");
        Neolane.getInstance().setMarketingHost("https://app.example");
        Neolane.getInstance().setTrackingHost("https://campaign.example");
    }

    public void registerDevice(String idToken, String packageName, Context context) {
        new NeolaneAsyncRunner(Neolane.getInstance())
                .registerDevice(idToken, packageName, null, context, createCallback("registerDevice"));
    }

    public void notifyReceive(String idMessage, String idDevice) {
        // Integer.valueOf throws NumberFormatException here if idMessage is not a decimal integer,
        // before any request is sent.
        new NeolaneAsyncRunner(Neolane.getInstance())
                .notifyReceive(Integer.valueOf(idMessage), idDevice, createCallback("notifyReceive"));
    }

    public void notifyOpening(String idMessage, String idDevice) {
        // Same numeric conversion as notifyReceive, with the same failure on non-numeric ids.
        new NeolaneAsyncRunner(Neolane.getInstance())
                .notifyOpening(Integer.valueOf(idMessage), idDevice, createCallback("notifyOpening"));
    }

    /**
     * Builds the listener for one request. Success, SDK errors and I/O errors each arrive in a
     * separate handler.
     */
    private NeolaneAsyncRunner.RequestListener createCallback(final String tag) {
        return new NeolaneAsyncRunner.RequestListener() {
            @Override
            public void onNeolaneException(NeolaneException e, Object callbackContext) {
                // onError
            }

            @Override
            public void onComplete(String response, Object callbackContext) {
                // onSuccess
            }

            @Override
            public void onIOException(IOException e, Object callbackContext) {
                // onIoError
            }
        };
    }
}
