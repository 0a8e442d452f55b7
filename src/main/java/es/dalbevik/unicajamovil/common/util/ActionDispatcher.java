package es.dalbevik.unicajamovil.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.webinfo.WebBizumActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.viewmodel.BizumViewModel;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.NavigationAction;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class that supports navigation through thew app.
 */
public class ActionDispatcher {

    /**
     * Set when the flow starts and cleared by the first non-null payment result. Later emissions
     * to the same observer then launch nothing.
     */
    private boolean waitingForContract;
    private static ActionDispatcher instance;
    /**
     * Static and filled once, keyed by action id, so an id repeated in the file overwrites the
     * earlier entry. Every instance reads the same map.
     */
    private static TreeMap<String, NavigationAction> actions = new TreeMap<>();

    /**
     * Static, so it spans dispatcher calls. launchBizumOnce sets it and the "bizum" case clears
     * it.
     */
    public static boolean bizumInProgress = false;
    private NavigationAction pendingAction;
    private WeakReference<Observer<Throwable>> errorObserver;
    private WeakReference<Observer<ErrorMessage>> statusObserver;

    /**
     * Creates A new Navigation Support Instance.
     */
    private ActionDispatcher(final Activity caller) {
        // The caller is only used to read resources and is not kept by the instance.
        for (NavigationAction action: loadActions(caller)) {
            actions.put(action.getId(), action);
        }
    }

