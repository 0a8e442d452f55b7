/*
 * Turns an incoming third-party provider redirect URI into process-wide static state and then
 * drives the rest of that flow from it. The constructor parses the query parameters and the
 * embedded original url into a TppData stored in currentTppData. It sets tppActive only when that
 * url's host is bankDomain or one of its subdomains. The static methods build user messages from
 * the scope, and openTppConfirmation or openAccessDeniedPage send the browser back to the stored
 * url with extra parameters. Because all state is static, each parse replaces the previous one,
 * and the open methods need a prior parse since they dereference currentTppData.
 */
package es.dalbevik.unicajamovil.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;

import java.util.Locale;

public class TppRedirectManager {

    /**
     * Set by each parse, cleared by redirectToAnonymous and read by isTppActive.
     */
    private static boolean tppActive;
    private static TppData currentTppData;
    public static String psd2Catalog = "catalog=psd2";
    static String responseTypeKey = "response_type";
    static String stateKey = "state";
    static String redirectUriKey = "redirect_uri";
    static String scopeKey = "scope";
    static String clientIdKey = "client_id";
    static String secondClientIdKey = "second_client_id";
    static String appToAppPreferredKey = "app_to_app_preferred";
    static String codeChallengeMethodKey = "code_challenge_method";
    static String codeChallengeKey = "code_challenge";
    static String tppNameKey = "tppname";
    static String originalUrlKey = "original-url=";
    static String appNameKey = "&app-name=";
    static String bankDomain = "bank.example";
    /**
     * Set through setConfirmation and sent as the confirmation parameter by buildConfirmationUri.
     */
    private static String confirmation;

    public TppRedirectManager(Uri uri) {
        this.parseTppRedirect(uri);
    }

    public static void setTppActive(boolean active) {
        tppActive = active;
    }

    public static String getTppMessage(Context ctx) {
        String message = "";
        // Scope is tested by substring. A code from {PIS, SVA} together with one from {AIS, FCS}
        // picks message 3, a code from {AIS, FCS} alone picks message 2, and a code from {PIS,
        // SVA} alone picks message 1. For example, scope "AIS PIS" gives message 3, while a scope
        // with none of the four codes, or no parsed data, gives the empty string.
        if (currentTppData != null && currentTppData.getScope() != null) {
            if ((currentTppData.getScope().contains("PIS") || currentTppData.getScope().contains("SVA")) && (currentTppData.getScope().contains("AIS") || currentTppData.getScope().contains("FCS"))) {
                // The chosen resource is used as a format string with the provider name as its
                // argument.
                message = String.format(ctx.getString(R.string.tpp_message_3), currentTppData.getTppName());
            } else if (currentTppData.getScope().contains("AIS") || currentTppData.getScope().contains("FCS")) {
                message = String.format(ctx.getString(R.string.tpp_message_2), currentTppData.getTppName());
            } else if (currentTppData.getScope().contains("PIS") || currentTppData.getScope().contains("SVA")) {
                message = String.format(ctx.getString(R.string.tpp_message_1), currentTppData.getTppName());
            }
        }
        return message;
    }

    public static boolean isTppActive() {
        return tppActive;
    }

    public static void openAccessDeniedPage(Activity ctx) {
        Intent browse = new Intent(Intent.ACTION_VIEW, buildAccessDeniedUri());
        ctx.startActivity(browse);
    }

    public static void setConfirmation(String pConfirmation) {
        TppRedirectManager.confirmation = pConfirmation;
    }

    public static void openTppConfirmation(Activity ctx) {
        Intent browse = new Intent(Intent.ACTION_VIEW, buildConfirmationUri(ctx));
        ctx.startActivity(browse);
    }

    public static String getTppConfirmationMessage(Context ctx) {
        String message = "";
        // Applies the same scope rules as getTppMessage, but chooses among the confirmation
        // message resources.
        if (currentTppData != null && currentTppData.getScope() != null) {
            if ((currentTppData.getScope().contains("PIS") || currentTppData.getScope().contains("SVA")) && (currentTppData.getScope().contains("AIS") || currentTppData.getScope().contains("FCS"))) {
                message = String.format(ctx.getString(R.string.tpp_confirmation_message_3), currentTppData.getTppName());
            } else if (currentTppData.getScope().contains("AIS") || currentTppData.getScope().contains("FCS")) {
                message = String.format(ctx.getString(R.string.tpp_confirmation_message_2), currentTppData.getTppName());
            } else if (currentTppData.getScope().contains("PIS") || currentTppData.getScope().contains("SVA")) {
                message = String.format(ctx.getString(R.string.tpp_confirmation_message_1), currentTppData.getTppName());
            }
        }
        return message;
    }


    public static TppData getTppData() {
        return currentTppData;
    }

    private static Uri buildConfirmationUri(final Activity ctx) {
        final AppPreferences appPreferences = AppPreferences.getInstance(ctx);
        final StringBuilder stringToParse = new StringBuilder();

        // The stored url is followed by &username= with the decrypted value of AppPreferences
        // secret slot one, then &confirmation= with the static confirmation value, appended as
        // further query parameters.
        stringToParse.append(currentTppData.getUrl())
                .append("&")
                .append("username=" + appPreferences.getSecretValueOne())
                .append("&")
                .append("confirmation=" + confirmation);

        return Uri.parse(stringToParse.toString());
    }

    private static Uri buildAccessDeniedUri() {
        final StringBuilder stringToParse = new StringBuilder();

        // Same shape as the confirmation URI, but with the fixed username ANONIMO and
        // error=access_denied.
        stringToParse.append(currentTppData.getUrl())
                .append("&")
                .append("username=ANONIMO")
                .append("&")
                .append("error=access_denied");

        return Uri.parse(stringToParse.toString());
    }

