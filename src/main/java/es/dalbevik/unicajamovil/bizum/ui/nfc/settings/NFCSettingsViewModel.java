/*
 * Receives session-check results for the settings screen and republishes them on statusLiveData.
 * Codes 0 and 1 are posted alone, codes 2 through 7 are posted and loading is turned off, and any
 * other code is ignored.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;

import retrofit2.Call;

public class NFCSettingsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

	private MutableLiveData<ErrorMessage> statusLiveData = new MutableLiveData<>();

	public NFCSettingsViewModel(Application application, DelegatingApiFacade apiFacade) {
		super(application);
	}

	@Override
	public void onResult(ErrorMessage message) {

		switch (message.getCode()) {

			case 0:
			case 1:

				// Loading is left as it is for these codes.
				statusLiveData.postValue(message);

				break;

			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:

				statusLiveData.postValue(message);

				// Parar el mensaje de Loading
				postLoading(false);

				break;

			default:

				break;

		}
	}

	@Override
	public void onError(Call call, Throwable t) {
		// Session call failures go to errorData without changing loading.
		errorData.postValue(t);
	}

	public MutableLiveData<ErrorMessage> getStatusLiveData() {
		return statusLiveData;
	}
}
