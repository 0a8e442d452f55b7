package es.dalbevik.unicajamovil.repository;

import android.content.Context;

import com.neolane.android.v1.NeolaneException;
import com.neolane.android.v1.b_2;
import com.neolane.android.v1.c_2;

import java.io.IOException;

public class NotificationRepository {

    /**
     * Every new instance applies the same key and endpoints again to the object returned by
     * b_2.e(), before any request is built from it.
     */
    public NotificationRepository() {
        b_2.e().a("YOUR_INTEGRATION_KEY");
        b_2.e().b("https://app.example");
        b_2.e().c("https://campaign.example");
    }

    public void registerDevice(String idToken, String packageName, Context context) {
        new c_2(b_2.e())
                .a(idToken, packageName, null, context, createCallback("registerDevice"));
    }

    public void notifyReceive(String idMessage, String idDevice) {
        // Integer.valueOf throws NumberFormatException when idMessage is null or not a decimal
        // integer, and no request is sent.
        new c_2(b_2.e())
                .b(Integer.valueOf(idMessage), idDevice, createCallback("notifyReceive"));
    }

    public void notifyOpening(String idMessage, String idDevice) {
        // Same parsing rule as notifyReceive: a non-numeric idMessage throws before anything is
        // sent.
        new c_2(b_2.e())
                .a(Integer.valueOf(idMessage), idDevice, createCallback("notifyOpening"));
    }

    private c_2.d_2 createCallback(final String tag) {
        return new c_2.d_2() {
            @Override
            public void a(NeolaneException e, Object callbackContext) {
                // onError
            }

            @Override
            public void a(String response, Object callbackContext) {
                // onSuccess
            }

            @Override
            public void a(IOException e, Object callbackContext) {
                // onIoError
            }
        };
    }
}