    public static void redirectToAnonymous(Activity activity) {
        TppRedirectManager.setTppActive(false);
        Intent anonymous = new Intent(activity, AnonymousActivity.class);
        // NEW_TASK together with CLEAR_TASK starts AnonymousActivity on a fresh task and removes
        // the activities already in that task.
        anonymous.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(anonymous);

        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. After 3000 ms, the old activity and those below it with
        // the same affinity are finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finishAffinity();
            }
        }, 3000);
    }

    private void parseTppRedirect(Uri uri) {
        String responseType = "";
        String state = "";
        String redirectUri = "";
        String scope = "";
        String clientId = "";
        String secondClientId = "";
        String appToAppPreferred = "";
        String codeChallengeMethod = "";
        String codeChallenge = "";
        String tppName = "";
        String url = "";

        // Decodes twice so that parameters percent-encoded two times become readable; for example,
        // %253D becomes %3D and then =.
        uri = Uri.parse(Uri.decode(Uri.decode(uri.toString())));
        // Each missing parameter stays the empty string rather than null.
        if (uri.getQueryParameterNames().contains(responseTypeKey))
            responseType = uri.getQueryParameter(responseTypeKey);
        if (uri.getQueryParameterNames().contains(stateKey))
            state = uri.getQueryParameter(stateKey);
        if (uri.getQueryParameterNames().contains(redirectUriKey))
            redirectUri = uri.getQueryParameter(redirectUriKey);
        if (uri.getQueryParameterNames().contains(scopeKey))
            scope = uri.getQueryParameter(scopeKey);
        if (uri.getQueryParameterNames().contains(clientIdKey))
            clientId = uri.getQueryParameter(clientIdKey);
        if (uri.getQueryParameterNames().contains(secondClientIdKey))
            secondClientId = uri.getQueryParameter(secondClientIdKey);
        if (uri.getQueryParameterNames().contains(appToAppPreferredKey))
            appToAppPreferred = uri.getQueryParameter(appToAppPreferredKey);
        if (uri.getQueryParameterNames().contains(codeChallengeMethodKey))
            codeChallengeMethod = uri.getQueryParameter(codeChallengeMethodKey);
        if (uri.getQueryParameterNames().contains(codeChallengeKey))
            codeChallenge = uri.getQueryParameter(codeChallengeKey);
        if (uri.getQueryParameterNames().contains(tppNameKey))
            tppName = uri.getQueryParameter(tppNameKey);
        // The url is the text between original-url= and &app-name=. If &app-name= is missing,
        // substring gets -1 as its end and throws, which is logged and leaves url empty.
        try {
            // 13 is the length of originalUrlKey
            url = uri.toString().
                    substring(uri.toString().indexOf(originalUrlKey) + 13, uri.toString().indexOf(appNameKey));
        } catch (Exception ex) {
            Log.e("Error original url", ex.getMessage());
        }


        final TppData data = new TppData();
        data.setResponseType(responseType);
        data.setState(state);
        data.setRedirectUri(redirectUri);
        data.setScope(scope);
        data.setClientId(clientId);
        data.setSecondClientId(secondClientId);
        data.setAppToAppPreferred(appToAppPreferred);
        data.setCodeChallengeMethod(codeChallengeMethod);
        data.setCodeChallenge(codeChallenge);
        data.setTppName(tppName);
        data.setUrl(url);

        // Replaces any earlier data, and the static getters and URI builders read this object.
        currentTppData = data;


        // An empty url has no host, so tppActive ends up false.
        if (url != null && isBankHost(Uri.parse(url).getHost())) {
            setTppActive(true);
        } else {
            setTppActive(false);
        }
    }

    /**
     * Matching is case-insensitive and requires either the exact domain or a dot just before it:
     * login.bank.example and BANK.EXAMPLE match, while otherbank.example does not.
     */
    private static boolean isBankHost(String host) {
        if (host == null) {
            return false;
        }
        String normalizedHost = host.toLowerCase(Locale.ROOT);
        String domain = bankDomain.toLowerCase(Locale.ROOT);
        return normalizedHost.equals(domain) || normalizedHost.endsWith("." + domain);
    }

    /**
     * An inner, non-static class, so each instance belongs to a TppRedirectManager;
     * parseTppRedirect creates it, and its fields hold scope, secondClientId, tppName and url.
     */
    public class TppData {
        String scope;
        String secondClientId;
        String tppName;
        String url;

        public String getUrl() {
            return url;
        }

        public String getScope() {
            return scope;
        }

        public String getSecondClientId() {
            return secondClientId;
        }

        public String getTppName() {
            return tppName;
        }

        /** The TPP's identifier at the PSD2 hub (second_client_id), sent as tpp-hub-id at login. */
        public String getToken() {
            return secondClientId;
        }

        public void setUrl(String url) {
            this.url = url;

        }

        public void setScope(String scope) {
            this.scope = scope;

        }

        public void setSecondClientId(String secondClientId) {
            this.secondClientId = secondClientId;

        }

        public void setTppName(String tppName) {
            this.tppName = tppName;

        }

        public void setAppToAppPreferred(String appToAppPreferred) {

        }

        public void setClientId(String clientId) {
        }

        public void setCodeChallenge(String codeChallenge) {
        }

        public void setCodeChallengeMethod(String codeChallengeMethod) {
        }

        public void setRedirectUri(String redirectUri) {
        }

        public void setResponseType(String responseType) {
        }

        public void setState(String state) {
        }


    }
}
