package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.net.Uri;

import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.b_2;

public class FormSentMoneyViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

  private q<String> message3 = new q<>();

  private q<ErrorMessage> state = new q<>();

  private q<Uri> imageUri = new q<>();

  protected FormSentMoneyViewModel() {
    super(null);
  }


  public q<String> getMessage3() {
    return message3;
  }

  public q<ErrorMessage> getState() {
    return state;
  }

  public q<Uri> getImageUri() {
    return imageUri;
  }

  @Override
  public void onResult(ErrorMessage errorMessage) {
    // Code 0 falls through to the handling for 1 and only publishes the state. Codes outside 0–7
    // publish nothing.
    switch (errorMessage.getCode()) {
      case 0:

      case 1:
        state.a(errorMessage);
        break;

      // these codes also stop the loading indicator
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        state.a(errorMessage);
        postLoading(false);

        break;
    }
  }

  @Override
  public void onError(b_2 call, Throwable t) {
    // Call failures go to errorData, not state. The loading flag is not changed here.
    errorData.a(t);
  }

  public void setImageUri(Uri uri) {
    imageUri.a(uri);
  }

  public void setMessage(String message) {
    message3.a(message);
  }
}
