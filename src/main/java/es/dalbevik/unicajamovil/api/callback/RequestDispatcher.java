/*
 * Implements BizumManager by turning each request into a Retrofit call on one BizumApi and
 * enqueuing it. Every method returns at once, and the outcome reaches the caller's callback or
 * listener through the matching BizumCallbacks adapter. Most methods forward their arguments in
 * order. queryContacts, sendPayment, requestPayment, simulateSendPaymentBatch and
 * simulateSendPayment first unpack a list or an object into positional arguments. The api field is
 * the only instance state, so related calls such as simulateAddCard and addCard share nothing here
 * beyond it. getInstance and release manage a static reference, but no method reuses it.
 */
package es.dalbevik.unicajamovil.api.callback;

import android.content.Context;

import es.dalbevik.unicajamovil.network.dto.bizum.ContactDetails;
import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.PaymentRequest;
import es.dalbevik.unicajamovil.network.dto.bizum.TransferData;
import es.dalbevik.unicajamovil.di.ServiceFactory;

import java.util.List;

/**
 * Es la clase destinada a realizar las llamas a los servicios de bizum
 * y notificar de los posibles errores a traves de los callbacks o listener
 * definidos
 * Esta clase es la responsable de realizar el mapeo de los parametros
 */

public class RequestDispatcher implements BizumManager {

    /**
     * Built once in the constructor from ServiceFactory.createRepository and read by every request
     * method. It is never reassigned afterwards.
     */
    private BizumApi api;
    /**
     * Assigned by getInstance and cleared by release. getInstance never reads it before
     * overwriting it, so it holds only the most recently created dispatcher.
     */
    private static RequestDispatcher instance;

    /**
     * Private, so instances come only from getInstance. The Context is used solely to build the
     * api and is not stored in this class.
     */
    private RequestDispatcher(Context context) {
        api = ServiceFactory.createRepository(context);
    }

    /**
     * Creates a new dispatcher, and with it a new api, on every call, even when one already
     * exists. Two calls give the caller two independent objects.
     */
    public static RequestDispatcher getInstance(Context context) {
        instance = new RequestDispatcher(context);
        return instance;
    }

    /**
     * Clearing the static reference does not touch dispatchers that callers still hold; those keep
     * their own api field.
     */
    public static void release() {
        instance = null;
    }

    @Override
    public void openCecaSession(BizumValueListener listener) {
        // Takes a listener rather than a callback, and openCecaCallback adapts the response to it.
        // The request itself sends no arguments.
        api.openCecaSession().enqueue(BizumCallbacks.openCecaCallback(listener));
    }

    @Override
    public void refreshSession(TokenCallback callback) {
        // Sends no arguments; refreshCecaCallback adapts the result for the TokenCallback.
        api.refreshSession().enqueue(BizumCallbacks.refreshCecaCallback(callback));
    }

    @Override
    public void getBizumUser(TransferCallback callback) {
        // bizumUserQueryCallback adapts the reply and delivers a BizumUserQuery to the
        // TransferCallback.
        api.getBizumUser().enqueue(BizumCallbacks.bizumUserQueryCallback(callback));
    }

    @Override
    public void registerUserService(BizumTextListener listener) {
        // Sends no arguments; newUserBizumCallback adapts the result for a BizumTextListener.
        api.registerUserService().enqueue(BizumCallbacks.newUserBizumCallback(listener));
    }

    @Override
    public void simulateAddUser(DepositCallback callback, String uuid) {
        // The callback comes first in this signature, but only uuid is sent, unchanged.
        api.simulateAddUser(uuid).enqueue(BizumCallbacks.configureUserPinBizumCallback(callback));
    }

    @Override
    public void getAsymmetricKey(StatementCallback callback) {
        // ckAsymetricBizumCallback delivers the key reply as ReferenceData to the
        // StatementCallback.
        api.getAsymmetricKey().enqueue(BizumCallbacks.ckAsymetricBizumCallback(callback));
    }

    @Override
    public void addUser(String ppp, String bizumPin, String coordinate, String securityKey, BizumDataListener listener ) {
        // The four strings reach addUser in the order ppp, bizumPin, coordinate, securityKey, with
        // no checks here. activeNewUserBizumCallback feeds the listener.
        api.addUser(ppp, bizumPin, coordinate, securityKey).enqueue(BizumCallbacks.activeNewUserBizumCallback(listener));
    }

    @Override
    public void addPortabilityUser(String portabilityCode, AccountDetailCallback callback) {
        // Only the portability code is sent; activePortabilityNewUserBizumCallback adapts the
        // reply for the AccountDetailCallback.
        api.addPortabilityUser(portabilityCode).enqueue(BizumCallbacks.activePortabilityNewUserBizumCallback(callback));
    }

