/*
 * Provides the shared base for the app's screens. It holds the toolbar, the locale, the analytics
 * instance and one loading dialog. It observes an activity-scoped DocumentViewModel to show or
 * hide that dialog, open PDFs in a viewer and send ZIPs to a share chooser. It turns ServiceError
 * values into alerts or floating messages. While resumed, it listens for in-app push broadcasts
 * and routes each PushMessage by type. The resumed flag is set in onResume and cleared in onPause.
 * FridaDetector callbacks check that flag, so the integrity failure screen opens only for a
 * foreground activity.
 */
package es.dalbevik.unicajamovil.common.views.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.dalbevik.unicajamovil.feature.security.FridaDetector;
import es.dalbevik.unicajamovil.core.viewmodel.SessionViewModel;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.util.FileUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.viewmodel.DocumentViewModel;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment.Marker;
import es.dalbevik.unicajamovil.common.views.ProgressDialogFragment;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.NotificationTextDialog;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.IntegrityFailActivity;
import es.dalbevik.unicajamovil.core.views.activities.PSD2PaymentValidationActivity;
import es.dalbevik.unicajamovil.core.views.activities.ShowNotificationActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;
import java.util.TreeMap;

public class BaseActivity extends AppCompatActivity implements FridaDetector.Listener {

    private UnicajaBancoToolBar toolBar = null;
    private Locale locale = null;
    private FirebaseAnalytics analytics;

    /**
     * One dialog instance is reused for every loading request. Showing it is guarded by
     * isVisible/isAdded, because showing a fragment that is already added to the FragmentManager
     * fails.
     */
    private ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
    /**
     * Only stored and returned here. TreeMap keeps the integer keys in ascending order.
     */
    private TreeMap<Integer, String> errorMessages = null;
    private DocumentViewModel documentViewModel = null;
    private SessionViewModel crmViewModel = null;

    /**
     * Only read by getLoadingEnabled and written by setLoadingEnabled in this class.
     */
    boolean loadingEnabled = true;
    private boolean resumed = false;
    /**
     * Never reset in this class, so the integrity failure screen opens at most once per activity
     * instance.
     */
    private boolean integrityFailShown = false;

    /**
     * Created lazily by getBiometricType when still null. It is protected so subclasses can supply
     * one earlier.
     */
    protected BiometricAuthenticator biometricHelper = null;
    /**
     * Receives the result code of the share chooser in onActivityResult, and only when non-null.
     */
    private ActivityResultListener resultListener = null;

    /**
     * Callback for the result code returned by the chooser that shareDocument starts with request
     * code 9300.
     */
    public interface ActivityResultListener {
        void onResult(int resultCode);
    }

