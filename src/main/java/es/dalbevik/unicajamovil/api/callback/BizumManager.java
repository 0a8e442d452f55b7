/*
 * Declares callback-style versions of the BizumApi operations: each method takes a listener or
 * callback for its outcome instead of returning a Call. Most pass plain strings in the same order
 * as the matching endpoint's fields. sendPayment, simulateSendPayment, requestPayment and
 * simulateSendPaymentBatch take request objects instead, and queryContacts takes a list. The
 * callback comes first in simulateAddUser, between the two strings in simulateUserModify, and last
 * in the other methods.
 */
package es.dalbevik.unicajamovil.api.callback;

import java.util.List;

import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.ContactDetails;
import es.dalbevik.unicajamovil.network.dto.bizum.PaymentRequest;
import es.dalbevik.unicajamovil.network.dto.bizum.TransferData;

public interface BizumManager {
    void refreshSession(TokenCallback tokenCallback);
    void getBizumUser(TransferCallback transferCallback);
    void getAsymmetricKey(StatementCallback statementCallback);
    void getNgoList(PositionCallback positionCallback);
    void getCardList(QuoteCallback quoteCallback);
    void getUserProfile(ChargeCallback chargeCallback);
    void requestQrCode(AlertCallback alertCallback);
    void registerNfcService(OfficeCallback officeCallback);
    void registerUserService(BizumTextListener listener);
    void simulateAddUser(DepositCallback callback, String uuid);
    void getAccountList(BizumStatusListener listener);
    void openCecaSession(BizumValueListener listener);
    /**
     * getOperations and queryOperation share FundCallback, matching the two BizumApi methods that
     * post to one path and both read MovementsPage.
     */
    void getOperations(String tipoPeticion, Integer numPaginaActual, FundCallback callback);
    void sendPayment(CoordinateParams coordinateParams, ContractCallback callback);
    /**
     * simulateSendPayment and simulateSendPaymentBatch share InvoiceCallback, because their
     * BizumApi counterparts share one path and the SignatureResponse reply type.
     */
    void simulateSendPayment(TransferData transferData, InvoiceCallback callback);
    void requestPayment(PaymentRequest paymentRequest, ReceiptCallback callback);
    void simulateSendPaymentBatch(ContactDetails contactDetails, InvoiceCallback callback);

    void simulateResetDevicePin(String cmsIdMpa,
                                  String paymentPin,
                                  BizumOperationListener listener);

    /**
     * The callback type comes from the service.api.remote.callback package and is named in full
     * here.
     */
    void addDevice(String coordinate,
                     String securityKey,
                     es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback callback);

    void addPortabilityUser(String portabilityCode,
                              AccountDetailCallback callback);

    void queryOperation(String requestType,
                     String reference,
                     FundCallback callback);

    void getCrossSellingTexts(String operationId,
                           SimulationCallback callback);

    void removeCard(String dcId,
                         String ppp,
                         String cmsIdMpa,
                         ReminderCallback callback);

    /**
     * originalAmount is a double, as in BizumApi.cancelOperation, which sends it in its Java
     * string form, so 10 becomes "10.0".
     */
    void cancelOperation(String originalOperationId,
                                double originalAmount,
                                String reason,
                                MessageCallback callback);

    void simulateAddCard(String ppp,
                                String cmsIdMpa,
                                BizumPaymentListener listener);

    void modifyUser(String operationType,
                        String ppp,
                        String bizumPin,
                        String coordinate,
                        String securityKey,
                        ProductCallback callback);

    void resetDevicePin(String coordinate,
                        String securityKey,
                        ContactCallback callback);

    void analyzeOperation(String operationType,
                         String recipientPhone,
                         CardListCallback callback);

    void simulateAddDevice(String ppp,
                               String paymentPin,
                               BizumSimpleListener listener);

    void addUser(String ppp,
                             String bizumPin,
                             String coordinate,
                             String securityKey,
                             BizumDataListener listener);

    void removeDevice(String cmsIdMpa,
                         SettingsCallback callback);

    void simulateUserModify(String operationType,
                     LoanCallback callback,
                     String operationId);

    void uploadContent(String uploadType,
                        String dataType,
                        String uploadId,
                        String data,
                        String fileName,
                        String fileExtension,
                        PaymentCallback callback);

    void addCard(String coordinate,
                              String securityKey,
                              ProfileUpdateCallback callback);

    void downloadContent(String downloadType,
                          String dataType,
                          String downloadId,
                          InsuranceCallback callback);

    /**
     * BizumApi.queryContacts carries at most six numbers, in fields movil.1 to movil.6.
     */
    void queryContacts(List<String> phoneNumbers,
                                 BranchCallback callback);

}
