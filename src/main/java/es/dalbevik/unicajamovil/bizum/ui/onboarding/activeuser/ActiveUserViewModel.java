/*
 * Registers a new user or modifies an existing one after a session check, and separately starts a
 * signing request through a switchMap. Callers first store the personal data with setUserDetails
 * and the contact data with setContactData, choose the path with setModifying, then call
 * loadBizumUser. onResult reads the stored LiveData values and calls either modifyUser or
 * activateNewUser. A successful activation with status 1 chains a content upload that uses the
 * contact data. Each remote call posts its result to its own LiveData and its errors to the
 * inherited result and error LiveData, and clears loading.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumDataListener;
import es.dalbevik.unicajamovil.api.callback.PaymentCallback;
import es.dalbevik.unicajamovil.api.callback.ProductCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;
import es.dalbevik.unicajamovil.bizum.domain.model.user.SexValue;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class ActiveUserViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private final String tag = ActiveUserViewModel.class.getSimpleName();

    private androidx.lifecycle.MutableLiveData<ErrorMessage> events = new androidx.lifecycle.MutableLiveData<>();
    private DelegatingApiFacade apiFacade;
    private androidx.lifecycle.MutableLiveData<SexValue> activeNewUserResult = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<TransferNotice> modifyUserResult = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<AccountDto> loadContentResult = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<String> firstName = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> lastName = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> documentNumber = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> phoneNumber = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> phone = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> email = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<String> pin = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Link> requestData = new androidx.lifecycle.MutableLiveData<>();
    private LiveData<Title> requestResult;
    private TransferActions bizumHelper = null;
    /**
     * False by default, so loadBizumUser takes the activation path unless setModifying(true) was
     * called first.
     */
    private boolean modifying = false;

    public ActiveUserViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);
        this.apiFacade = apiFacade;
        this.bizumHelper = new TransferActionsImpl(getApplication());
        // switchMap runs the function only while requestResult has an active observer. The
        // function hands requestResult itself and the base result LiveData to signTransfer, then
        // returns null, so switchMap adds no source of its own for requestResult.
        requestResult = androidx.lifecycle.Transformations.switchMap(
                requestData, link -> {
                    bizumHelper.signTransfer(link.getTitle(), link.getUrl(), requestResult, getResultData());
                    return null;
                });
    }

    androidx.lifecycle.MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    public LiveData<Title> getRequestResult() {
        return requestResult;
    }

    /**
     * Only starts the session check, and the user call follows from onResult. It does not turn
     * loading on itself.
     */
    void loadBizumUser() {
        SessionValidator.validateSession(getApplication().getApplicationContext(), apiFacade, this);
    }


    public androidx.lifecycle.MutableLiveData<SexValue> getActiveNewUserResult() {
        return activeNewUserResult;
    }

    public androidx.lifecycle.MutableLiveData<TransferNotice> getModifyUserResult() {
        return modifyUserResult;
    }

    private void activateNewUser(String firstName, String lastName, String documentNumber, String phoneCode) {
        apiFacade.addUser(firstName, lastName, documentNumber, phoneCode, new BizumDataListener() {
            @Override
            public void onSuccess(SexValue result) {
                Log.i(tag, "l> onActiveNewUserBizumSuccess");
                activeNewUserResult.postValue(result);
                // The follow-up upload needs status 1 and a non-empty phone and pin; email is not
                // checked and may be null. Example: status 1 with the phone set but the pin empty
                // posts the result and stops there.
                if (result.getStatus() == 1 && TextFormatUtils.isNotEmptyOrNull(phone.getValue()) &&
                        TextFormatUtils.isNotEmptyOrNull(pin.getValue()) && TextFormatUtils.isNotEmptyOrNull(pin.getValue())) {
                    loadContentBizum(phone.getValue(), email.getValue(), pin.getValue());
                }
                // Loading is cleared here even when the upload has just started, and the upload's
                // own callbacks clear it again.
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(tag, "l> onActiveNewUserBizumUnsuccess");
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(tag, "l> onActiveNewUserBizumFailure");
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    private void modifyUser(String firstName, String lastName, String documentNumber, String phoneCode) {
        apiFacade.modifyUser("MODF", firstName, lastName, documentNumber, phoneCode, new ProductCallback() {
            @Override
            public void onSuccess(TransferNotice result) {
                Log.i(tag, "l> onModifyUserSuccess");
                modifyUserResult.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(tag, "l> onModifyUserUnsuccess");
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(tag, "l> onModifyUserFailure");
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    private void loadContentBizum(String phone, String email, String pin) {
        // Passes two fixed codes and an empty string ahead of the contact data, and the result is
        // posted to loadContentResult.
        apiFacade.uploadContent("USU", "IMG", "", phone, email, pin, new PaymentCallback() {
            @Override
            public void onSuccess(AccountDto result) {
                Log.i(tag, "l> onLoadContentBizumSuccess");
                loadContentResult.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(tag, "l> onLoadContentBizumUnsuccess");
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(tag, "l> onLoadContentBizumFailure");
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    public void setModifying(boolean modifying) {
        this.modifying = modifying;
    }

    @Override
    public void onResult(ErrorMessage msg) {
        // codes 0 and 1 let the request go on; 2 to 7 only report the event
        switch (msg.getCode()) {
            case 0:
            case 1:
                events.postValue(msg);

                // Reads the values stored by setUserDetails, and any value not yet set is passed
                // as null.
                if (modifying) {
                    modifyUser(firstName.getValue(), lastName.getValue(), documentNumber.getValue(), phoneNumber.getValue());
                } else {
                    activateNewUser(firstName.getValue(), lastName.getValue(), documentNumber.getValue(), phoneNumber.getValue());
                }
                // Clears loading as soon as the call is sent, before its reply, and the callbacks
                // clear it again.
                postLoading(false);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(msg);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Unlike onResult and the request callbacks, leaves the loading state as it is.
        errorData.postValue(t);
    }

    /**
     * Uses setValue, so it must be called on the main thread and before loadBizumUser, whose
     * onResult reads these values.
     */
    void setUserDetails(String firstName, String lastName, String documentNumber, String phoneNumber) {
        this.firstName.setValue(firstName);
        this.lastName.setValue(lastName);
        this.documentNumber.setValue(documentNumber);
        this.phoneNumber.setValue(phoneNumber);
    }

    /**
     * The same main-thread rule applies here. Phone and pin gate the upload after activation,
     * while email only travels with it.
     */
    void setContactData(String phone, String email, String pin) {
        this.phone.setValue(phone);
        this.email.setValue(email);
        this.pin.setValue(pin);
    }

    /**
     * Packs the identifier as the title and the signature key as the url of a Link. Setting
     * requestData triggers signTransfer through the switchMap while requestResult is observed, and
     * it must run on the main thread because it uses setValue.
     */
    public void postRequest(String identifier, String signatureKey) {
        Link link = new Link();
        link.setTitle(identifier);
        link.setUrl(signatureKey);
        requestData.setValue(link);
    }
}
