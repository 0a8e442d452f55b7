/*
 * Drives the Bizum transfer screen by chaining service calls and publishing their results through
 * LiveData. startTransfer stores the reference, sets step to 2 and starts session validation.
 * onResult then loads the NFC profile when step is 1, or the Bizum user otherwise. With step 2 and
 * a user status of 2, it also queries the operation by reference. Results go to stepData,
 * selectedItem, paymentData, statusData and messageData, while resultData, errorData and
 * postLoading come from the base class. The step field is the shared state that picks each branch,
 * so it must be set before sendVerification runs.
 */
package es.dalbevik.unicajamovil.bizum.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.SimulationCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;


public class BizumViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback, NfcUtils.NfcStatusCallback {

    private static final String TAG = "a";

    private DelegatingApiFacade service;

    private MutableLiveData<ContentItem> distributionData = new MutableLiveData<>();
    private MutableLiveData<TransactionList> detailData = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> statusData = new MutableLiveData<>();
    private MutableLiveData<BizumUserQuery> paymentData = new MutableLiveData<>();
    private MutableLiveData<Integer> messageData = new MutableLiveData<>();
    /**
     * The values come from loadOperation and handleDetailResult. 0 means the user status was not
     * 2, 1 means the operation query was empty or failed, and 2 means a movement was found.
     */
    private MutableLiveData<Integer> stepData = new MutableLiveData<>();
    /**
     * Used as the lookup key in loadOperation and set only by startTransfer.
     */
    private String reference;
    private MutableLiveData<Movement> selectedItem = new MutableLiveData<>();

    public BizumViewModel(Application app, DelegatingApiFacade service) {
        super(app);
        this.service = service;
        // Runs once, at construction. The user profile request fills detailData, service errors go
        // to resultData and exceptions go to errorData.
        registerCallbacks();
    }


    private void startSession(){
        NfcUtils.loadNfcProfile(this.getApplication().getBaseContext(), service, this);
    }

    private void registerCallbacks() {

        this.service.getUserProfile(new ChargeCallback() {
            @Override
            public void onSuccess(TransactionList data) {
                detailData.postValue(data);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call r, Throwable t) {
                errorData.postValue(t);
            }
        });

    }

    /**
     * Picks the branch taken in onResult and loadPaymentDetail. A value of 1 leads to NFC profile
     * loading, 2 goes on to the operation lookup, and any other value stops after the payment
     * detail.
     */
    private int step = 0;

    private void loadOperation() {
        // Each outcome posts a stepData value and clears the loading flag, so the screen always
        // leaves the loading state once this call finishes.
        this.service.queryOperation("OPE", reference, new FundCallback() {
            @Override
            public void onSuccess(MovementList data) {

                // When several movements come back, only the first one is published.
                if (data.getMovements().size() > 0) {
                    selectedItem.postValue(data.getMovements().get(0));
                    stepData.postValue(2);
                } else {
                    stepData.postValue(1);
                }

                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {

                resultData.postValue(error);

                stepData.postValue(1);
                postLoading(false);
            }

            @Override
            public void onFailure(Call r, Throwable t) {
                postLoading(false);
                stepData.postValue(1);
                errorData.postValue(t);
            }
        });
    }


    public MutableLiveData<Movement> getSelectedItem() {
        return selectedItem;
    }


    public void requestDistribution() {
        service.getCrossSellingTexts("BIZUM-DIST-001", new SimulationCallback() {
            @Override
            public void onSuccess(ContentItem data) {
                distributionData.postValue(data);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call r, Throwable t) {
                errorData.postValue(t);

            }
        });
    }


    public MutableLiveData<ContentItem> getDistributionData() {
        return distributionData;
    }


    /**
     * After a reset, a successful validation loads the payment detail but skips the operation
     * lookup.
     */
    public void resetStep() {
        this.step = 0;
    }

    public void sendVerification() {

        // Loading is turned on here and turned off by whichever callback ends the chain.
        this.postLoading(true);

        SessionValidator.validateSession(getApplication().getApplicationContext(), service, this);

    }

    public void loadPaymentDetail() {
        this.service.getBizumUser(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery data) {
                paymentData.postValue(data);

                // Only step 2 goes on to the operation lookup; for any other step the chain ends
                // here.
                if (step == 2) {
                    handleDetailResult(data);
                } else {
                    postLoading(false);
                }
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call r, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    private void handleDetailResult(BizumUserQuery data) {
        // A null result, or any status other than 2, ends the chain with stepData 0.
        if (data != null && data.getStatus() == 2) {
            loadOperation();
        } else {
            stepData.postValue(0);
            postLoading(false);
        }
    }

    public MutableLiveData<BizumUserQuery> getPaymentData() {
        return paymentData;
    }


    public MutableLiveData<Integer> getStepData() {
        return stepData;
    }

    public MutableLiveData<ErrorMessage> getStatusData() {
        return statusData;
    }

    public void setStep(int step) {
        this.step = step;

    }

    @Override
    public void onResult(ErrorMessage message) {

        if (message != null) {
            // Codes 0 and 1 continue the chain. Codes 2 to 7 publish the status and end loading.
            // Any other code posts nothing.
            switch (message.getCode()) {
                case 0:
                case 1: {
                    this.statusData.postValue(message);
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
                    this.statusData.postValue(message);
                    this.postLoading(false);
                }
                break;
            }
        }
    }

    @Override
    public void onError(Call r, Throwable t) {
        this.errorData.postValue(t);
    }

    @Override
    public void onStatusChanged(int result) {
        // Maps the profile status to a message index: 0 gives 2, 1 gives 3, 2 gives 1 and 3 gives
        // 0. Status 4 is only logged, and other values post nothing. Loading is cleared afterwards
        // in every case.
        switch (result) {
            case 0:
                this.messageData.postValue(2);
                break;
            case 1:
                this.messageData.postValue(3);
                break;
            case 2:
                this.messageData.postValue(1);
                break;
            case 3:
                this.messageData.postValue(0);
                break;
            case 4:
                Log.e(TAG, "l> Caso no contemplado");
                break;

        }
        this.postLoading(false);
    }

    @Override
    public void onError(ServiceError error) {
        this.resultData.postValue(error);
        this.postLoading(false);
    }

    @Override
    public void onFailure(Throwable t) {

        this.errorData.postValue(t);
        this.postLoading(false);
    }

    /**
     * The step must be set before sendVerification, because onResult reads it when validation
     * completes.
     */
    public void startTransfer(String reference) {
        this.step = 2;
        this.reference = reference;
        this.sendVerification();
    }

}
