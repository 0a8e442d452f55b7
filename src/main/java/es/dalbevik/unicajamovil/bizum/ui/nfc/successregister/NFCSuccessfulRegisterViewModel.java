/*
 * View model for the success-register screen; it adds nothing to BizumBaseViewModel beyond its
 * application-only constructor.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.successregister;

import android.app.Application;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;

public class NFCSuccessfulRegisterViewModel extends BizumBaseViewModel {
    public NFCSuccessfulRegisterViewModel(Application application) {
        super(application);
    }
}
