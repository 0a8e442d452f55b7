/*
 * Replaces the Adobe Campaign Classic (Neolane) mobile SDK v1, a vendor jar no registry serves: its asynchronous
 * requests. registerDevice posts the push token to the marketing server (/nms/mobile/1/registerAndroid.jssp);
 * notifyReceive / notifyOpening hit the tracking server's redirector (/r/?id=h<message id in hex>,<delivery>,<kind>).
 * Each runs on its own thread and ends in one call of the listener.
 */
package com.neolane.android.v1;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NeolaneAsyncRunner {

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onNeolaneException(NeolaneException exception, Object state);

        void onIOException(IOException exception, Object state);
    }

    private static final int KIND_OPENING = 1;
    private static final int KIND_RECEIVE = 2;

    private final Neolane neolane;

    public NeolaneAsyncRunner(Neolane neolane) {
        this.neolane = neolane;
    }

    public void registerDevice(final String token, final String userKey, final Map<String, Object> additionalParams,
                               final Context context, final RequestListener listener) {
        StringBuilder body = new StringBuilder();
        add(body, "registrationToken", token);
        add(body, "mobileAppUuid", neolane.getIntegrationKey());
        add(body, "userKey", userKey);
        add(body, "deviceName", Build.DEVICE);
        add(body, "deviceModel", Build.MODEL);
        add(body, "deviceBrand", Build.BRAND);
        add(body, "deviceManufacturer", Build.MANUFACTURER);
        add(body, "appId", context != null ? context.getPackageName() : null);
        if (additionalParams != null) {
            for (Map.Entry<String, Object> e : additionalParams.entrySet()) {
                add(body, e.getKey(), String.valueOf(e.getValue()));
            }
        }
        run(neolane.getMarketingHost() + "/nms/mobile/1/registerAndroid.jssp", body.toString(), listener);
    }

    public void notifyReceive(Integer messageId, String deliveryId, RequestListener listener) {
        track(messageId, deliveryId, KIND_RECEIVE, listener);
    }

    public void notifyOpening(Integer messageId, String deliveryId, RequestListener listener) {
        track(messageId, deliveryId, KIND_OPENING, listener);
    }

    private void track(Integer messageId, String deliveryId, int kind, RequestListener listener) {
        run(neolane.getTrackingHost() + "/r/?id=h" + Integer.toHexString(messageId) + "," + deliveryId + "," + kind,
                null, listener);
    }

    private static void add(StringBuilder body, String name, String value) {
        if (value == null) {
            return;
        }
        try {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (IOException ignored) {
            // UTF-8 is always there
        }
    }

    private static void run(final String address, final String form, final RequestListener listener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                if (form != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
                    in.close();
                }
                String response = buffer.toString("UTF-8");
                if (listener != null) {
                    if (status >= 400) {
                        listener.onNeolaneException(new NeolaneException("HTTP " + status + ": " + response), null);
                    } else {
                        listener.onComplete(response, null);
                    }
                }
            } catch (IOException e) {
                if (listener != null) listener.onIOException(e, null);
            }
        }, "neolane").start();
    }
}
