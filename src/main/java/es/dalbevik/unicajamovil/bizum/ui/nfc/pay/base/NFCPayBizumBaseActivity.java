/*
 * Abstract base for NFC pay screens that adds layout setup, failure mapping and a guarded loading
 * flag on top of the card activity. onCreate inflates the subclass layout and binds views before
 * the parent's onCreate runs. onResume calls the subclass hook after the parent's resume work.
 * Network and parsing failures become service error types shown through the inherited
 * displayError.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay.base;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class NFCPayBizumBaseActivity extends NFCPayCardActivity {


    protected UnicajaBancoToolBar unicajaBancoToolBar;
    protected RelativeLayout secondaryToolbar;
    protected BottomNavigationView navigation;
    protected RelativeLayout secondaryBottomBar;

    private boolean loading = false;



    /**
     * Layout resource inflated in onCreate; every concrete subclass supplies it.
     */
    protected abstract int getLayoutId();

    /**
     * Called on each resume, after the parent has set its resumed state and run its check.
     */
    protected abstract void onScreenResumed();

    /**
     * Tests run in order, so the more specific socket exceptions are caught before the general
     * IOException branch. Example: a SocketTimeoutException gives CONNECTION_TIME_OUT, a plain
     * IOException gives COMUNICATION_ERROR, and anything else gives UNEXPECTED_RESPONSE.
     */
    public void handleThrowable(Throwable t) {
        UnicajaBancoException e;
        if (t instanceof SocketTimeoutException)
            e = new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_TIME_OUT);
        else if (t instanceof ConnectException)
            e = new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_ERROR);
        else if (t instanceof IOException) {
            // Exact class match, so a subclass of SSLPeerUnverifiedException gets
            // COMUNICATION_ERROR; a match makes displayError show the pinning alert.
            if (t.getClass().equals(SSLPeerUnverifiedException.class))
                e = new UnicajaBancoException(ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION);
            else
                e = new UnicajaBancoException(ServiceError.ErrorType.COMUNICATION_ERROR);
        } else if (t instanceof JsonSyntaxException)
            e = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        else if (t instanceof Exception)
            e = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        else
            e = new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);

        // Only the error code carries over into the ServiceError that is displayed.
        ServiceError error = new ServiceError(e.getErrorCode());
        displayError(error);
    }

    /**
     * Null counts as false. Example: true, true, false shows the dialog once and then hides it. A
     * false call always runs hideLoading, even when nothing is showing.
     */
    public void setLoading(Boolean loading) {
        if (loading != null && loading) {
            if (!this.loading) {
                this.loading = true;
                showLoading();
            }
        } else {
            this.loading = false;
            hideLoading();
        }
    }

    public void showError(ServiceError error) {
        displayError(error);
    }


    @Override
    public void onBackPressed() {
        // With one entry left on the back stack the activity finishes rather than popping that
        // last fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the toolbar field is already set when
        // onToolbarSet runs. The toolbar binding is optional, hence the null check.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (unicajaBancoToolBar != null)
            onToolbarSet(unicajaBancoToolBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onScreenResumed();
    }


}