    /**
     * Returns an instance of this class.
     *
     * @param caller Activity that invokes this class.
     * @return An instance of this class.
     */
    public static ActionDispatcher getInstance(final Activity caller) {
        // This check is unsynchronised. initialize repeats it under the class lock. The first
        // caller's activity decides which resources are read. Later callers' activities are not
        // used for loading.
        if (instance == null) {
            initialize(caller);
        }
        return instance;
    }
    private void launchOnboarding(Activity currentActivity, BizumUserQuery user, Movement movement) {
        // Nothing starts when user is null.
        if (user != null) {
            Intent intent = new Intent(currentActivity, OnboardingActivity.class);
            intent.putExtra("intent_key_contract", movement);
            intent.putExtra("intent_key_bizum_user_query", user);

            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    /**
     * Checks if a given action exists, based on its name.
     *
     * @param actionName Name of the action to check for.
     * @return True if the given action exists. False otherwise.
     */
    public boolean hasAction(final String actionName) {
        return actions.containsKey(actionName);
    }

    /**
     * Returns the navigation action for a given action name.
     *
     * @param actionName Name of the action to be retrieved.
     * @return Desired action if it exists. Undefined otherwise.
     */
    public NavigationAction getAction(final String actionName) {
        return actions.get(actionName);
    }

    /**
     * Executes a given action based on its name.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param contractId        Id of the contract to be passed to the invoked action.
     * @param actionName        Name of the action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     */

    public void executeAction(final Activity currentActivity,
                                String contractId,
                                final String actionName,
                                Map<String,
                                Serializable> navigationExtras) {
        executeActionForResult(currentActivity,contractId,actionName,navigationExtras,null);
    }
    public void executeActionForResult(final Activity currentActivity,
                                    String contractId,
                                    final String actionName,
                                    final Map<String, Serializable> navigationExtras,
                              Integer requestForResult) {
        // Overwritten on every call, with null for unknown names. An unknown name does nothing,
        // but startBizumFlow later reads whatever was stored last.
        pendingAction = actions.get(actionName);
        if (pendingAction != null) {

            switch (pendingAction.getType()) {
                case "native":
                    launchNativeAction(currentActivity,contractId,pendingAction,navigationExtras,requestForResult);
                    break;
                case "browser":
                    launchBrowserAction(currentActivity,pendingAction,navigationExtras);
                    break;
                case "webview":
                    launchWebViewAction(currentActivity,contractId,pendingAction,navigationExtras);
                    break;
                case "app":
                    launchAppAction(currentActivity,pendingAction);
                    break;
                case "spa":
                    launchSpaAction(currentActivity,contractId,pendingAction,navigationExtras);
                    break;
                case "spa_result":
                    // This type always uses request code 1000, whatever requestForResult holds, so
                    // callers must match results on 1000.
                    launchSpaForResult(currentActivity,contractId,pendingAction,navigationExtras, 1000);
                    break;
                case "bizum":
                    // Reset before each flow. Without it, launchBizumOnce would block every launch
                    // after the first.
                    bizumInProgress = false;
                    startBizumFlow(currentActivity);
                break;
                default:
                    //Do not handle any other types.
            }
        }
    }
    private void launchDistributive(Activity currentActivity, BizumUserQuery user, Movement movement) {
        if (user != null) {
            Intent intent = new Intent(currentActivity, DistributiveMainActivity.class);
            intent.putExtra("intent_key_contract", movement);
            intent.putExtra("intent_key_bizum_user_query", user);
            // Request code 6 identifies this screen's result in the calling activity.
            currentActivity.startActivityForResult(intent, 6);
            currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    /**
     * Loads the app's actions from the file in Res > Raw.
     *
     * @return The list of app's actions.
     */
    private static List<NavigationAction> loadActions(Activity caller) {
        // Any IOException yields an empty list, so the dispatcher knows no actions and every
        // execute call does nothing. The stream is closed on both paths, and a close failure is
        // only logged.
        InputStream inputStream = null;
        try {
            inputStream = caller.getResources().openRawResource(R.raw.actions);
            String response = FileUtils.readStream(inputStream, "UTF-8");
            return (List<NavigationAction>) new Gson().fromJson(response, new TypeToken<ArrayList<NavigationAction>>(){}.getType());
        } catch (IOException e) {
            AppLogger.logError("ActionUtils", "loadDefaultData", "IOException");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLogger.logError("ActionUtils", "loadDefaultData", "IOException");
                }
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Opens a native action.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param contractId        Id of the contract to be passed to the invoked action.
     * @param action            The native action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     */
    private void launchNativeAction(final Activity currentActivity,
                                    final String contractId,
                                    final NavigationAction action,
                                    final Map<String, Serializable> navigationExtras,
                                    Integer requestCode) {
        final Bundle bundle = new Bundle();

        // Setup the navigation extras, if any
        if (action.getNavigationAction() != null) {
            // A navigation extra with key "action" replaces this value, because extras are put
            // afterwards.
            bundle.putString("action", action.getNavigationAction());
        }
        if (navigationExtras != null) {
            for (String key : navigationExtras.keySet()) {
                bundle.putSerializable(key, navigationExtras.get(key));
            }
        }

        // Load intent and go
        Class<?> intentClass = null;
        try {
            // The class name comes from the actions resource. A missing class is only logged and
            // nothing starts.
            intentClass = Class.forName(action.getClassName());
        } catch (ClassNotFoundException e) {
            Log.i("ActionUtils"," launchNativeAction- ClassNotFoundException");
        }

        if(intentClass != null){
            final Intent intent = new Intent(currentActivity, intentClass);
            intent.putExtras(bundle);
           // With a request code the result returns to currentActivity. A null code starts the
           // activity without a result.
           if(requestCode != null){
               currentActivity.startActivityForResult(intent,requestCode);
           }else{
               currentActivity.startActivity(intent);
           }
        }

    }
    /**
     * Opens A WebView for Result.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param contractId        Id of the contract to be passed to the invoked action.
     * @param action            The webview action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     * @param requestCode       Activity ID for Result
     */
    private void launchSpaForResult(final Activity currentActivity,
                                         final String contractId,
                                         final NavigationAction action,
                                         final Map<String, Serializable> navigationExtras,
                                         Integer requestCode) {
        Uri url = null;

        if (action.getLocation() != null && !action.getLocation().isEmpty()) {
            // Locations are relative to WebViewUtils.getBaseUrl(). Each extra becomes a query
            // parameter through toString(), so a null value throws. "platform=app" is added after
            // all extras.
            Uri.Builder uriBuilder = Uri.parse(WebViewUtils.getBaseUrl() + action.getLocation()).buildUpon();

            if (navigationExtras != null) {
                for (String key : navigationExtras.keySet()) {
                    uriBuilder.appendQueryParameter(key, navigationExtras.get(key).toString());
                }
            }
            uriBuilder.appendQueryParameter("platform", "app");
            url = uriBuilder.build();
        }

        // Load intent and go
        Class<?> intentClass = null;
        try {
            // A null or blank class name, or an empty location, leaves nothing to start.
            if(action.getClassName() != null && ! action.getClassName().trim().isEmpty()) {
                intentClass = Class.forName(action.getClassName());
            }

        } catch (ClassNotFoundException e) {
            Log.i("ActionUtils"," launchWebViewAction- ClassNotFoundException");
        }

        if(intentClass != null && url != null){
            final Intent intent = new Intent(currentActivity, intentClass);
            intent.putExtra("urlArgument", url.toString());
            intent.putExtra("contractId", contractId);
            currentActivity.startActivityForResult(intent,requestCode);
        }
    }
    /**
     * Opens A WebView or Native Screen from location.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param contractId        Id of the contract to be passed to the invoked action.
     * @param action            The webview action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     */
    private void launchSpaAction(final Activity currentActivity,
                                         final String contractId,
                                         final NavigationAction action,
                                         final Map<String, Serializable> navigationExtras) {
        // Same URL and class handling as launchSpaForResult, but started without a result.
        Uri url = null;

        if (action.getLocation() != null && !action.getLocation().isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(WebViewUtils.getBaseUrl() + action.getLocation()).buildUpon();

            if (navigationExtras != null) {
                for (String key : navigationExtras.keySet()) {
                    uriBuilder.appendQueryParameter(key, navigationExtras.get(key).toString());
                }
            }
            uriBuilder.appendQueryParameter("platform", "app");
            url = uriBuilder.build();
        }

        // Load intent and go
        Class<?> intentClass = null;
        try {
            if(action.getClassName() != null && ! action.getClassName().trim().isEmpty()) {
                intentClass = Class.forName(action.getClassName());
            }

        } catch (ClassNotFoundException e) {
            Log.i("ActionUtils"," launchWebViewAction- ClassNotFoundException");
        }

        if(intentClass != null && url != null){
            final Intent intent = new Intent(currentActivity, intentClass);
            intent.putExtra("urlArgument", url.toString());
            intent.putExtra("contractId", contractId);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Launches an external app through its package name.
     * Installed app is launched right away. If not installed, Google Play marketplace is shown so the user can download the app.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param action            The app action to be executed.
     */
    private void launchAppAction(final Activity currentActivity, final NavigationAction action) {
        if (action.getLocation() != null && !action.getLocation().isEmpty()) {
            String packageName = action.getLocation();
            Intent launchIntent = currentActivity.getPackageManager().getLaunchIntentForPackage(packageName);

            if (launchIntent != null) {
                currentActivity.startActivity(launchIntent);
            } else {
                try {
                    currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe2) {
                    currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        }
    }

    /**
     * currentActivity must be a BaseActivity or the cast throws. User type 2 goes to
     * launchDistributive. Any other user, including null, goes to launchOnboarding, which ignores
     * a null user.
     */
    private void launchBizumFlow(Activity currentActivity, BizumUserQuery user, Movement movement) {

        ((BaseActivity)currentActivity).hideLoading();
            if (user != null && (user.getTypology() == 2)) {
                launchDistributive(currentActivity, user, movement);
            } else {
                launchOnboarding(currentActivity, user, movement);
            }
    }

    /**
     * Opens a browser action.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param action            The browser action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     */
    private void launchBrowserAction(final Activity currentActivity,
                                     final NavigationAction action,
                                     final Map<String, Serializable> navigationExtras) {

        Uri url = null;

        if (action.getLocation() != null && !action.getLocation().isEmpty()) {
            // The location is used as a full URL: no base URL and no platform parameter are added.
            Uri.Builder uriBuilder = Uri.parse(action.getLocation()).buildUpon();

            if (navigationExtras != null) {
                for (String key : navigationExtras.keySet()) {
                    uriBuilder.appendQueryParameter(key, navigationExtras.get(key).toString());
                }
            }
            url = uriBuilder.build();
        }

        if(url != null){
           currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }
    /**
     * Initializes the instance of this class.
     *
     * @param caller Activity that invoked this class.
     */
    private static void initialize(Activity caller) {
        if (instance == null) {
            synchronized(ActionDispatcher.class) {
                // This second check under the class lock stops two threads that both passed the
                // outer check from building two instances.
                if (instance == null) {
                    instance = new ActionDispatcher(caller);
                }
            }
        }
    }

    /**
     * Opens A WebView.
     *
     * @param currentActivity   Activity from which the action is invoked.
     * @param contractId        Id of the contract to be passed to the invoked action.
     * @param action            The webview action to be executed.
     * @param navigationExtras  Navigation extras to be passed to the invoked action.
     */
    private void launchWebViewAction(final Activity currentActivity,
                                     final String contractId,
                                     final NavigationAction action,
                                     final Map<String, Serializable> navigationExtras) {
        Uri url = null;


        if (action.getLocation() != null && !action.getLocation().isEmpty()) {
            Uri.Builder uriBuilder;
            // contains() searches the whole string, not only its start. A location without either
            // scheme is treated as a path on the fixed host.
            if (! action.getLocation().contains("https://") && ! action.getLocation().contains("http://")) {
                Uri web = Uri.parse(WebViewUtils.getWebUrl());
                uriBuilder = Uri.parse(web.getScheme() + "://" + web.getEncodedAuthority() + action.getLocation()).buildUpon();
            } else {
                uriBuilder = Uri.parse(action.getLocation()).buildUpon();
            }


            if (navigationExtras != null) {
                for (String key : navigationExtras.keySet()) {
                    uriBuilder.appendQueryParameter(key, navigationExtras.get(key).toString());
                }
            }
            uriBuilder.appendQueryParameter("platform", "app");
            url = uriBuilder.build();
        }

        // Load intent and go
        Class<?> intentClass = null;
        try {
            // There is no null check here. Class.forName(null) throws NullPointerException, which
            // this catch does not handle.
            intentClass = Class.forName(action.getClassName());
        } catch (ClassNotFoundException e) {
            Log.i("ActionUtils"," launchWebViewAction- ClassNotFoundException");
        }

        if(intentClass != null && url != null){
            final Intent intent = new Intent(currentActivity, intentClass);
            intent.putExtra("urlArgument", url.toString());
            currentActivity.startActivity(intent);
        }
    }

    /**
     * currentActivity must be a FragmentActivity, LifecycleOwner and SessionActivity because of
     * the casts below. The flow runs only when the application's movement holds the "BIZUM-APP"
     * code.
     */
    public void startBizumFlow(Activity currentActivity) {
        waitingForContract = true;

        Movement movement = ((UnicajaApplication)currentActivity.getApplication()).getSelectedAccount();
        boolean hasCode = false;
        if(movement != null) {
            hasCode = DirectAccessUtils.hasCode(movement.getItems(), "BIZUM-APP");
        }
        if (hasCode) {
            AppPreferences appPreferences = AppPreferences.getInstance(currentActivity);

            Log.d("ActionUtils", "l> vamos a entrar en BIZUM, reseteamos los valores de CECA");
            // These session values are reset on every entry to the flow.
            appPreferences.setCecaSessionOpenBizum(false);
            appPreferences.setCecaSessionLastTimestampOpenBizum(0L);

            // A pending enter-after-login flag is consumed here and turned into a web view reload
            // request.
            if (appPreferences.isEnterBizumAfterLogin()) {
                appPreferences.setEnterBizumAfterLogin(false);
                appPreferences.setEnterNotificationBizumNeedReloadWebview(true);
            }
            AppViewModelFactory factory = ViewModelFactory.create(currentActivity);
            // The view model is scoped to the activity, so repeated calls get the same instance.
            // Each call adds further observers to its LiveData. waitingForContract and
            // bizumInProgress keep these from launching twice.
            final BizumViewModel bizumViewModel = ViewModelProviders.of((FragmentActivity) currentActivity, factory)
                    .get(BizumViewModel.class);
            Observer<Throwable> previousErrorObserver = errorObserver != null ? errorObserver.get() : null;
            if (previousErrorObserver != null) {
                bizumViewModel.getErrorData().removeObserver(previousErrorObserver);
            }
            Observer<Throwable> newErrorObserver = error -> {
                ((SessionActivity)currentActivity).showRemoteError(error.getMessage());
            };
            errorObserver = new WeakReference<>(newErrorObserver);
            bizumViewModel.getErrorData().observe((LifecycleOwner) currentActivity, newErrorObserver);
            if (movement != null) {
                // Accounts with a company role open the web screen directly and never call
                // sendVerification.
                if (BizumHelper.hasCompanyRole(movement)) {
                    currentActivity.startActivity(new Intent(currentActivity, WebBizumActivity.class));
                    currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // The status observer is attached after sendVerification. LiveData delivers
                    // its current value to a new active observer, so a status that is already set
                    // is still seen.
                    bizumViewModel.sendVerification();
                    Observer<ErrorMessage> previousStatusObserver = statusObserver != null ? statusObserver.get() : null;
                    if (previousStatusObserver != null) {
                        bizumViewModel.getStatusData().removeObserver(previousStatusObserver);
                    }
                    Observer<ErrorMessage> newStatusObserver = new Observer<ErrorMessage>() {
                        @Override
                        public void onChanged(ErrorMessage error) {
                            if (error != null) {
                                // Codes 2–7 end the wait with an error, and the observer removes
                                // itself so later status changes show no further error. Other
                                // codes are ignored and the loading indicator stays.
                                switch (error.getCode()) {
                                    case 7:
                                    case 6:
                                    case 5:
                                    case 4:
                                    case 3:
                                    case 2:
                                        ((SessionActivity)currentActivity).hideLoading();
                                        ((SessionActivity)currentActivity).showError(new ServiceError("",error.getMessage()));
                                        bizumViewModel.getStatusData().removeObserver(this);
                                        bizumViewModel.getStatusData().postValue((ErrorMessage) null);
                                        break;
                                }
                            }
                        }
                    };
                    statusObserver = new WeakReference<>(newStatusObserver);
                    bizumViewModel.getStatusData().observe((LifecycleOwner) currentActivity, newStatusObserver);

                    ((SessionActivity)currentActivity).showLoading();
                }
            }

            if (movement != null) {
                // waitingForContract lets only the first non-null user through for this flow.
                // launchBizumOnce adds the static guard across flows.
                bizumViewModel.getPaymentData().observe((SessionActivity) currentActivity, (BizumUserQuery user) ->  {
                    if (user != null) {
                        bizumViewModel.getPaymentData().postValue((BizumUserQuery) null);
                        if(waitingForContract) {
                            waitingForContract = false;
                            ((SessionActivity)currentActivity).hideLoading();
                            launchBizumOnce(currentActivity, user, movement);
                        }
                    }
                });
            }
        }else{
            // Without the code, the last action looked up by executeActionForResult is opened as
            // an app action. If that lookup found nothing, nothing happens.
            if(pendingAction != null) {
                ((SessionActivity) currentActivity).hideLoading();
                launchAppAction(currentActivity, pendingAction);
            }
        }
    }

    /**
     * Only one launch happens until the "bizum" case clears the flag.
     */
    private void launchBizumOnce(Activity currentActivity, BizumUserQuery user, Movement movement) {
        if(! bizumInProgress) {
            bizumInProgress = true;
            launchBizumFlow(currentActivity, user, movement);
        }
    }
}
