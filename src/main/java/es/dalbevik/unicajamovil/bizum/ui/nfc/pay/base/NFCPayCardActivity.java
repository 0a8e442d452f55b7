/*
 * Base card activity for NFC pay screens that handles the loading dialog, error display, a
 * document viewer and integrity checks. onCreate observes a document view model. Its results open
 * a PDF viewer, its messages go to displayError, and its loading flag shows or dismisses the
 * shared progress dialog. The activity registers as a detector listener in onCreate and onRestart,
 * unregisters in onStop, and runs a check on each resume. A detection while resumed opens the
 * integrity failure screen at most once per instance.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.obvatro.mpa.activity.CardActivity;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.feature.security.FridaDetector;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.util.FileUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.ProgressDialogFragment;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.common.viewmodel.DocumentViewModel;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.IntegrityFailActivity;

import java.util.Locale;

/**
 * Implements the detector listener so that detections reach onDetected.
 */
public class NFCPayCardActivity extends CardActivity implements FridaDetector.Listener {

    /**
     * Tag for the keyboard height log in watchKeypad.
     */
    private static final String TAG = NFCPayCardActivity.class.getSimpleName();
    /**
     * One dialog instance is shared by showLoading, hideLoading and the view model's loading
     * observer.
     */
    private ProgressDialogFragment loadingDialog;
    private DocumentViewModel viewModel = null;

    /**
     * True from onResume until onPause; onDetected acts only while it is true.
     */
    private boolean resumed = false;
    /**
     * Set once the failure screen has started; nothing in this class resets it, so later
     * detections start nothing.
     */
    private boolean integrityFailShown = false;
    /**
     * Updated by the layout listener in watchKeypad as the visible frame shrinks or grows.
     */
    private boolean keypadOpen = false;


    /**
     * Built at construction, so the loading observer can use the dialog without a null check.
     */
    public NFCPayCardActivity() {
        loadingDialog = new ProgressDialogFragment();
    }

