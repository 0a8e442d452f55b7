/*
 * View model for the NFC pay screen that holds one pending flag, false at start, which
 * clearPending sets back to false.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay;

import android.app.Application;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;

public class NFCPayViewModel extends BizumBaseViewModel {

    private boolean pending = false;

    public NFCPayViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
    }

    /**
     * Ends with the flag false whatever it was before, so repeated calls are harmless.
     */
    public void clearPending(){
        if (pending) {
            pending = false;
        }
    }

}
