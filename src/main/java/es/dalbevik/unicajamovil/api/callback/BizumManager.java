package es.dalbevik.unicajamovil.api.callback;

import java.util.List;

import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.ContactDetails;
import es.dalbevik.unicajamovil.network.dto.bizum.PaymentRequest;
import es.dalbevik.unicajamovil.network.dto.bizum.TransferData;

/**
 * Every method returns void, so results come back only through the callback or listener passed in.
 * Callers must not expect a value from the call itself.
 */
public interface BizumManager {
    void notifyResult(TokenCallback tokenCallback);
    void notifyData(TransferCallback transferCallback);
    void notifyProfile(StatementCallback statementCallback);
    void requestNgoList(PositionCallback positionCallback);
    void requestCardList(QuoteCallback quoteCallback);
    void requestUserProfile(ChargeCallback chargeCallback);
    void requestQrCode(AlertCallback alertCallback);
    void requestNfcService(OfficeCallback officeCallback);
    void notifyText(BizumTextListener listener);
    void notifyNamedData(DepositCallback callback, String text);
    void notifyStatus(BizumStatusListener listener);
    void notifyValue(BizumValueListener listener);
    /**
     * Parameters mirror BizumApi.getOperations: a request type plus a page number that may be
     * null.
     */
    void requestPagedOperations(String tipoPeticion, Integer numPaginaActual, FundCallback callback);
    void requestSendResult(CoordinateParams coordinateParams, ContractCallback callback);
    void requestCancelResult(TransferData transferData, InvoiceCallback callback);
    void requestPaymentResult(PaymentRequest paymentRequest, ReceiptCallback callback);
    void requestRefundResult(ContactDetails contactDetails, InvoiceCallback callback);

    /**
     * The original amount is a String here, while requestAmountOperation takes its amount as a
     * double.
     */
    void requestOperationListener(String originalOperationId,
                                  String originalAmount,
                                  BizumOperationListener listener);

    void requestAddDevice(String parametro1,
                     String parametro2,
                     es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback callback);

    void requestPortabilityUser(String operationType,
                              AccountDetailCallback callback);

    void requestOperation(String phoneNumber,
                     String pin,
                     FundCallback callback);

    void requestCrossSellingTexts(String subscriptionId,
                           SimulationCallback callback);

    void requestRemoveCard(String parametro1,
                         String parametro2,
                         String parametro3,
                         ReminderCallback callback);

    /**
     * The only request here that takes a numeric amount. Everything else is passed as text.
     */
    void requestAmountOperation(String parametro1,
                                double parametro2,
                                String parametro3,
                                MessageCallback callback);

    void requestPaymentListener(String parametro1,
                                String parametro2,
                                BizumPaymentListener listener);

    void requestModifyUser(String parametro1,
                        String parametro2,
                        String parametro3,
                        String parametro4,
                        String parametro5,
                        ProductCallback callback);

    void requestResetDevicePin(String parametro1,
                        String parametro2,
                        ContactCallback callback);

    void requestOperationAnalysis(String parametro1,
                         String parametro2,
                         CardListCallback callback);

    void requestSimpleListener(String parametro1,
                               String parametro2,
                               BizumSimpleListener listener);

    void requestDataListener(String parametro1,
                             String parametro2,
                             String parametro3,
                             String parametro4,
                             BizumDataListener listener);

    void requestRemoveDevice(String parametro1,
                         SettingsCallback callback);

    /**
     * The callback sits between the two strings, unlike every other request method, so argument
     * order needs checking at call sites.
     */
    void requestSimulateUserModify(String parametro1,
                     LoanCallback callback,
                     String parametro2);

    void requestUploadContent(String parametro1,
                        String parametro2,
                        String parametro3,
                        String parametro4,
                        String parametro5,
                        String parametro6,
                        PaymentCallback callback);

    void requestAddCard(String parametro1,
                              String parametro2,
                              ProfileUpdateCallback callback);

    void requestOperationContent(String parametro1,
                          String parametro2,
                          String parametro3,
                          InsuranceCallback callback);

    /**
     * Takes a list of any length, whereas BizumApi.queryContacts accepts at most six numbers per
     * request.
     */
    void requestListWithCallback(List<String> phoneNumbers,
                                 BranchCallback callback);

}
