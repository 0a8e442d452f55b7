/*
 * Loads the content attached to one movement once a session check passes, and publishes the
 * results through LiveData. openFlow hands this object to SessionValidator as the callback.
 * onResult posts the check's message to stateLiveData, and for codes 0 and 1 it calls loadContent,
 * which asks the repository for the content by the movement's image id. Downloaded content goes to
 * contentLiveData. Throwables from either step go to the inherited errorData. setMovement has to
 * run before a result with code 0 or 1 arrives, because loadContent reads movement directly.
 */
package es.dalbevik.unicajamovil.bizum.ui.detailmovement;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class DetailMovementViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * Tag for the Log.i lines written by the download callbacks.
     */
    private static final String TAG = "f";
    private DelegatingApiFacade repository;
    private Movement movement;
    /**
     * Receives the session-check message for codes 0 to 7; messages with other codes are never
     * posted here.
     */
    private MutableLiveData<ErrorMessage> stateLiveData = new MutableLiveData<>();

    /**
     * Gets a value only when the download succeeds, so observers see nothing on a service error or
     * a failure.
     */
    private MutableLiveData<BizumContent> contentLiveData = new MutableLiveData<>();


    public DetailMovementViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Sends the request with the fixed strings "OPE" and "IMG" plus the movement's image id. Each
     * of the three callbacks clears loading, so the spinner stops whatever the outcome.
     */
    private void loadContent() {

        // With no content id, no request is sent and loading is cleared here.
        if (movement.getImageId() != null) {

            // Descarga el contenido del movimiento
            repository.downloadContent("OPE", "IMG", movement.getImageId(), new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent response) {
                    Log.i(TAG, "l> onLoadContentBizumSuccess");
                    // postValue can be called from any thread, and observers receive the value on
                    // the main thread.
                    contentLiveData.postValue(response);
                    postLoading(false);
                }

                @Override
                public void onError(ServiceError error) {
                    Log.i(TAG, "l> onLoadContentBizumUnsuccess");
                    // A service error only clears loading; nothing reaches contentLiveData or
                    // errorData.
                    postLoading(false);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.i(TAG, "l> onLoadContentBizumFailure");
                    postLoading(false);
                    errorData.postValue(t);
                }
            });


        } else {
            postLoading(false);
        }
    }

    /**
     * Starts the flow; the outcome comes back through onResult or onError on this object.
     */
    public void openFlow() {
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }


    public MutableLiveData<BizumContent> getContentLiveData() {
        return contentLiveData;
    }

    public MutableLiveData<ErrorMessage> getStateLiveData() {
        return stateLiveData;
    }

    public void setMovement(Movement movement) {
        this.movement = movement;
    }

    @Override
    public void onResult(ErrorMessage message) {

        // Codes 0 and 1 go on to the download, so loading stays on until loadContent or a content
        // callback clears it. Codes 2 to 7 end the flow and clear loading. Any other code is ignored and leaves
        // loading as it was.
        switch (message.getCode()) {
            case 0:
            case 1:
                // The state is posted before the download starts, so observers get the message
                // ahead of any content.
                stateLiveData.postValue(message);
                loadContent();
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                stateLiveData.postValue(message);
                postLoading(false);
                break;

            default:
                break;
        }
    }

    /**
     * A throwable from the session check is passed to errorData, and loading is left as it was.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }
}