    /**
     * Shares getBizumTransactionsCallback with queryOperation, so paged and single queries both
     * report a MovementList to FundCallback.
     */
    @Override
    public void getOperations(String requestType, Integer page, FundCallback callback) {
        // page is forwarded as the boxed Integer it arrives as, including null, with no range
        // check here.
        api.getOperations(requestType, page).enqueue(BizumCallbacks.getBizumTransactionsCallback(callback));
    }

    @Override
    public void queryOperation(String requestType, String reference, FundCallback callback) {
        // Differs from getOperations only in sending a reference instead of a page number.
        api.queryOperation(requestType, reference).enqueue(BizumCallbacks.getBizumTransactionsCallback(callback));
    }

    @Override
    public void downloadContent(String downloadType, String dataType, String downloadId, InsuranceCallback callback) {
        // The three strings are passed in the order downloadType, dataType, downloadId.
        // getBizumTransactionImageCallback delivers a BizumContent.
        api.downloadContent(downloadType, dataType, downloadId).enqueue(BizumCallbacks.getBizumTransactionImageCallback(callback));
    }

    @Override
    public void cancelOperation(String originalOperationId, double originalAmount, String reason, MessageCallback callback) {
        // originalAmount is passed as the double it arrives as, with no rounding or scaling here.
        // anularOperacionCallback reports a String to the MessageCallback.
        api.cancelOperation(originalOperationId, originalAmount, reason).enqueue(BizumCallbacks.anularOperacionCallback(callback));
    }

    @Override
    public void queryContacts(List<String> items, BranchCallback callback) {
        // items must hold at least six entries, because indexes 0 to 5 fill the six arguments in
        // order. A shorter list throws IndexOutOfBoundsException before any request is made.
        // Entries past index 5 are ignored, so for a list of seven the seventh is dropped.
        api.queryContacts(items.get(0), items.get(1), items.get(2), items.get(3), items.get(4), items.get(5)).enqueue(BizumCallbacks.bizumEntityCallback(callback));
    }

    @Override
    public void analyzeOperation(String operationType, String recipientPhone, CardListCallback callback) {
        // operationType and recipientPhone are sent in that order. bizumEntityAltCallback delivers
        // a ContactInfo.
        api.analyzeOperation(operationType, recipientPhone).enqueue(BizumCallbacks.bizumEntityAltCallback(callback));
    }

    @Override
    public void getCrossSellingTexts(String operationId, SimulationCallback callback) {
        // Only operationId is sent; getUrlCompaniesCallback delivers a ContentItem to the
        // SimulationCallback.
        api.getCrossSellingTexts(operationId).enqueue(BizumCallbacks.getUrlCompaniesCallback(callback));
    }

    @Override
    public void getUserProfile(ChargeCallback callback) {
        // Sends no arguments; userProfileCallback delivers the profile reply as a TransactionList.
        api.getUserProfile().enqueue(BizumCallbacks.userProfileCallback(callback));
    }

    @Override
    public void uploadContent(String uploadType, String dataType, String uploadId, String data, String fileName, String fileExtension, PaymentCallback callback) {
        // The six strings go to uploadContent by position. fileExtension is sent as given and is not
        // validated here.
        api.uploadContent(uploadType, dataType, uploadId, data, fileName, fileExtension).enqueue(BizumCallbacks.loadContentBizumCallback(callback));
    }

    /**
     * The callback sits between the two strings in this signature, but operationType and operationId reach
     * simulateUserModify in that order.
     */
    @Override
    public void simulateUserModify(String operationType, LoanCallback callback, String operationId) {
        api.simulateUserModify(operationType, operationId).enqueue(BizumCallbacks.simulateModifyUserBizumCallback(callback));
    }

    @Override
    public void getAccountList(BizumStatusListener listener) {
        // Sends no arguments; accountsCallback adapts the account list reply for a
        // BizumStatusListener.
        api.getAccountList().enqueue(BizumCallbacks.accountsCallback(listener));
    }

    @Override
    public void modifyUser(String operationType, String ppp, String bizumPin, String coordinate, String securityKey, ProductCallback callback) {
        // The five strings go to modifyUser in the order received. changeAccountAssocciateCallback
        // delivers a TransferNotice.
        api.modifyUser(operationType, ppp, bizumPin, coordinate, securityKey).enqueue(BizumCallbacks.changeAccountAssocciateCallback(callback));
    }

