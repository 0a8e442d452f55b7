package es.dalbevik.unicajamovil.bizum.ui.qr;

import android.app.Application;

import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.data.domain.model.qr.AlertResult;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.AlertCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

/**
 * Validates the session first and only then requests the alert QR; every outcome reaches the
 * activity through LiveData.
 */
public class QRViewModel  extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade repository;
    private q<ErrorMessage> stateLiveData = new q<>();
    private q<AlertResult> qrLiveData = new q<>();

    public QRViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    public q<AlertResult> getQrLiveData() {
        return qrLiveData;
    }

    public q<ErrorMessage> getStateLiveData() { return stateLiveData; }

    public void loadQr() {
        // Loading is switched on here and off once the session check stops the flow or the QR
        // request answers.
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    @Override
    public void onResult(ErrorMessage result) {
        // Codes 0 and 1 continue to the QR request after posting the session state; codes 2 to 7
        // post it and stop there.
        switch (result.getCode()) {
            case 0:
            case 1:
                // post sesion data
                stateLiveData.a(result);
                executeQrRequest();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                stateLiveData.a(result);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable exception) {
        errorData.a(exception);
    }

    /**
     * Success goes to qrLiveData, a service error to resultData and a transport failure to
     * errorData.
     */
    private void executeQrRequest() {

        repository.requestAlert(new AlertCallback() {
            @Override
            public void onSuccess(AlertResult alertResult) {
                updateValue(qrLiveData, alertResult);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.a(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable exception) {
                errorData.a(exception);
                postLoading(false);
            }

        });
    }

}
