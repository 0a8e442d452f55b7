package com.sylatix.mcbp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sylatix.mcbp.listeners.RegistrationListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Currency;

/**
 * Client of the CMS-HCE: registration of the device (which delivers its card profiles), its
 * MPA id, and the display of amounts with their currency.
 */
public class CmsClient {
    private static final String PREFERENCES = "RNS_MPA_ID_PREFERENCE";
    private static final String CMS_MPA_ID = "CMS_MPA_ID";

    private static Context context() {
        return com.sylatix.mcbp.f.b_2.k().b();
    }

    /**
     * Registers the device in the CMS-HCE and stores the card profiles it answers with. The
     * request runs on its own thread; the listener is called on the main thread.
     *
     * @param userId         Id of the user in the CMS
     * @param activationCode Activation code given to the user
     * @param listener       Outcome of the registration
     */
    public static void register(final String userId, final String activationCode, final RegistrationListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String rnsId = context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("RNS_MPA_ID", null);
        listener.onRequestSent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    com.sylatix.mcbp.remotemanagement.mcbpV1.models.ActivationRequest activation =
                            new com.sylatix.mcbp.remotemanagement.mcbpV1.models.ActivationRequest();
                    activation.userId = userId;
                    activation.activationCode = activationCode;
                    activation.version = "1.0";
                    JSONObject request = new JSONObject(activation.toJsonString());
                    request.put("rnsId", rnsId == null ? JSONObject.NULL : rnsId);
                    request.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);
                    request.put("osVersion", Build.VERSION.RELEASE);
                    final int[] status = new int[1];
                    final JSONObject response = post("/mpa/register", request, status);
                    if (status[0] == HttpURLConnection.HTTP_OK) {
                        context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                                .putString(CMS_MPA_ID, response.getString("cmsMPAId")).commit();
                        JSONArray cards = response.optJSONArray("cards");
                        for (int i = 0; cards != null && i < cards.length(); i++)
                            f_2.put(cards.getJSONObject(i));
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRegistered();
                            }
                        });
                    } else if (status[0] == 426) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpdateRequired();
                            }
                        });
                    } else {
                        final String error = response.optString("error", "HTTP " + status[0]);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRegistrationError(error);
                            }
                        });
                    }
                } catch (IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetworkError();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRegistrationError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends a JSON request to the CMS-HCE
     *
     * @param path   Path under the CMS URL
     * @param body   Request
     * @param status Receives the HTTP status
     * @return The JSON answer (empty when it has none)
     */
    public static JSONObject post(String path, JSONObject body, int[] status) throws IOException {
        String base = com.sylatix.mcbp.settings.CmsSettings.cmsUrl;
        if (base == null)
            throw new IOException("No CMS URL configured");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            status[0] = connection.getResponseCode();
            InputStream in = status[0] < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0)
                    buffer.write(chunk, 0, n);
                in.close();
                text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
            try {
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (org.json.JSONException e) {
                throw new IOException("Invalid CMS answer: " + text);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * @return The device has been registered in the CMS-HCE before
     */
    public static boolean isRegistered() {
        return getMpaId() != null;
    }

    /**
     * @return The MPA id the CMS-HCE gave this device, or null
     */
    public static String getMpaId() {
        SharedPreferences sp = context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        return sp.getString(CMS_MPA_ID, null);
    }

    public static void clear() {
        context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(CMS_MPA_ID).commit();
    }

    /**
     * @param amount   Amount in minor units, as the terminal sent it (e.g. "1250")
     * @param currency ISO 4217 numeric code (e.g. "978")
     * @return The amount with its decimals and currency symbol (e.g. "12.50 €")
     */
    public static String formatAmount(String amount, String currency) {
        Currency c = find(currency);
        int digits = c == null || c.getDefaultFractionDigits() < 0 ? 2 : c.getDefaultFractionDigits();
        BigDecimal value = new BigDecimal(amount.trim()).movePointLeft(digits).setScale(digits);
        return value.toPlainString() + " " + symbol(c, currency);
    }

    /**
     * @param amount   Amount already formatted for display
     * @param currency ISO 4217 numeric or alphabetic code
     * @return The amount followed by the currency symbol
     */
    public static String addCurrencySymbol(String amount, String currency) {
        return amount + " " + symbol(find(currency), currency);
    }

    private static Currency find(String code) {
        if (code == null)
            return null;
        String trimmed = code.trim();
        for (Currency c : Currency.getAvailableCurrencies()) {
            if (c.getCurrencyCode().equalsIgnoreCase(trimmed))
                return c;
            try {
                if (c.getNumericCode() == Integer.parseInt(trimmed))
                    return c;
            } catch (NumberFormatException ignore) { }
        }
        return null;
    }

    private static String symbol(Currency c, String code) {
        if (c == null)
            return code;
        return "EUR".equals(c.getCurrencyCode()) ? "€" : c.getSymbol();
    }
}