    @Override
    public void sendPayment(CoordinateParams dataParams, ContractCallback callback) {
        // Unpacks CoordinateParams into its coordinate and dual-channel values, coordinate first.
        // A null dataParams throws NullPointerException before anything is sent.
        api.sendPayment(dataParams.getCoordinate(), dataParams.getDualChannel()).enqueue(BizumCallbacks.sendPaymentCallback(callback));
    }

    /**
     * Flattens a PaymentRequest into five scalar fields followed by twenty recipient slots: a name
     * and a phone for each of the first ten recipients.
     */
    @Override
    public void requestPayment(PaymentRequest consumerPaymentParams, ReceiptCallback callback) {
        // Recipient 0 is read without a size check, so an empty recipients list throws
        // IndexOutOfBoundsException and nothing is enqueued. From index 1 on, a slot is filled
        // only when the list is longer than that index and the entry is non-null; otherwise null
        // is sent. Recipients past index 9 are dropped. For three recipients, indexes 0 to 2 carry
        // a name and a phone, and the remaining fourteen recipient arguments are null.
        api.requestPayment(consumerPaymentParams.getAmount(), consumerPaymentParams.getCurrencyCode(), consumerPaymentParams.getServiceCode(), consumerPaymentParams.getOperationType(), consumerPaymentParams.getConcept(),
                consumerPaymentParams.getRecipients().get(0) != null ? consumerPaymentParams.getRecipients().get(0).getName() : null,
                consumerPaymentParams.getRecipients().get(0) != null ? consumerPaymentParams.getRecipients().get(0).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 1 && consumerPaymentParams.getRecipients().get(1) != null ? consumerPaymentParams.getRecipients().get(1).getName() : null,
                consumerPaymentParams.getRecipients().size() > 1 && consumerPaymentParams.getRecipients().get(1) != null ? consumerPaymentParams.getRecipients().get(1).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 2 && consumerPaymentParams.getRecipients().get(2) != null ? consumerPaymentParams.getRecipients().get(2).getName() : null,
                consumerPaymentParams.getRecipients().size() > 2 && consumerPaymentParams.getRecipients().get(2) != null ? consumerPaymentParams.getRecipients().get(2).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 3 && consumerPaymentParams.getRecipients().get(3) != null ? consumerPaymentParams.getRecipients().get(3).getName() : null,
                consumerPaymentParams.getRecipients().size() > 3 && consumerPaymentParams.getRecipients().get(3) != null ? consumerPaymentParams.getRecipients().get(3).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 4 && consumerPaymentParams.getRecipients().get(4) != null ? consumerPaymentParams.getRecipients().get(4).getName() : null,
                consumerPaymentParams.getRecipients().size() > 4 && consumerPaymentParams.getRecipients().get(4) != null ? consumerPaymentParams.getRecipients().get(4).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 5 && consumerPaymentParams.getRecipients().get(5) != null ? consumerPaymentParams.getRecipients().get(5).getName() : null,
                consumerPaymentParams.getRecipients().size() > 5 && consumerPaymentParams.getRecipients().get(5) != null ? consumerPaymentParams.getRecipients().get(5).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 6 && consumerPaymentParams.getRecipients().get(6) != null ? consumerPaymentParams.getRecipients().get(6).getName() : null,
                consumerPaymentParams.getRecipients().size() > 6 && consumerPaymentParams.getRecipients().get(6) != null ? consumerPaymentParams.getRecipients().get(6).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 7 && consumerPaymentParams.getRecipients().get(7) != null ? consumerPaymentParams.getRecipients().get(7).getName() : null,
                consumerPaymentParams.getRecipients().size() > 7 && consumerPaymentParams.getRecipients().get(7) != null ? consumerPaymentParams.getRecipients().get(7).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 8 && consumerPaymentParams.getRecipients().get(8) != null ? consumerPaymentParams.getRecipients().get(8).getName() : null,
                consumerPaymentParams.getRecipients().size() > 8 && consumerPaymentParams.getRecipients().get(8) != null ? consumerPaymentParams.getRecipients().get(8).getPhone() : null,
                consumerPaymentParams.getRecipients().size() > 9 && consumerPaymentParams.getRecipients().get(9) != null ? consumerPaymentParams.getRecipients().get(9).getName() : null,
                consumerPaymentParams.getRecipients().size() > 9 && consumerPaymentParams.getRecipients().get(9) != null ? consumerPaymentParams.getRecipients().get(9).getPhone() : null
            ).enqueue(BizumCallbacks.requestPaymentCallback(callback));
    }

