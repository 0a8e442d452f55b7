/*
 * Fetches the QR in two steps. loadQr turns loading on and asks SessionValidator to check the
 * session, with this view model as the callback. onResult posts the session outcome to
 * stateLiveData for the screen. Codes 0 and 1 then go on to request the QR, while codes 2 to 7
 * stop there and turn loading off. The QR request ends in one of three ways, each turning loading
 * off: the AlertResult goes to qrLiveData, a service error to resultData, and a failed call to
 * errorData.
 */
package es.dalbevik.unicajamovil.bizum.ui.qr;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.bizum.domain.model.qr.AlertResult;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.AlertCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class QRViewModel  extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade repository;
    /**
     * Carries the session outcome for every code from 0 to 7, so the screen can react to it.
     */
    private MutableLiveData<ErrorMessage> stateLiveData = new MutableLiveData<>();
    private MutableLiveData<AlertResult> qrLiveData = new MutableLiveData<>();

    public QRViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Observed by QRActivity, which draws each value and restarts its countdown.
     */
    public MutableLiveData<AlertResult> getQrLiveData() {
        return qrLiveData;
    }

    public MutableLiveData<ErrorMessage> getStateLiveData() { return stateLiveData; }

    public void loadQr() {
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    @Override
    public void onResult(ErrorMessage result) {
        switch (result.getCode()) {
            case 0:
            case 1:
                // post sesion data
                stateLiveData.postValue(result);
                executeQrRequest();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                stateLiveData.postValue(result);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable exception) {
        // A failed session-check call is reported through the same errorData stream as QR request
        // failures.
        errorData.postValue(exception);
    }

    private void executeQrRequest() {

        repository.requestQrCode(new AlertCallback() {
            @Override
            public void onSuccess(AlertResult alertResult) {
                updateValue(qrLiveData, alertResult);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable exception) {
                errorData.postValue(exception);
                postLoading(false);
            }

        });
    }

}