    /**
     * Reads the first locale from the locale list on Android N and later, or from the older
     * configuration field before that. Resources, configuration and list are each checked for null
     * and emptiness along the way.
     */
    private void logLocale(){
        Resources resources = getResources();
        if(resources != null) {
            Configuration configuration = resources.getConfiguration();
            if(configuration != null) {
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                    LocaleList locales = configuration.getLocales();
                    if(locales != null && !locales.isEmpty()){
                        Locale locale = locales.get(0);
                    }
                } else {
                    Locale locale =  configuration.locale;
                }
            }
        }

    }

    /**
     * The view model is scoped to this activity. Each observer ignores null values. Results and
     * messages first set loading to false, and that reaches the third observer, which dismisses
     * the dialog.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(DocumentViewModel.class);
        viewModel.getResults().observe(this, document -> {
            if (document != null) {
                viewModel.setLoading(false);
                showDocumentDialog(document, getString(R.string.fragment_pdf_viewer_title_documento), getString(R.string.compatir), true);
            }
        });

        viewModel.getMessage().observe(this, serviceMessage -> {
            if (serviceMessage != null) {
                viewModel.setLoading(false);
                displayError(serviceMessage);
            }
        });

        // Here the dialog is shown with no tag, whereas showLoading uses the tag MODAL.
        viewModel.getLoading().observe(this, loading -> {
            if (loading != null) {
                if (loading) {
                    loadingDialog.setCancelable(false);
                    loadingDialog.show(getSupportFragmentManager(), null);
                } else
                    loadingDialog.requestDismiss();
            }
        });
    }

    /**
     * The alert is not cancelable. Its positive button gets a new click listener once the alert is
     * shown, replacing the builder's default, which would dismiss the dialog. After the
     * replacement, tapping opens the browser screen and the alert stays up.
     */
    private void showPinningAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.base_activity_alert_pinning_title))
                .setMessage(getString(R.string.base_activity_alert_pinning_message))
                .setPositiveButton(getString(R.string.base_activity_alert_pinning_button_positive), null)
                .setCancelable(false);

        final AlertDialog dialog = builder.create();
        // The positive button can be fetched only once the dialog has been created and shown,
        // hence the show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialogInterface) {
                Button bPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                bPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View viewI) {
                        Intent intent = new Intent(NFCPayCardActivity.this, BrowserActivity.class);
                        // The address goes to the browser screen as the urlArgument extra.
                        intent.putExtra("urlArgument", "https://areaprivada.bankapp.example/goto?c=appa");
                        startActivity(intent);
                    }
                });
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 9300 call FileUtils.clearCache; other codes only reach the
        // superclass.
        if(requestCode == 9300){
            FileUtils.clearCache(this);
        }
    }

    /**
     * The progress dialog, the observers, the detector listener and the keyboard watcher are all
     * set up before the parent card activity's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //inicializamos el tracker de google analytics
        FirebaseAnalytics.getInstance(this);

        loadingDialog.setCancelable(false);
        observeViewModel();

        // Registered here and again in onRestart, removed in onStop.
        FridaDetector.addListener(NFCPayCardActivity.this);

        //Vamos a escuchar si el teclado está desplegado
        watchKeypad();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that detector callbacks are ignored while paused, and any loading dialog is
        // dismissed as the screen leaves the foreground.
        resumed = false;
        hideLoading();
    }


    @Override
    public void onResume(){
        super.onResume();
        // Set after super.onResume and before the detector check, so a detection reported by that
        // check finds the flag already true.
        resumed = true;
        logLocale();

        // The return value is ignored; this activity reacts to detections only through onDetected.
        FridaDetector.isFridaDetected();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with addListener in onRestart, because onCreate does not run again when a stopped
        // activity comes back.
        FridaDetector.removeListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FridaDetector.addListener(NFCPayCardActivity.this);
    }

    /**
     * Skipped while the activity is finishing; otherwise requestDismiss is called even if the
     * dialog is not showing.
     */
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null)
            loadingDialog.requestDismiss();
    }


    /**
     * On each global layout of the window root, compares the root height with the bottom of the
     * visible frame. Example: a 2000 px root with a visible bottom of 1200 px gives 800 px, above
     * the 300 px threshold, so keypadOpen becomes true. A 100 px difference sets it back to false.
     */
    public void watchKeypad() {
        final View activityRootView = getWindow().getDecorView().getRootView();

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {

                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);

                int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
                Log.d(TAG, "keypadHeight = " + heightDiff);

               if (heightDiff > activityRootView.getRootView().getHeight() * 0.15) { // if more than 15% of the screen, its probably a keypad...
                    if (!keypadOpen){
                        keypadOpen = true;
                    }
                } else {
                    if (keypadOpen){
                        keypadOpen = false;
                    }
                }
            }
        });

    }


    /**
     * Shows only when the activity is not finishing and the dialog is neither visible nor added,
     * so it is never added to the fragment manager twice.
     */
    public void showLoading() {
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isVisible() && !loadingDialog.isAdded())
            loadingDialog.show(getSupportFragmentManager(), "MODAL");
    }


    /**
     * Maps local error types to string resources. Types without a case, such as RESPONSE_ERROR or
     * SSLPEERUNVERIFIEDEXCEPTION, return null.
     */
    protected String getErrorMessage(ServiceError.ErrorType errorType) {
        String errorMessage = null;
        switch (errorType) {
            case CONNECTION_ERROR:
                errorMessage=getResources().getString(R.string.error_local_conexion);
                break;
            case CONNECTION_TIME_OUT:
                errorMessage=getResources().getString(R.string.error_local_timeout);
                break;
            case COMUNICATION_ERROR:
                errorMessage=getResources().getString(R.string.error_local_comunicacion);
                break;
            case HTTP_COMUNICATION_ERROR:
                errorMessage= getResources().getString(R.string.error_local_response_unexpected);
                break;
            case SERVER_ERROR:
                errorMessage=getResources().getString(R.string.error_local_servidor);
                break;
            case TRANSPORT_TO_LOCAL:
                errorMessage=getResources().getString(R.string.error_local_transformando_respuesta);
                break;
            case UNEXPECTED:
                errorMessage=getResources().getString(R.string.error_local_inesperado);
                break;
            case UNEXPECTED_RESPONSE:
                errorMessage=getResources().getString(R.string.error_local_respuesta_inesperada);
                break;
        }
        return errorMessage;

    }

    /**
     * Dismisses the loading dialog before anything else. RESPONSE_ERROR shows the server's detail
     * text as is. A null type, an unmapped type or an empty detail falls back to the generic
     * empty-response string before the floating message appears.
     */
    public void displayError(ServiceError serviceError) {
        hideLoading();
        if (ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION.equals(serviceError.getType())) {
            //Debe de mostrarse el aviso informando a partir de que momento no puede navegar:
            showPinningAlert();
        } else {
            String appErrorMessage = null;
            if (serviceError.getType() != null) {
                if (serviceError.getType().equals(ServiceError.ErrorType.RESPONSE_ERROR)) {
                    //Tenemos que mostrar el mensaje tal cual nos vienen del backend:
                    appErrorMessage = serviceError.getDetail();
                } else {
                    //Los errores son gestionados desde e entorno local según el fichero strings.xml del idioma seleccionado
                    appErrorMessage = getErrorMessage(serviceError.getType());
                }
            }
            if (appErrorMessage == null || appErrorMessage.isEmpty())
                appErrorMessage = getResources().getString(R.string.error_remoto_vacio);
            FloatingMessage.showError(this, appErrorMessage);
        }
    }


    /**
     * A new viewer fragment is built on each call and shown without a tag, carrying the given
     * title and share flag.
     */
    private void showDocumentDialog(Document document, String title, String subtitle, boolean showShare) {
        PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
        pdfViewerFragment.setPdfSource(document);
        pdfViewerFragment.setTitle(title);
        pdfViewerFragment.setShowShare(showShare);
        pdfViewerFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * The resumed check happens on the caller's thread. The start is posted to the UI thread, and
     * there integrityFailShown is tested and set, so repeated detections start the failure screen
     * only once.
     */
    @Override
    public void onDetected(int error){
        if(resumed)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!integrityFailShown){
                        integrityFailShown = true;
                        startActivity(new Intent(NFCPayCardActivity.this, IntegrityFailActivity.class));
                    }
                }
            });
    }

    // Hook for subclasses to configure the bound toolbar
    public void onToolbarSet(UnicajaBancoToolBar toolbar) {
    }

}
