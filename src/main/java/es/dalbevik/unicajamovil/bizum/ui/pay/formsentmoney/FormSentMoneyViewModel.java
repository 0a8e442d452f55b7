/*
 * Holds the send-money form's observable state: the concept text, an image Uri and the latest
 * session-check result. Setters and callbacks publish through postValue, so they may run on any
 * thread and observers receive values on the main thread. If several posts arrive before delivery,
 * only the last is kept.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class FormSentMoneyViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

  private MutableLiveData<String> conceptMessage = new MutableLiveData<>();

  private MutableLiveData<ErrorMessage> state = new MutableLiveData<>();

  private MutableLiveData<Uri> imageUri = new MutableLiveData<>();

  public FormSentMoneyViewModel(Application application) {
    super(application);
  }


  public MutableLiveData<String> getConceptMessage() {
    return conceptMessage;
  }

  public MutableLiveData<ErrorMessage> getState() {
    return state;
  }

  public MutableLiveData<Uri> getImageUri() {
    return imageUri;
  }

  @Override
  public void onResult(ErrorMessage errorMessage) {
    // Code 0 falls through to code 1, which posts the result and leaves the loading indicator as
    // it is. Any code outside 0 to 7 posts nothing.
    switch (errorMessage.getCode()) {
      case 0:

      case 1:
        state.postValue(errorMessage);
        break;

      // these codes also stop the loading indicator
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        state.postValue(errorMessage);
        postLoading(false);

        break;
    }
  }

  @Override
  public void onError(Call call, Throwable t) {
    errorData.postValue(t);
  }

  public void setImageUri(Uri uri) {
    imageUri.postValue(uri);
  }

  public void setMessage(String message) {
    conceptMessage.postValue(message);
  }
}
