/*
 * Drives the authorization step of a payment. It stores the operation data, checks the session,
 * sends the payment with the coordinate and security code, and publishes the outcome through
 * LiveData. setOperationData starts the chain through loadAuthorization, which asks
 * SessionValidator to check the session. The answer arrives in onResult, where the accepted codes
 * lead to submitOperation. A successful payment passes through processResponse, which may upload
 * the stored photo for each accepted item before posting the result. Failures go to the inherited
 * resultData and errorData. setPendingRequest starts a separate path that signs a transfer.
 */
package es.dalbevik.unicajamovil.bizum.ui.authorization;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ContractCallback;
import es.dalbevik.unicajamovil.api.callback.PaymentCallback;
import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.SignatureData;
import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.List;

public class AuthorizationViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {


    private static final String TAG = "j";

    private DelegatingApiFacade bizumService;

    private MutableLiveData<ErrorMessage> eventData = new MutableLiveData<>();
    private MutableLiveData<PaymentResult> responseData = new MutableLiveData<>();
    /**
     * Both codes start empty rather than null, so submitOperation always has a string to send even
     * before setOperationData runs.
     */
    private String operationId = "";
    private String securityCode = "";

    private MutableLiveData<Boolean> formValid = new MutableLiveData<>();

    /**
     * Read in processResponse for the base64 photo, so it must be set before a payment succeeds.
     */
    private TransactionInfo originAccount;


    private TransferActions sender = null;
    private LiveData<Title> signatureResult;
    private MutableLiveData<Link> pendingRequest = new MutableLiveData<>();

    /**
     * signatureResult is built from pendingRequest with Transformations.map. The mapping only runs
     * while signatureResult has an active observer, so a request set with no observer is not
     * signed until one attaches. The mapped value is null; the signing happens as a side effect of
     * the mapping.
     */
    public AuthorizationViewModel(@NonNull Application application, DelegatingApiFacade service) {
        super(application);
        this.bizumService= service;
        sender = new TransferActionsImpl(getApplication());
        signatureResult = Transformations.map(pendingRequest, data -> {
            sender.signTransfer(data.getTitle(), data.getUrl(),signatureResult,getMessage());
            return null;
        });
    }

    /**
     * Builds the payment parameters from the stored operationId and securityCode, so
     * setOperationData has to run first.
     */
    private void submitOperation() {

        CoordinateParams coordinateParam = new CoordinateParams();
        coordinateParam.setCoordinate(operationId);
        // When no security code was given, a fixed default is sent as the dual channel value
        // instead of an empty one.
        coordinateParam.setDualChannel(TextFormatUtils.isNotEmptyOrNull(securityCode)?securityCode:"111111");

        bizumService.sendPayment(coordinateParam, new ContractCallback() {
            // Loading is not turned off here; processResponse does that after publishing the
            // response.
            @Override
            public void onSuccess(PaymentResult contractResponse) {

                processResponse(contractResponse);

            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }


            @Override
            public void onFailure(retrofit2.Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);

            }
        });

    }

    /**
     * Loading stays on until onResult, a payment callback or an upload callback posts false.
     */
    public void loadAuthorization() {
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(),bizumService,this);
    }


    public MutableLiveData<Boolean> getFormValid() {
        return formValid;
    }


    public MutableLiveData<ErrorMessage> getEventData() {
        return eventData;
    }

    public LiveData<Title> getSignatureResult() {
        return signatureResult;
    }

    public MutableLiveData<PaymentResult> getResponseData() {
        return responseData;
    }

    /**
     * Attaches the base64 image to the given transaction as a jpg. All three callbacks turn
     * loading off, and the success value is only logged.
     */
    private void uploadOperationPhoto(String image, String transactionId) {


        bizumService.uploadContent("OPE", "IMG", transactionId, image, "fotoOperacion",
                "jpg", new PaymentCallback() {

                    @Override
                    public void onError(ServiceError error) {
                        Log.i(TAG, "l> onLoadContentBizumUnsuccess");
                        postLoading(false);
                        resultData.postValue(error);
                    }

                    @Override
                    public void onFailure(retrofit2.Call call, Throwable t) {
                        Log.i(TAG, "l> onLoadContentBizumFailure");
                        postLoading(false);
                        errorData.postValue(t);
                    }

                    @Override
                    public void onSuccess(AccountDto accountDto) {
                        Log.i(TAG, "l> onLoadContentBizumSuccess");
                        postLoading(false);
                    }
                });
    }




    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 let the operation go on; codes 2 to 7 end the loading
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                eventData.postValue(errorMessage);
                submitOperation();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                eventData.postValue(errorMessage);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(retrofit2.Call call, Throwable t) {
        errorData.postValue(t);
    }


    /**
     * Stores the data before loadAuthorization, because the session check leads straight to
     * submitOperation, which reads operationId and securityCode.
     */
    public void setOperationData(String operationId, String securityKey, String conceptCode, TransactionInfo originAccount) {
        this.operationId = operationId;
        this.securityCode = securityKey;

        this.originAccount = originAccount;


        loadAuthorization();
    }

    private void processResponse(PaymentResult response) {

        List<BizumItem> itemCDAList = response.getItems();

        List<BizumItem> filteredList = BizumHelper.removeConsecutiveDuplicates(itemCDAList);

        // The loop walks the list returned by BizumHelper, not the raw items from the response.
        for(BizumItem item:filteredList){

            // The status match ignores case, so "accp" counts too. Each matching item that has a
            // stored image triggers its own upload.
            if(item.getStatus().equalsIgnoreCase("ACCP") || item.getStatus().equalsIgnoreCase("AINV") ){

                // the photo the concept step keeps
                if(TextFormatUtils.isNotEmptyOrNull(originAccount.getImageBase64())) {
                    uploadOperationPhoto(originAccount.getImageBase64(),item.getTransactionId());
                }

            }

        }

        // The response is posted without waiting for the upload callbacks, so the screen can move
        // on while photos are still being sent.
        responseData.postValue(response);
        postLoading(false);
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread.
     */
    public void setPendingRequest(String title, String url) {

        Link link = new Link();
        link.setTitle(title);
        link.setUrl(url);
        pendingRequest.setValue(link);
    }

    /**
     * Publishes whether the entered keys are enough for the dual channel mode. "02" needs a
     * coordinate whose length equals coordinateDigits plus a non-empty security key, "01" needs
     * only the coordinate and "03" only the key. For example, with "02", digits "4", coordinate
     * "1234" and an empty key, the result is false. Any other mode posts nothing. coordinateDigits
     * must parse as an int.
     */
    public void validateForm(String coordinateKey, String securityKey, SignatureData signatureData) {

        if(signatureData.getDualChannel().equalsIgnoreCase("02")) {
            if(coordinateKey.length() == Integer.parseInt(signatureData.getCoordinateDigits()) && securityKey.length() > 0) {
                formValid.postValue(true);
            }else {
                formValid.postValue(false);
            }
        }else if(signatureData.getDualChannel().equalsIgnoreCase("01")) {
            if(coordinateKey.length() == Integer.parseInt(signatureData.getCoordinateDigits())) {
                formValid.postValue(true);
            }else {
                formValid.postValue(false);
            }
        }else if(signatureData.getDualChannel().equalsIgnoreCase("03")) {
            if(securityKey.length() > 0) {
                formValid.postValue(true);
            }else {
                formValid.postValue(false);
            }
        }
    }
}
