/*
 * Holds the reset stream that the notice fragment watches, and wipes the NFC user and contract
 * stored in app preferences.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.notice;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;

public class NFCProcessingViewModel extends BizumBaseViewModel {

    /**
     * Starts with no value, so the fragment's observer does nothing until something posts to it.
     */
    private MutableLiveData<Boolean> resetTrigger = new MutableLiveData<>();

    public NFCProcessingViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
    }

    public MutableLiveData<Boolean> getResetTrigger() { return resetTrigger; }

    /**
     * Clears by overwriting both preference entries with empty strings rather than removing them.
     */
    public void clearStoredData () {
        AppPreferences appPreferences = AppPreferences.getInstance(getApplication().getApplicationContext());

        appPreferences.setNfcUser("");
        appPreferences.setNfcContract("");
    }
}
