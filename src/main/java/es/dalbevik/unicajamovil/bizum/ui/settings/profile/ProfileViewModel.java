/*
 * Runs the profile picture network calls, but only after a session check. fetchProfile stores
 * whether to download or upload and asks SessionValidator to validate the session, with this
 * object as the callback; onResult then calls downloadImage or loadContent. Downloads are posted
 * to imageLiveData, upload responses to contentLiveData and session outcomes to events, with
 * loading turned on around each call and transport failures sent to errorData. For an upload,
 * setContentParams must run before fetchProfile(false), because loadContent reads the stored
 * fields.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.profile;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.api.callback.PaymentCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;

import retrofit2.Call;

public class ProfileViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "i";

    private DelegatingApiFacade repository;

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();

    private MutableLiveData<BizumContent> imageLiveData = new MutableLiveData<>();

    private MutableLiveData<AccountDto> contentLiveData = new MutableLiveData<>();

    /**
     * Shared between fetchProfile and onResult. A later fetchProfile call overwrites it before an
     * earlier session check finishes.
     */
    private boolean shouldLoadImage = false;

    /**
     * These stay empty until setContentParams runs. The fragment stores the Base64 image, the file
     * name and the extension here, in that order.
     */
    private String contentUserId = "";
    private String contentType = "";
    private String contentSuffix = "";


    public ProfileViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    @Override
    public void onResult(ErrorMessage message) {

        // Codes 0 and 1 post the event and continue with the stored action. Codes 2 to 7 post the
        // event and stop loading. Any other code does nothing: no event is posted and loading is
        // left unchanged.
        switch (message.getCode()) {

            case 0:
            case 1: {
                events.postValue(message);
                if (shouldLoadImage) {
                    downloadImage();
                } else {
                    loadContent(contentUserId, contentType, contentSuffix);
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                events.postValue(message);
                postLoading(false);
                break;
            }
            default:
                break;
        }
    }

    public void fetchProfile(boolean shouldLoadImage) {

        this.shouldLoadImage = shouldLoadImage;

        // The application context is passed so the check does not hold on to an activity.
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    private void downloadImage() {

        postLoading(true);

        // The first three arguments are fixed. onError only stops loading, so no image or error is
        // posted, while onFailure also posts the throwable to errorData.
        repository.downloadContent("USU", "IMG", "", new InsuranceCallback() {

            @Override
            public void onSuccess(BizumContent result) {
                Log.i(TAG, "l> onDownloadTransactionsImageSuccess");
                // postValue lets the network callback publish from any thread, and observers
                // receive the value on the main thread.
                imageLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess");
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "l> onDownloadTransactionsImageFailure");
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    private void loadContent(String contentUserId, String contentType, String contentSuffix) {

        postLoading(true);

        // The same fixed first three arguments are followed by the three stored content params. As
        // with the download, onError posts nothing and onFailure posts the throwable.
        repository.uploadContent("USU", "IMG", "", contentUserId, contentType, contentSuffix, new PaymentCallback() {

            @Override
            public void onSuccess(AccountDto result) {
                Log.i(TAG, "l> onLoadContentBizumSuccess");
                contentLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(TAG, "l> onLoadContentBizumUnsuccess");
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "l> onLoadContentBizumFailure");
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    public MutableLiveData<BizumContent> getImageData() {
        return imageLiveData;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    public MutableLiveData<AccountDto> getContent() {
        return contentLiveData;
    }

    @Override
    public void onError(Call call, Throwable error) {
        // A failure during session validation goes straight to errorData; loading is not changed
        // here.
        errorData.postValue(error);
    }

    public void setContentParams(String contentUserId, String contentType, String contentSuffix) {
        this.contentUserId = contentUserId;
        this.contentType = contentType;
        this.contentSuffix = contentSuffix;
    }
}