    /**
     * Flattens ContactDetails into thirty-seven arguments: six contact fields, then the last name,
     * first name and document number of each of the first ten contacts, then the country last.
     */
    @Override
    public void simulateSendPaymentBatch(ContactDetails contact, InvoiceCallback callback) {
        // As in requestPayment, contact 0 is read without a size check, so an empty contacts list
        // throws IndexOutOfBoundsException before the request. Later contacts become null triples
        // when absent or null, and contacts past index 9 are ignored. With two contacts, indexes 0
        // and 1 are filled and twenty-four contact arguments are null.
        api.simulateSendPaymentBatch(contact.getMobileNumber(), contact.getEmail(), contact.getAddress(), contact.getCity(), contact.getPostalCode(), contact.getProvince(),
                contact.getContacts().get(0) != null ? contact.getContacts().get(0).getLastName() : null,
                contact.getContacts().get(0) != null ? contact.getContacts().get(0).getFirstName() : null,
                contact.getContacts().get(0) != null ? contact.getContacts().get(0).getDocumentNumber() : null,

                contact.getContacts().size() > 1 && contact.getContacts().get(1) != null ? contact.getContacts().get(1).getLastName() : null,
                contact.getContacts().size() > 1 && contact.getContacts().get(1) != null ? contact.getContacts().get(1).getFirstName() : null,
                contact.getContacts().size() > 1 && contact.getContacts().get(1) != null ? contact.getContacts().get(1).getDocumentNumber() : null,

                contact.getContacts().size() > 2 && contact.getContacts().get(2) != null ? contact.getContacts().get(2).getLastName() : null,
                contact.getContacts().size() > 2 && contact.getContacts().get(2) != null ? contact.getContacts().get(2).getFirstName() : null,
                contact.getContacts().size() > 2 && contact.getContacts().get(2) != null ? contact.getContacts().get(2).getDocumentNumber() : null,

                contact.getContacts().size() > 3 && contact.getContacts().get(3) != null ? contact.getContacts().get(3).getLastName() : null,
                contact.getContacts().size() > 3 && contact.getContacts().get(3) != null ? contact.getContacts().get(3).getFirstName() : null,
                contact.getContacts().size() > 3 && contact.getContacts().get(3) != null ? contact.getContacts().get(3).getDocumentNumber() : null,

                contact.getContacts().size() > 4 && contact.getContacts().get(4) != null ? contact.getContacts().get(4).getLastName() : null,
                contact.getContacts().size() > 4 && contact.getContacts().get(4) != null ? contact.getContacts().get(4).getFirstName() : null,
                contact.getContacts().size() > 4 && contact.getContacts().get(4) != null ? contact.getContacts().get(4).getDocumentNumber() : null,

                contact.getContacts().size() > 5 && contact.getContacts().get(5) != null ? contact.getContacts().get(5).getLastName() : null,
                contact.getContacts().size() > 5 && contact.getContacts().get(5) != null ? contact.getContacts().get(5).getFirstName() : null,
                contact.getContacts().size() > 5 && contact.getContacts().get(5) != null ? contact.getContacts().get(5).getDocumentNumber() : null,

                contact.getContacts().size() > 6 && contact.getContacts().get(6) != null ? contact.getContacts().get(6).getLastName() : null,
                contact.getContacts().size() > 6 && contact.getContacts().get(6) != null ? contact.getContacts().get(6).getFirstName() : null,
                contact.getContacts().size() > 6 && contact.getContacts().get(6) != null ? contact.getContacts().get(6).getDocumentNumber() : null,

                contact.getContacts().size() > 7 && contact.getContacts().get(7) != null ? contact.getContacts().get(7).getLastName() : null,
                contact.getContacts().size() > 7 && contact.getContacts().get(7) != null ? contact.getContacts().get(7).getFirstName() : null,
                contact.getContacts().size() > 7 && contact.getContacts().get(7) != null ? contact.getContacts().get(7).getDocumentNumber() : null,

                contact.getContacts().size() > 8 && contact.getContacts().get(8) != null ? contact.getContacts().get(8).getLastName() : null,
                contact.getContacts().size() > 8 && contact.getContacts().get(8) != null ? contact.getContacts().get(8).getFirstName() : null,
                contact.getContacts().size() > 8 && contact.getContacts().get(8) != null ? contact.getContacts().get(8).getDocumentNumber() : null,

                contact.getContacts().size() > 9 && contact.getContacts().get(9) != null ? contact.getContacts().get(9).getLastName() : null,
                contact.getContacts().size() > 9 && contact.getContacts().get(9) != null ? contact.getContacts().get(9).getFirstName() : null,
                contact.getContacts().size() > 9 && contact.getContacts().get(9) != null ? contact.getContacts().get(9).getDocumentNumber() : null,

                contact.getCountry()).enqueue(BizumCallbacks.simulateSendPaymentCallback(callback));
    }