    /**
     * Reads the first entry of the configuration's LocaleList on API 24 and later, and the single
     * configuration.locale before that. It leaves the field unchanged when resources or
     * configuration are null or the list is empty. It is called on every resume and lazily from
     * getLocale.
     */
    private void updateLocale(){
        Resources resources = getResources();
        if (null != resources){
            Configuration configuration = resources.getConfiguration();
            if (null != configuration){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList locales = configuration.getLocales();

                    if (null != locales && !locales.isEmpty()){
                        locale = locales.get(0);
                    }
                } else {
                    locale = configuration.locale;
                }
            }
        }
    }

    private void initViewModels() {
        // ViewModelProviders.of(this) scopes these view models to this activity, so they outlive
        // configuration changes. Observers bound with observe(this, ...) stop when the activity is
        // destroyed.
        documentViewModel = ViewModelProviders.of(this).get(DocumentViewModel.class);
        documentViewModel.getResults().observe(this, document -> {
            if (document != null) {
                // Loading is switched off before the viewer opens, so the loading observer below
                // dismisses the spinner first. Results and downloads are handled identically.
                documentViewModel.setLoading(false);
                showDocumentDialog(document, getString(R.string.fragment_pdf_viewer_title_documento), getString(R.string.compatir), true);
            }
        });

        documentViewModel.getDownloads().observe(this, document -> {
            if (document != null) {
                documentViewModel.setLoading(false);
                showDocumentDialog(document, getString(R.string.fragment_pdf_viewer_title_documento), getString(R.string.compatir), true);
            }
        });

        documentViewModel.getMessage().observe(this, message -> {
            if (message != null) {
                // A message also ends loading, so an error never leaves the spinner on screen.
                documentViewModel.setLoading(false);
                showError(message);
            }
        });

        documentViewModel.getLoading().observe(this, value -> {
            if (value != null) {
                if (value) {
                    // The dialog is kept non-cancelable so the back key can't dismiss it
                    // mid-request.
                    loadingDialog.setCancelable(false);
                    if (!loadingDialog.isVisible() && !loadingDialog.isAdded()) {
                        loadingDialog.show(getSupportFragmentManager(), null);
                    }
                } else {
                    loadingDialog.requestDismiss();
                }
            }
        });

        // Only used by showNotification, which submits ids for CRM pushes.
        crmViewModel = ViewModelProviders.of(this).get(SessionViewModel.class);
    }

    /**
     * Shown for SSL peer verification failures, and the user can't cancel it.
     */
    private void showPinningAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.base_activity_alert_pinning_title))
                .setMessage(getString(R.string.base_activity_alert_pinning_message))
                .setPositiveButton(getString(R.string.base_activity_alert_pinning_button_positive), null)
                .setCancelable(false);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The positive button gets its listener on the Button itself after show. That replaces
        // AlertDialog's default dismiss, so tapping opens BrowserActivity and the alert stays
        // open.
        alertDialog.setOnShowListener(dialogInterface -> alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            Intent openPZweb = new Intent(this, BrowserActivity.class);
            // The page to open travels in the "urlArgument" extra.
            openPZweb.putExtra("urlArgument","https://areaprivada.bank.example/goto?c=bankapp");
            startActivity(openPZweb);
        }));
        alertDialog.show();
    }

    public Observer<ServiceError> errorObserver() {
        // Null values are skipped; LiveData can emit null when a value is cleared.
        return error -> {
            if (error != null) {
                showError(error);
            }
        };
    }

    public FirebaseAnalytics getAnalytics() {
        return this.analytics;
    }

    public Locale getLocale() {
        // Can still return null if updateLocale found no usable locale.
        if (null == locale){
            updateLocale();
        }

        return locale;
    }

    public UnicajaBancoToolBar getToolBar() {
        return toolBar;
    }

    public void hideLoading() {
        // Skipped while finishing, when the activity is being torn down anyway.
        if(!isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.requestDismiss();
            }
        }
    }

    public boolean getLoadingEnabled() {
        return loadingEnabled;
    }

    /**
     * Does nothing while finishing or when the dialog is already visible or added. The tag "MODAL"
     * differs from the null tag used by the view-model observer.
     */
    public void showLoading() {
        if(!isFinishing()) {
            if (null != loadingDialog && !loadingDialog.isVisible() && !loadingDialog.isAdded()) {
                loadingDialog.show(getSupportFragmentManager(), "MODAL");
            }
        }
    }

    public Typeface getFont(int id) {
        return ResourcesCompat.getFont(this, id);
    }

    /**
     * Hides loading first. Checks run in order: SSL pinning failure, then one of three listed
     * codes on an AnonymousActivity (trimmed, case-insensitive), then a text message. For the
     * message, RESPONSE_ERROR uses the server's detail and other types go through onResult. A null
     * or empty result falls back to the generic remote-error string. Example: CONNECTION_TIME_OUT
     * gives the timeout string; a null type leaves message null and shows the fallback. A null
     * serviceError does nothing beyond hiding loading.
     */
    public void showError(ServiceError serviceError) {
        hideLoading();
        if (serviceError != null) {
            if (ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION.equals(serviceError.getType())) {
                showPinningAlert();
            } else if (this instanceof AnonymousActivity && serviceError.getCode() != null && (
                       serviceError.getCode().trim().equalsIgnoreCase("MBE0828")  ||
                       serviceError.getCode().trim().equalsIgnoreCase("MBE0829")  ||
                       serviceError.getCode().trim().equalsIgnoreCase("MBE0147") )) {
                    ((AnonymousActivity) this).showBiometricDialog();
            }else {
                String message = null;

                if (null != serviceError.getType()) {
                    if (serviceError.getType().equals(ServiceError.ErrorType.RESPONSE_ERROR)) {
                        message = serviceError.getDetail();
                    } else {
                        message = this.onResult(serviceError.getType());
                    }
                }
                FloatingMessage.showError(this, message != null && !message.isEmpty() ? message : getResources().getString(R.string.error_remoto_vacio));
            }
        }
    }

    /**
     * Empty hook; subclasses override it to receive a Marker value.
     */
    public void onResultObject(Marker value) {}

    public void setToolBarTextRes(int textRes) {
        setToolBarText(getString(textRes));
    }

    /**
     * Ignored silently unless a toolbar has been set and it is in the NORMAL section.
     */
    public void setToolBarText(String text) {
        if (null != toolBar && UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue() == toolBar.getViewType()) {
            toolBar.setNormalText(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Must match the request code used in shareDocument. The cache is cleared before the
        // listener runs, which removes the temporary file written for sharing.
        final int shareActivityResult = 9300;
        if (requestCode == shareActivityResult) {
            FileUtils.clearCache(this);

            if (this.resultListener != null) {
                this.resultListener.onResult(resultCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // new Handler() binds to the calling thread's Looper, the main thread here. The font reset
        // runs 500 ms after creation.
        new Handler().postDelayed(this::resetFontScale, 500);

        analytics = FirebaseAnalytics.getInstance(this);

        loadingDialog.setCancelable(false);

        initViewModels();

        // Also added in onStart and removed in onStop.
        FridaDetector.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared before anything else, so detections arriving while paused are ignored by
        // onDetected.
        this.resumed = false;

        this.hideLoading();
        // Pairs with the registration in onResume. Unregistering a receiver that isn't registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        this.unregisterReceiver(this.notificationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.resumed = true;
        // Not exported, so other apps' broadcasts are not delivered. Only the action
        // "<package>.DISPLAY_MESSAGE" is received, and only while resumed.
        // What ContextCompat.registerReceiver(..., RECEIVER_NOT_EXPORTED) does (androidx.core 1.9, whose resources
        // this build's aapt can't link): the platform flag from API 33, the plain call before.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.notificationReceiver, new IntentFilter(getPackageName() + ".DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.notificationReceiver, new IntentFilter(getPackageName() + ".DISPLAY_MESSAGE"));
        }

        // Refreshed on every resume, so a system language change made while paused is picked up.
        this.updateLocale();

        FridaDetector.isFridaDetected();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Again after each onStop, which unregistered it.
        FridaDetector.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so a stopped activity no longer gets detection callbacks.
        FridaDetector.removeListener(this);
    }

    // Keeps text at the default scale regardless of the system font size
    protected void resetFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Example: fontScale 1.3 becomes 1. With density 2.0, scaledDensity becomes 2.0
            // instead of 2.6, so sp units render like dp.
            if (configuration.fontScale != 1) {
                configuration.fontScale = 1;
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                metrics.scaledDensity = configuration.fontScale * metrics.density;
                getBaseContext().getResources().updateConfiguration(configuration, metrics);
            }
        } catch (Exception e) {
            // Any failure is logged under the concrete class name and the activity keeps its
            // current scale.
            android.util.Log.e(this.getClass().getName(), e.getMessage());
        }
    }

    public TreeMap<Integer, String> getErrorMessages() {
        return errorMessages;
    }

    /**
     * Builds the authenticator on first use, then returns its current biometric level.
     */
    public int getBiometricType() {
        if (biometricHelper == null) {
            biometricHelper = new BiometricAuthenticator(this);
        }
        return biometricHelper.getBiometricLevel();
    }

    public DocumentViewModel getDocumentViewModel() {
        return documentViewModel;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * After showing the error, the view model's message is cleared. LiveData redelivers its last
     * value to new observers, for example after rotation, so the same error would otherwise appear
     * again.
     */
    public Observer<ServiceError> createErrorObserver(LoadableViewModel viewModel) {
        return errorMessage -> {
            if (errorMessage != null) {
                showError(errorMessage);

                if (null != viewModel) {
                    viewModel.clearMessage();
                }
            }
        };
    }

    public void shareDocument(Document document, String title) {
        shareDocument(document, title, null, null);
    }

    /**
     * The document content is written to cacheDir/documents/<fileName>, then exposed through the
     * "<package>.provider" FileProvider authority with temporary read permission. The authority
     * and path must match the provider's manifest configuration, or getUriForFile throws
     * IllegalArgumentException. The MIME type is "application/" plus the document's type, so "pdf"
     * becomes "application/pdf". The chooser starts with request code 9300, so onActivityResult
     * clears the cache afterwards. A write failure shows a warning instead.
     */
    public void shareDocument(Document document, String title, String subject, String text) {
        try {
            File tmpFile = new File(getCacheDir(), "documents" + File.separator + document.getFileName());

            // Getting the Uri only maps the path, so it can happen before the file is written.
            Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", tmpFile);

            FileUtils.writeToFile(document.getContent(), tmpFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/".concat(document.getMimeType()));

            if (null != subject) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }

            if (null != text) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }

            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            final int shareActivityResult = 9300;
            startActivityForResult(Intent.createChooser(intent, title), shareActivityResult);
        } catch (IOException e) {
            FloatingMessage.showWarning(this, getString(R.string.error_local_inesperado));
        }
    }

    /**
     * Uses the shared string resource as the chooser title.
     */
    public void shareDocument(Document document) {
        shareDocument(document, getString(R.string.compatir));
    }

    public void setToolBarBackgroundColor(int colorResource) {
        if (null != toolBar && UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue() == toolBar.getViewType()) {
            toolBar.setNormalBackgroundColor(ContextCompat.getColor(this, colorResource));
        }
    }

    /**
     * Maps a non-local error type to a localized string. Types not listed, such as RESPONSE_ERROR,
     * return null, which showError replaces with the generic message. Callers must pass a non-null
     * type, because switching on a null enum throws NullPointerException. It is protected so
     * subclasses can override the mapping.
     */
    protected String onResult(ServiceError.ErrorType errorType) {
        String message = null;

        switch (errorType) {

            case HTTP_COMUNICATION_ERROR:
                message = getResources().getString(R.string.error_local_response_unexpected);
                break;
            case CONNECTION_TIME_OUT:
                message = getResources().getString(R.string.error_local_timeout);
                break;
            case TRANSPORT_TO_LOCAL:
                message = getResources().getString(R.string.error_local_transformando_respuesta);
                break;
            case COMUNICATION_ERROR:
                message = getResources().getString(R.string.error_local_comunicacion);
                break;
            case CONNECTION_ERROR:
                message = getResources().getString(R.string.error_local_conexion);
                break;
            case UNEXPECTED_RESPONSE:
                message = getResources().getString(R.string.error_local_respuesta_inesperada);
                break;
            case SERVER_ERROR:
                message = getResources().getString(R.string.error_local_servidor);
                break;
            case UNEXPECTED:
                message = getResources().getString(R.string.error_local_inesperado);
                break;
            case CANCEL_BIOMETRIC_VALIDATION:
                message = getResources().getString(R.string.error_local_cancelacion_biometria);
                break;

        }
        return message;
    }

    public void setToolBar(final UnicajaBancoToolBar _toolBar) {
        toolBar = _toolBar;
    }

    public void setErrorMessages(final TreeMap<Integer, String> _errorMessages) {
        errorMessages = _errorMessages;
    }

    /**
     * Compares the MIME type case-insensitively. "pdf" opens the viewer with the given title and
     * share flag, "zip" goes straight to the share chooser, and other types or a null type are
     * ignored.
     */
    private void showDocumentDialog(Document document, String title, String sharingText, boolean showSharing) {
        if (null != document && null != document.getMimeType()) {
            if (document.getMimeType().toUpperCase().equals("PDF")) {
                PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
                pdfViewerFragment.setPdfSource(document);
                pdfViewerFragment.setTitle(title);
                pdfViewerFragment.setShowShare(showSharing);
                pdfViewerFragment.show(getSupportFragmentManager(), null);
            } else if (document.getMimeType().toUpperCase().equals("ZIP")) {
                shareDocument(document);
            }
        }
    }

    // Opens the integrity failure screen once, only while the activity is resumed
    @Override
    public void onDetected(int detectionCode) {
        if (this.resumed) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!integrityFailShown) {
                        integrityFailShown = true;
                        startActivity(new Intent(BaseActivity.this, IntegrityFailActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Registered only while resumed. Non-PushMessage "content" payloads are ignored. BIZUM needs
     * non-empty "numOperacion" and "cod_mensaje" to open AccessPointActivity. PSD2 opens the
     * validation screen with CLEAR_TOP. Other types show a dialog. For every PushMessage, the
     * matching system notification is cancelled by its id, so the tray entry disappears once
     * handled in-app.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent bundle) {
            final Serializable serializable = bundle.getSerializableExtra("content");

            if (serializable instanceof PushMessage) {
                final PushMessage pushMessage = (PushMessage) serializable;

                if (PushMessage.PushType.BIZUM.equals(pushMessage.getType())) {
                    String identifier = (String) bundle.getExtras().get("numOperacion");
                    String mesType = (String) bundle.getExtras().get("cod_mensaje");

                    if (TextFormatUtils.isNotEmptyOrNull(identifier) && TextFormatUtils.isNotEmptyOrNull(mesType)) {
                        Intent bizumIntent = new Intent(context, AccessPointActivity.class);
                        bizumIntent.putExtra("cod_mensaje", bundle.getExtras().getString("cod_mensaje"));
                        bizumIntent.putExtra("numOperacion", bundle.getExtras().getString("numOperacion"));
                        startActivity(bizumIntent);
                    }
                } else if(PushMessage.PushType.PSD2.equals(pushMessage.getType())) {
                    Intent psd2Intent = new Intent(context, PSD2PaymentValidationActivity.class);
                    psd2Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    psd2Intent.putExtra("content", pushMessage);
                    // Copies all broadcast extras, including "content" again, onto the PSD2
                    // intent.
                    psd2Intent.putExtras(bundle.getExtras());
                    startActivity(psd2Intent);
                } else {
                    showNotification(pushMessage);
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(pushMessage.getId());
            }
        }
    };

    /**
     * CRM messages first submit their message and delivery ids through crmViewModel. The dialog
     * can't be cancelled, and accepting finishes the activity only when it is a
     * ShowNotificationActivity. Null content is ignored.
     */
    protected void showNotification(PushMessage content) {
        if (content != null) {
            if (PushMessage.PushType.CRM.equals(content.getType())) {
                crmViewModel.submitCredentials(content.getMessageId(), content.getDeliveryId());
            }

            NotificationTextDialog dialog = NotificationTextDialog.newInstance();
            dialog.setMessage(content.getBody());
            dialog.setActivity(this);
            dialog.setTitle(getString(R.string.app_name));
            dialog.setAcceptButtonText(getString(R.string.dialog_ok));
            dialog.setListener(new DialogActionListener() {
                @Override
                public void onClose(String message) {
                }

                @Override
                public void onCancel(String message) {
                }

                @Override
                public void onAccept(String message) {
                    if (BaseActivity.this instanceof ShowNotificationActivity) {
                        finish();
                    }
                }
            });
            dialog.setSubtitle(content.getTitle());
            dialog.setCancelable(false);

            dialog.show("showNotification");
        }
    }
}
