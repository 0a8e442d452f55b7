/*
 * Drives the confirmation step of a payment by validating the session and then sending either a
 * coordinate request or a payment request, publishing each outcome through LiveData. prepare() and
 * start() store their inputs and call startRequest(), which records in sending which request
 * should follow; SessionValidator later calls back onResult(), which reads that flag. On success,
 * both requests post their response and upload the payment's attached image for each accepted
 * item. Service errors go to resultData and call failures to errorData, both inherited from the
 * base view model, and each request callback clears the loading flag.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.confirmation;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ContractCallback;
import es.dalbevik.unicajamovil.api.callback.PaymentCallback;
import es.dalbevik.unicajamovil.api.callback.ReceiptCallback;
import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.KeyValuePair;
import es.dalbevik.unicajamovil.network.dto.bizum.PaymentRequest;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentContent;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "g";

    /**
     * Outputs observed by the view: messages from session validation, the result of
     * sendCoordinates() and the content of sendMoney().
     */
    private MutableLiveData<ErrorMessage> messages = new MutableLiveData<>();
    private MutableLiveData<PaymentResult> result = new MutableLiveData<>();
    private MutableLiveData<PaymentContent> content = new MutableLiveData<>();
    private MutableLiveData<Movement> movement = new MutableLiveData<>();

    private DelegatingApiFacade service;
    /**
     * Set by startRequest() before validation; true makes onResult() call sendMoney(), false makes
     * it call sendCoordinates().
     */
    private boolean sending = false;
    private String concept = "";
    private String amount = "";
    /**
     * Operation being confirmed; it must be set before either request, since both success paths
     * read its image and sendMoney() reads its amounts and beneficiaries.
     */
    private TransactionInfo payment;

    public ConfirmationViewModel(Application application, DelegatingApiFacade service) {
        super(application);

        this.service = service;
    }

    public MutableLiveData<PaymentContent> getContent() {
        return content;
    }

    public MutableLiveData<ErrorMessage> getMessages() {
        return messages;
    }

    public MutableLiveData<PaymentResult> getResult() {
        return result;
    }

    public MutableLiveData<Movement> getMovement() {
        return movement;
    }

    /**
     * With more than one beneficiary the request carries String.valueOf(getTotalAmount()); with
     * one it carries String.valueOf(getAmount()).
     */
    public void sendMoney() {
        PaymentRequest paymentRequest = new PaymentRequest();
        paymentRequest.setAmount(payment.getBeneficiaries().size() > 1 ? String.valueOf(payment.getTotalAmount()) : String.valueOf(payment.getAmount()));
        paymentRequest.setConcept(payment.getConcept());
        paymentRequest.setRecipients(toRecipients(payment.getBeneficiaries()));

        service.requestPayment(paymentRequest, new ReceiptCallback() {
            @Override
            public void onSuccess(PaymentContent response) {
                handleContent(response);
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
     * The flag is stored before validation starts because onResult() reads it when the callback
     * arrives; loading is switched on here and cleared by the later callbacks.
     */
    private void startRequest(boolean send) {
        sending = send;
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), service, this);
    }

    @Override
    public void onResult(ErrorMessage response) {
        // Codes 0 and 1 let the flow continue to the chosen request, after the message is posted;
        // codes 2 to 7 only post the message and stop loading.
        switch (response.getCode()) {
            case 0:
            case 1:
                messages.postValue(response);
                if (!sending) {
                    sendCoordinates();
                } else {
                    sendMoney();
                }
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                messages.postValue(response);
                postLoading(false);
                break;
        }
    }

    /**
     * A failed validation call is reported only as a Throwable through errorData.
     */
    @Override
    public void onError(retrofit2.Call call, Throwable t) {
        errorData.postValue(t);
    }

    /**
     * Entry point for the coordinate step: stores the inputs and validates the session with
     * sending false, so sendCoordinates() follows on success, sending concept as the coordinate
     * and amount as the dual-channel field.
     */
    public void prepare(final String anotation, final String amount, TransactionInfo body) {
        this.amount = amount;
        this.concept = anotation;
        this.payment = body;
        startRequest(false);
    }

    private void sendCoordinates() {
        CoordinateParams coordinateParams = new CoordinateParams();
        coordinateParams.setCoordinate(concept);
        coordinateParams.setDualChannel(amount);

        service.sendPayment(coordinateParams, new ContractCallback() {
            @Override
            public void onSuccess(PaymentResult response) {
                handleResult(response);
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
     * Walks the items returned by BizumHelper.removeConsecutiveDuplicates() and, for each with
     * status ACCP or AINV in any letter case, uploads the payment image if one is present; items
     * ACCP and RJCT with an image give one upload, for the first item's id. The result is posted
     * right after the uploads are started, not after they finish.
     */
    private void handleResult(PaymentResult response) {
        for (BizumItem transaction : BizumHelper.removeConsecutiveDuplicates(response.getItems())) {
            if (transaction.getStatus().equalsIgnoreCase("ACCP") || transaction.getStatus().equalsIgnoreCase("AINV")) {
                if (TextFormatUtils.isNotEmptyOrNull(payment.getImageBase64())) {
                    loadImage(payment.getImageBase64(), transaction.getId());
                }
            }
        }

        result.postValue(response);
        postLoading(false);
    }

    /**
     * Entry point for the payment step: sets the operation and validates with sending true, so
     * sendMoney() follows on success.
     */
    public void start(TransactionInfo body) {
        this.payment = body;
        startRequest(true);
    }

    /**
     * Same per-item image upload as handleResult(), applied to the payment response, which is then
     * posted to content.
     */
    private void handleContent(PaymentContent response) {
        for (BizumItem transaction : BizumHelper.removeConsecutiveDuplicates(response.getItems())) {
            if (transaction.getStatus().equalsIgnoreCase("ACCP") || transaction.getStatus().equalsIgnoreCase("AINV")) {
                if (TextFormatUtils.isNotEmptyOrNull(payment.getImageBase64())) {
                    loadImage(payment.getImageBase64(), transaction.getId());
                }
            }
        }

        content.postValue(response);
        postLoading(false);
    }

    /**
     * Uploads the base64 image for one operation id with fixed type arguments; success and failure
     * only log and clear loading, while a service error is also posted to resultData.
     */
    private void loadImage(String image, String operationId) {
        service.uploadContent("OPE", "IMG", operationId, image, "fotoOperacion", "jpg", new PaymentCallback() {
            @Override
            public void onSuccess(AccountDto response) {
                Log.i(TAG, "l> onLoadContentBizumSuccess");

                postLoading(false);

            }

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
            }
        });
    }

    /**
     * Copies each beneficiary's name and phone into a KeyValuePair, keeping the list order; an
     * empty list gives an empty recipient list.
     */
    private List<KeyValuePair> toRecipients(ArrayList<Beneficiary> beneficiaries) {
        ArrayList<KeyValuePair> retVal = new ArrayList<>();
        for (Beneficiary v : beneficiaries) {
            KeyValuePair b = new KeyValuePair();
            b.setName(v.getName());
            b.setPhone(v.getPhone());

            retVal.add(b);
        }
        return retVal;
    }
}