    /**
     * Uses the same simulateSendPaymentCallback as simulateSendPaymentBatch, so both report a
     * SimulatedPayment to InvoiceCallback. The eight transfer fields are passed in the order
     * shown.
     */
    @Override
    public void simulateSendPayment(TransferData transferData, InvoiceCallback callback) {
        // A null transferData throws NullPointerException before the request. Each getter's value
        // is passed straight through with no check here.
        api.simulateSendPayment(transferData.getBeneficiaryIban(), transferData.getBeneficiaryName(), transferData.getConcept(), transferData.getIssueDate(), transferData.getExpirationDate(), transferData.getAmount(), transferData.getCurrency(), transferData.getReference()).enqueue(BizumCallbacks.simulateSendPaymentCallback(callback));
    }

    @Override
    public void getNgoList(PositionCallback callback) {
        // Sends no arguments; bizumDataCallback delivers the reply as a PositionResult.
        api.getNgoList().enqueue(BizumCallbacks.bizumDataCallback(callback));
    }

    @Override
    public void registerNfcService(OfficeCallback callback) {
        // Sends no arguments; paymentDataCallback adapts the reply into an NfcServiceResult.
        api.registerNfcService().enqueue(BizumCallbacks.paymentDataCallback(callback));
    }

    @Override
    public void simulateAddCard(String ppp, String cmsIdMpa, BizumPaymentListener listener) {
        // Sends ppp and cmsIdMpa in that order. paymentStatusCallback feeds a BizumPaymentListener
        // rather than a callback.
        api.simulateAddCard(ppp, cmsIdMpa).enqueue(BizumCallbacks.paymentStatusCallback(listener));
    }

    @Override
    public void addCard(String coordinate, String securityKey, ProfileUpdateCallback callback) {
        // Sends only coordinate and securityKey; this class keeps nothing from simulateAddCard to
        // add to them.
        api.addCard(coordinate, securityKey).enqueue(BizumCallbacks.paymentRecordCallback(callback));
    }

    @Override
    public void removeCard(String dcId, String ppp, String cmsIdMpa, ReminderCallback callback) {
        // dcId, ppp and cmsIdMpa go to removeCard in that order. paymentReceiptCallback delivers a
        // CardRemovalResult.
        api.removeCard(dcId, ppp, cmsIdMpa).enqueue(BizumCallbacks.paymentReceiptCallback(callback));
    }

    @Override
    public void simulateAddDevice(String ppp, String paymentPin, BizumSimpleListener listener) {
        // Sends ppp then paymentPin; paymentDetailCallback adapts the reply for a
        // BizumSimpleListener.
        api.simulateAddDevice(ppp, paymentPin).enqueue(BizumCallbacks.paymentDetailCallback(listener));
    }

    @Override
    public void addDevice(String coordinate, String securityKey, es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback callback) {
        // This CardDetailCallback comes from the service.api.remote.callback package and is named
        // in full because it is not imported.
        api.addDevice(coordinate, securityKey).enqueue(BizumCallbacks.paymentSummaryCallback(callback));
    }

    @Override
    public void removeDevice(String cmsIdMpa, SettingsCallback callback) {
        // Only cmsIdMpa is sent; paymentListCallback delivers a DeviceRemovalResult.
        api.removeDevice(cmsIdMpa).enqueue(BizumCallbacks.paymentListCallback(callback));
    }

    @Override
    public void simulateResetDevicePin(String cmsIdMpa, String paymentPin, BizumOperationListener listener) {
        // Sends cmsIdMpa then paymentPin; paymentItemCallback feeds a BizumOperationListener.
        api.simulateResetDevicePin(cmsIdMpa, paymentPin).enqueue(BizumCallbacks.paymentItemCallback(listener));
    }

    @Override
    public void resetDevicePin(String coordinate, String securityKey, ContactCallback callback) {
        // Sends coordinate then securityKey; paymentAmountCallback delivers a PinResetResult to
        // the ContactCallback.
        api.resetDevicePin(coordinate, securityKey).enqueue(BizumCallbacks.paymentAmountCallback(callback));
    }

    @Override
    public void getCardList(QuoteCallback callback) {
        // Sends no arguments; paymentConfigCallback delivers the reply as a CardListFilter.
        api.getCardList().enqueue(BizumCallbacks.paymentConfigCallback(callback));
    }

    @Override
    public void requestQrCode(AlertCallback callback) {
       // Sends no arguments; contentDocumentCallback delivers an AlertResult.
       api.requestQrCode().enqueue(BizumCallbacks.contentDocumentCallback(callback));
    }
}
