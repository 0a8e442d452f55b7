/*
 * Base screen for the payment flow's activities. It inflates the subclass layout, binds views,
 * sets the toolbar, and tracks keyboard visibility and loading state. It also offers shared
 * helpers for errors, back navigation and logout. Subclasses supply the layout, the analytics
 * screen name and their view models, which are set up again on every resume. handleError turns
 * network and parsing exceptions into a service error shown with showError, and logoutWithMessage
 * wipes session state before opening the anonymous screen. Fragments built on the base fragment
 * classes cast their host activity to this type and read its toolbar.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.confirmation.ConfirmationViewModel;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumClient;
import es.dalbevik.unicajamovil.api.callback.RequestDispatcher;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.AnalyticsTagger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class BizumBaseActivity extends BaseActivity {

    private static final String TAG = BizumBaseActivity.class.getSimpleName();

    /**
     * Filled by view binding. It may stay null for layouts without it, which is why every toolbar
     * helper checks for null first.
     */
    protected UnicajaBancoToolBar	unicajaBancoToolBar;

    protected RelativeLayout secondaryToolbar;

    /**
     * Tracks whether the loading indicator is showing, so repeated true values call showLoading
     * only once.
     */
    private boolean					loading = false;

    /**
     * Stays null until initViewModel is called, so getConfirmationViewModel returns null before
     * that.
     */
    private ConfirmationViewModel confirmationViewModel;

    /**
     * Written only by the global layout listener in setupKeyboardListener and read through
     * isKeyboardOpen.
     */
    private boolean keyboardOpen = false;

    /**
     * Passed to the analytics tagger on each onResume.
     */
    protected abstract String getScreenName();

    protected abstract int getLayoutId();

    /**
     * Called on every onResume, not once, so implementations must tolerate repeated calls.
     */
    protected abstract void initViewModels();


    protected BottomNavigationView navigation;

    protected RelativeLayout secondaryBottomBar;

    /**
     * Ends the session with the remote-closed message.
     */
    public void endRemotelyClosedSession(){
        logoutWithMessage(getString(R.string.session_was_closed_by_remote_message));
    }


    public ConfirmationViewModel getConfirmationViewModel() {
        return confirmationViewModel;
    }

    /** Oculta el teclado en caso de que esté abierto **/
    public void hideKeyboard() {
        // The focused view supplies the window token. With nothing focused, the call does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Oculta los toolbars **/
    public void hideToolbars() {
        if ( null != unicajaBancoToolBar ) {
            unicajaBancoToolBar.setVisibility(View.GONE);
        }

        if ( null != secondaryToolbar ) {
            secondaryToolbar.setVisibility(View.GONE);
        }
    }

    public void initViewModel(){
        // The view model is scoped to this activity through the given factory, so its fragments
        // obtaining it from the activity share one instance.
        confirmationViewModel = ViewModelProviders.of(this, ViewModelFactory.create(BizumBaseActivity.this)).get(ConfirmationViewModel.class);
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public void setupKeyboardListener(){

        final View rootView = getWindow().getDecorView().getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        // The height difference is the root height minus the bottom of the visible
                        // frame. For example, root 2000 with visible bottom 1200 gives 800, above
                        // the 300 threshold, so the keyboard counts as open; a difference of 100
                        // would count as closed.
                        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
                        Log.d(TAG, "keypadHeight = " + heightDiff);

                        if (heightDiff > (int) (rootView.getRootView().getHeight() * 0.15)) { // 0.15 ratio is perhaps enough to determine keypad height.
                            if(!keyboardOpen) {
                                // keyboard is opened
                                keyboardOpen = true;
                            }

                        }
                        else {
                            if(keyboardOpen) {
                                keyboardOpen = false;
                            }
                        }

                    }
                });
    }

    /** Muestra los toolbars **/
    public void showToolbars() {
        if ( null != unicajaBancoToolBar ) {
            unicajaBancoToolBar.setVisibility(View.VISIBLE);
        }

        if ( null != secondaryToolbar ) {
            secondaryToolbar.setVisibility(View.VISIBLE);
        }
    }

    public void showMainToolbar() {
        if ( null != unicajaBancoToolBar ) {
            unicajaBancoToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null argument is treated as false. Hiding always calls hideLoading, even when nothing was
     * showing.
     */
    public void setLoading(Boolean loading) {

        if(loading != null && loading) {
            if(!this.loading) {
                this.loading = true;
                showLoading();
            }
        }else {
            this.loading = false;
            hideLoading();
        }
    }


    /**
     * Retrocede en la pila de fragments la cantidad de pasos que se indique en numPops
     */
    public void popFragments(int numPops){

        // The guard compares the number of attached fragments, not back stack entries, with
        // numPops. Each step goes through the overridden onBackPressed, which can finish the
        // activity before the loop ends.
        if(getSupportFragmentManager().getFragments().size() > 0 &&
                getSupportFragmentManager().getFragments().size() >= numPops){

            while(numPops > 0) {
                onBackPressed();
                numPops--;
            }
        }
    }

    /**
     * Used by endRemotelyClosedSession with the remote-closed text. Every reset runs before
     * startActivity, and finish closes this screen so back navigation cannot return to it.
     */
    public void logoutWithMessage(String message){
        // Limpia el objeto global
        if (getApplication() instanceof UnicajaApplication) {
            ((UnicajaApplication)getApplication()).reset();
        }

        // Resetea el estado guardado en las preferencias
        AppPreferences settings = AppPreferences.getInstance(this);
        settings.setCecaSessionOpenBizum(false);
        settings.setCodMensaje("");
        settings.setNumOperacion("");
        settings.setNavigateMain("");
        settings.setCecaSessionLastTimestampOpenBizum(0L);

        // Borra la sesion de la aplicacion
        OkHttpClientFactory.clearSession();

        // Destruye la instancia del servicio
        BizumClient.reset();

        // Limpia de datos relativos al API del cliente
        RequestDispatcher.release();

        // Limpio la instancia del API de servicios.
        DelegatingApiFacade.reset();

        // Abre AnonymousActivity con el mensaje de error
        Intent anons = new Intent(this, AnonymousActivity.class);
        // The anonymous screen gets the message together with an error flag set to true.
        anons.putExtra("INTENT_KEY_MESSAGE",message);
        anons.putExtra("INTENT_KEY_ERROR", true);
        startActivity(anons);
        // Finaliza esta actividad
        finish();
    }

    @Override
    public void onBackPressed() {

        // With a single back stack entry the activity finishes, so the user is not left with an
        // empty fragment container.
        if(getSupportFragmentManager().getBackStackEntryCount()==1){
            finish();
        }else{
            try {
                super.onBackPressed();
            }catch(IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, since binding looks views up in the
        // inflated content.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        if(unicajaBancoToolBar != null) {
            setToolBar(unicajaBancoToolBar);
        }

        setupKeyboardListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        initViewModels();
        AnalyticsTagger.tagScreen(this, this.getScreenName());
    }

    /**
     * SocketTimeoutException and ConnectException are both IOException subclasses, so they must be
     * tested before the IOException branch or they would map to the generic communication error.
     * The SSL test uses exact class equality, so a subclass of SSLPeerUnverifiedException falls
     * into the generic I/O case. Every other error, whether an Exception or not, ends as
     * UNEXPECTED_RESPONSE.
     */
    public void handleError(Throwable error) {
        UnicajaBancoException exception = null;

        // Error de timeout
        if ( error instanceof SocketTimeoutException ) {
            exception = new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_TIME_OUT);
        }
        // Error de conexion al servidor
        else if( error instanceof ConnectException ) {
            exception = new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_ERROR);
        }
        // Problema I/O con el servidor o Certificado SSL
        else if ( error instanceof IOException ) {

            // parece que no es un problema I/O, es un error de certificado SSL
            if ( error.getClass().equals(SSLPeerUnverifiedException.class)) {
                exception = new UnicajaBancoException(ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION);
            }
            // error de I/O generico
            else {
                exception = new UnicajaBancoException(ServiceError.ErrorType.COMUNICATION_ERROR);
            }
        }
        // Problemas con la respuesta el servidor
        else if ( error instanceof JsonSyntaxException ) {
            exception = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        }
        // Error no controlado/inesperado
        else if ( error instanceof Exception ) {
            exception = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        } else {
            // Algo raro ha ocurrido
            exception = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        }

        // Only the error code of the built exception reaches the screen, wrapped in a new
        // ServiceError.
        showError(new ServiceError(exception.getErrorCode()));
    }

    /**
     * Dada una activity y un resultado, lo manda a la activity
     */
    public void sendResultToActivity(Activity activity, PaymentResult result, String request) {
        if (activity instanceof PayActivity) {
            PayActivity payActivity = (PayActivity) activity;
            payActivity.getViewModel().getTransactionInfo().setBeneficiaryStatuses(result.getItems());
            payActivity.showPaySummary(request);
        } else if (activity instanceof DistributiveMainActivity) {
            DistributiveMainActivity distributiveMainActivity = (DistributiveMainActivity) activity;
            distributiveMainActivity.getViewModel().getTransactionSummary().setBeneficiaryStatuses(result.getItems());
            distributiveMainActivity.showPaySummary(request);
        }
    }

}
