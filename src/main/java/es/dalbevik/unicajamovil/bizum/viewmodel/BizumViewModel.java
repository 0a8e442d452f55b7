package es.dalbevik.unicajamovil.bizum.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.SimulationCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.payment.domain.model.movement.Movement;
import es.dalbevik.unicajamovil.payment.domain.model.movement.MovementList;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;
import es.dalbevik.unicajamovil.payment.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.b_2;


/**
 * Transfer flow: startTransfer, then session validation, then onResult, then loadPaymentDetail,
 * then handleDetailResult, then loadOperation. stepData ends at 0 (status not 2), 1 (no movement
 * or error) or 2 (first movement selected).
 */
public class BizumViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback, NfcUtils.NfcStatusCallback {

    private static final String TAG = "a";

    private DelegatingApiFacade service;

    private q<ContentItem> distributionData = new q<>();
    private q<TransactionList> detailData = new q<>();
    private q<ErrorMessage> statusData = new q<>();
    private q<BizumUserQuery> paymentData = new q<>();
    private q<Integer> messageData = new q<>();
    private q<Integer> stepData = new q<>();
    private String reference;
    private q<Movement> selectedItem = new q<>();

    public BizumViewModel(Application app, DelegatingApiFacade service) {
        super(app);
        this.service = service;
        // Registered in the constructor so transaction notices reach detailData from creation on.
        registerCallbacks();
    }


    private void startSession(){
        NfcUtils.loadNfcProfile(this.c().getBaseContext(), service, this);
    }

    private void registerCallbacks() {

        this.service.notifyTransactions(new ChargeCallback() {
            @Override
            public void onSuccess(TransactionList data) {
                detailData.a(data);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.a(error);
            }

            @Override
            public void onFailure(b_2 r, Throwable t) {
                errorData.a(t);
            }
        });

    }

    /**
     * Read when callbacks arrive, not when requests start, so changing it mid-request changes
     * which branch runs.
     */
    private int step = 0;

    /**
     * Uses the reference stored by startTransfer.
     */
    private void loadOperation() {
        this.service.requestMovements("OPE", reference, new FundCallback() {
            @Override
            public void onSuccess(MovementList data) {

                // Only the first movement is kept; an empty list moves to step 1.
                if (data.getItems().size() > 0) {
                    selectedItem.a(data.getItems().get(0));
                    stepData.a(2);
                } else {
                    stepData.a(1);
                }

                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {

                // Both error paths fall back to step 1 and clear loading.
                resultData.a(error);

                stepData.a(1);
                postLoading(false);
            }

            @Override
            public void onFailure(b_2 r, Throwable t) {
                postLoading(false);
                stepData.a(1);
                errorData.a(t);
            }
        });
    }


    public q<Movement> getSelectedItem() {
        return selectedItem;
    }


    public void requestDistribution() {
        // Only a successful response stores the item and clears loading.
        service.requestContent("BIZUM-DIST-001", new SimulationCallback() {
            @Override
            public void onSuccess(ContentItem data) {
                distributionData.a(data);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.a(error);
            }

            @Override
            public void onFailure(b_2 r, Throwable t) {
                errorData.a(t);

            }
        });
    }


    public q<ContentItem> getDistributionData() {
        return distributionData;
    }


    /**
     * With step 0, loadPaymentDetail stops after posting the user data instead of continuing the
     * flow.
     */
    public void resetStep() {
        this.step = 0;
    }

    public void sendVerification() {

        // Loading is set before validation; the callback methods below clear it.
        this.postLoading(true);

        SessionValidator.validateSession(c().getApplicationContext(), service, this);

    }

    public void loadPaymentDetail() {
        this.service.notifyData(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery data) {
                // Posted before the step check, so observers get the data on both branches.
                paymentData.a(data);

                if (step == 2) {
                    handleDetailResult(data);
                } else {
                    postLoading(false);
                }
            }

            @Override
            public void onError(ServiceError error) {
                resultData.a(error);
                postLoading(false);
            }

            @Override
            public void onFailure(b_2 r, Throwable t) {
                postLoading(false);
                errorData.a(t);
            }
        });
    }

    private void handleDetailResult(BizumUserQuery data) {
        // A null result or any status other than 2 ends at step 0.
        if (data != null && data.getStatus() == 2) {
            loadOperation();
        } else {
            stepData.a(0);
        }
    }

    public q<BizumUserQuery> getPaymentData() {
        return paymentData;
    }


    public q<Integer> getStepData() {
        return stepData;
    }

    public q<ErrorMessage> getStatusData() {
        return statusData;
    }

    public void setStep(int step) {
        this.step = step;

    }

    @Override
    public void onResult(ErrorMessage message) {

        // A null message and codes outside 0 to 7 are ignored and leave loading unchanged.
        if (message != null) {
            switch (message.getCode()) {
                case 0:
                case 1: {
                    this.statusData.a(message);
                    // step 1 continues with the NFC profile, any other step with the payment detail
                    if (this.step == 1) {
                        this.startSession();
                    } else {
                        this.loadPaymentDetail();
                    }
                }
                break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    // Codes 2 to 7 end the flow here.
                    this.statusData.a(message);
                    this.postLoading(false);
                }
                break;
            }
        }
    }

    @Override
    public void onError(b_2 r, Throwable t) {
        this.errorData.a(t);
    }

    @Override
    public void onStatusChanged(int result) {
        // Maps result to message: 0→2, 1→3, 2→1, 3→0. A result of 4 is only logged, and any other
        // value posts nothing.
        switch (result) {
            case 0:
                this.messageData.a(2);
                break;
            case 1:
                this.messageData.a(3);
                break;
            case 2:
                this.messageData.a(1);
                break;
            case 3:
                this.messageData.a(0);
                break;
            case 4:
                Log.e(TAG, "l> Caso no contemplado");
                break;

        }
        // Runs for every result, including unmapped ones.
        this.postLoading(false);
    }

    @Override
    public void onError(ServiceError error) {
        this.resultData.a(error);
        this.postLoading(false);
    }

    @Override
    public void onFailure(Throwable t) {

        this.errorData.a(t);
        this.postLoading(false);
    }

    public void startTransfer(String reference) {
        // Step and reference must be set before verification, because the callbacks read them.
        this.step = 2;
        this.reference = reference;
        this.sendVerification();
    }

}
