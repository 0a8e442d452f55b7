/*
 * Checks connectivity and the stored session state, then reports the session as valid, refreshes
 * an expired one, or opens a new one through the API facade. The outcome is reported as an
 * ErrorMessage code through SessionCallback. The branches update the open flag and the last-open
 * timestamp in AppPreferences, which the next call reads. handleSessionResult turns the codes into
 * actions on a BizumBaseActivity. Codes produced here: 0 opened, 1 still valid or refreshed, 2 no
 * connectivity, 3 open failed, 4 refresh failed, 5 a 401 error, 6 and 7 the "ses-caducada" error
 * on open and on refresh.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumValueListener;
import es.dalbevik.unicajamovil.api.callback.TokenCallback;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class SessionValidator {

    /**
     * Eight minutes, 480,000 ms. A session whose last open or refresh is older than this is
     * refreshed before use.
     */
    public static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(8);

    /**
     * onResult receives every reported outcome. onError is called only on a transport failure and
     * only after onResult, so implementers see both for the same attempt.
     */
    public interface SessionCallback {

        void onResult(ErrorMessage message);
        void onError(Call call, Throwable t);
    }

    /**
     * The result comes through the callback: at once when offline or when the session is still
     * fresh, otherwise when the facade answers.
     */
    public static void validateSession(Context context, DelegatingApiFacade apiFacade, SessionCallback callback) {

        AppPreferences prefs = AppPreferences.getInstance(context);

        if (StatusBarUtils.isInternetAvailable(context)) {
            if (prefs.isCecaSessionOpenBizum()) {
                // La sesión puede estar abierta, pero ha expirado?
                if (isSessionExpired(prefs.getCecaSessionLastTimestampOpenBizum())) {
                    apiFacade.refreshSession(new TokenCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Only a response equal to "OK", ignoring case, counts as success and
                            // restarts the eight-minute window. Any other text is reported as code
                            // 4 and marks the session closed.
                            if (response.equalsIgnoreCase("OK")) {
                                prefs.setCecaSessionLastTimestampOpenBizum(System.currentTimeMillis());
                                callback.onResult(new ErrorMessage(1, response));
                            }
                            else {
                                callback.onResult(new ErrorMessage(4, response));
                                prefs.setCecaSessionOpenBizum(false);
                            }
                        }

                        @Override
                        public void onError(ServiceError error) {
                            // The session is marked closed before the error is classified, so
                            // every error branch leaves the flag false.
                            prefs.setCecaSessionOpenBizum(false);
                            if (error != null && error.getCode() != null &&  error.getCode().equalsIgnoreCase("401")) {
                                callback.onResult(new ErrorMessage(5, error.getDetail()));
                            } else if(error != null && error.getCode() != null &&  error.getCode().equalsIgnoreCase("ses-caducada")) {
                                callback.onResult(new ErrorMessage(7, error.getDetail(), true));
                            }else {
                                // With a null error, requireNonNull throws NullPointerException
                                // here and no result is reported.
                                callback.onResult(new ErrorMessage(4, Objects.requireNonNull(error).getDetail()));
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            callback.onResult(new ErrorMessage(4, t.getMessage()));
                            prefs.setCecaSessionOpenBizum(false);
                            callback.onError(call, t);
                        }
                    });
                }
                else{
                    callback.onResult(new ErrorMessage(1, ""));
                }
            }
            else {
                apiFacade.openCecaSession(new BizumValueListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The timestamp is stored and onResult is called before the flag becomes
                        // true. Code run inside onResult therefore still reads the session as
                        // closed.
                        if (response.equalsIgnoreCase("OK")) {
                            prefs.setCecaSessionLastTimestampOpenBizum(System.currentTimeMillis());
                            callback.onResult(new ErrorMessage(0, response));
                            prefs.setCecaSessionOpenBizum(true);
                        }
                        else {
                            callback.onResult(new ErrorMessage(3, response));
                            prefs.setCecaSessionOpenBizum(false);
                        }
                    }

                    @Override
                    public void onError(ServiceError error) {
                        prefs.setCecaSessionOpenBizum(false);
                        if (error != null && error.getCode() != null &&  error.getCode().equalsIgnoreCase("401")) {
                            callback.onResult(new ErrorMessage(5, error.getDetail()));
                        } else if(error != null &&  error.getCode() != null &&  error.getCode().equalsIgnoreCase("ses-caducada")) {
                            callback.onResult(new ErrorMessage(6, error.getDetail(), true));
                        }else {
                            callback.onResult(new ErrorMessage(3, error.getDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        callback.onResult(new ErrorMessage(3, t.getMessage()));
                        prefs.setCecaSessionOpenBizum(false);
                        callback.onError(call, t);
                    }
                });
            }
        }
        else {
            // No request is made while offline, and the stored session state is left unchanged.
            callback.onResult(new ErrorMessage(2, context.getString(R.string.internet_no_available)));
        }
    }

    /**
     * Example: a timestamp 500,000 ms old gives true, while one exactly 480,000 ms old gives
     * false, because the test is strictly greater.
     */
    private static boolean isSessionExpired(long lastTimestamp) {

        long currentTime = System.currentTimeMillis();

        return currentTime - lastTimestamp > SESSION_TIMEOUT_MS;
    }

    /**
     * Codes 0 and 1 do nothing. Code 5 calls endRemotelyClosedSession. Dismissable 6 or 7 logs out with the
     * message. Every other code, including a non-dismissable 6 or 7, clears the stored session and
     * shows the message as an error.
     */
    public static void handleSessionResult(final BizumBaseActivity activity, final ErrorMessage errorMessage) {

        if (errorMessage.getCode() == 5) {
            activity.endRemotelyClosedSession();
        } else if ((errorMessage.getCode() == 6 || errorMessage.getCode() == 7) && errorMessage.isDismissable()) {
            activity.logoutWithMessage(errorMessage.getMessage());
        } else if (errorMessage.getCode() != 0 && errorMessage.getCode() != 1) {
            // Clearing both values means the next validateSession sees no open session and opens a
            // new one.
            AppPreferences debugSession = AppPreferences.getInstance(activity.getApplicationContext());
            debugSession.setCecaSessionOpenBizum(false);
            debugSession.setCecaSessionLastTimestampOpenBizum(0);
            activity.showError(new ServiceError("", errorMessage.getMessage()));
        }
    }

}
