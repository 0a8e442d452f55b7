/*
 * Implements BizumManager by forwarding each call, with the same arguments in the same order, to
 * one delegate fixed at construction. Instances are built only through create, which stores the
 * new one in a static field and replaces any earlier one; reset clears that field. queryContacts
 * alone changes its input, padding the caller's phone list with nulls to six entries before
 * forwarding. No method returns a value: results reach the caller through the listener or
 * callback, which is passed to the delegate untouched.
 */
package es.dalbevik.unicajamovil.app.service.api;

import es.dalbevik.unicajamovil.api.callback.AlertCallback;
import es.dalbevik.unicajamovil.api.callback.BizumDataListener;
import es.dalbevik.unicajamovil.api.callback.BizumManager;
import es.dalbevik.unicajamovil.api.callback.BizumOperationListener;
import es.dalbevik.unicajamovil.api.callback.BizumPaymentListener;
import es.dalbevik.unicajamovil.api.callback.BizumSimpleListener;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.api.callback.BizumTextListener;
import es.dalbevik.unicajamovil.api.callback.BizumValueListener;
import es.dalbevik.unicajamovil.api.callback.BranchCallback;
import es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback;
import es.dalbevik.unicajamovil.api.callback.CardListCallback;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.api.callback.ContactCallback;
import es.dalbevik.unicajamovil.api.callback.ContractCallback;
import es.dalbevik.unicajamovil.api.callback.DepositCallback;
import es.dalbevik.unicajamovil.api.callback.AccountDetailCallback;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.api.callback.InvoiceCallback;
import es.dalbevik.unicajamovil.api.callback.LoanCallback;
import es.dalbevik.unicajamovil.api.callback.MessageCallback;
import es.dalbevik.unicajamovil.api.callback.OfficeCallback;
import es.dalbevik.unicajamovil.api.callback.PaymentCallback;
import es.dalbevik.unicajamovil.api.callback.PositionCallback;
import es.dalbevik.unicajamovil.api.callback.ProductCallback;
import es.dalbevik.unicajamovil.api.callback.ProfileUpdateCallback;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.api.callback.ReceiptCallback;
import es.dalbevik.unicajamovil.api.callback.ReminderCallback;
import es.dalbevik.unicajamovil.api.callback.SettingsCallback;
import es.dalbevik.unicajamovil.api.callback.SimulationCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.api.callback.TokenCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.network.dto.bizum.ContactDetails;
import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.network.dto.bizum.PaymentRequest;
import es.dalbevik.unicajamovil.network.dto.bizum.TransferData;

import java.util.List;

/**
 * Forwards every BizumManager call unchanged to one delegate. The only exception is
 * queryContacts, which pads the list before forwarding.
 */
public class DelegatingApiFacade implements BizumManager {

    /**
     * Holds the instance most recently built by create, or null before any create and after reset.
     */
    private static DelegatingApiFacade instance;

    /**
     * Set once in the constructor and never reassigned, so every call on one instance reaches the
     * same delegate. A different delegate needs a new instance from create.
     */
    private final BizumManager delegate;

    /**
     * Creates a new DelegatingApiFacade that forwards every call to the given delegate.
     *
     * @param delegate the manager to forward calls to
     */
    private DelegatingApiFacade(BizumManager delegate) {
        // The delegate is stored as given; nothing here checks it.
        this.delegate = delegate;
    }

    /**
     * Creates a new Singleton DelegatingApiFacade, replacing any current one.
     *
     * @param delegate the manager the Singleton forwards calls to.
     * @return the Singleton
     */
    public static synchronized DelegatingApiFacade create(BizumManager delegate) {
        // Each call builds a fresh instance, so an instance obtained earlier keeps forwarding to
        // its old delegate after a later create.
        instance = new DelegatingApiFacade(delegate);
        return instance;
    }

    /**
     * Method used to reset the Singleton value, allowing for a new one to be created.
     */
    public static void reset() {
        // Only the static reference is cleared. Instances already handed out keep their delegate
        // and keep forwarding.
        instance = null;
    }

    @Override
    public void openCecaSession(BizumValueListener listener) {
        // Like every forwarding method here, this hands the listener to the delegate, and any
        // result arrives through that listener, not as a return value.
        delegate.openCecaSession(listener);
    }

    @Override
    public void refreshSession(TokenCallback tokenCallback) {
        delegate.refreshSession(tokenCallback);
    }

    @Override
    public void getBizumUser(TransferCallback transferCallback) {
        delegate.getBizumUser(transferCallback);
    }

    @Override
    public void registerUserService(BizumTextListener listener) {
        delegate.registerUserService(listener);
    }

    @Override
    public void simulateAddUser(DepositCallback callback, String uuid) {
        // The uuid comes after the callback here, matching the delegate's parameter order.
        delegate.simulateAddUser(callback, uuid);
    }

    @Override
    public void getAsymmetricKey(StatementCallback statementCallback) {
        delegate.getAsymmetricKey(statementCallback);
    }

    @Override
    public void addUser(String ppp, String bizumPin, String coordinate, String securityKey, BizumDataListener listener) {
        // The pin, coordinate and security key strings pass through this class without any check
        // or change.
        delegate.addUser(ppp, bizumPin, coordinate, securityKey, listener);
    }

    @Override
    public void addPortabilityUser(String portabilityCode, AccountDetailCallback callback) {
        delegate.addPortabilityUser(portabilityCode, callback);
    }

    @Override
    public void getOperations(String requestType, Integer page, FundCallback callback) {
        // page is a boxed Integer and is never unboxed here, so a null page reaches the delegate
        // as null.
        delegate.getOperations(requestType, page, callback);
    }

    @Override
    public void queryOperation(String requestType, String reference, FundCallback callback) {
        delegate.queryOperation(requestType, reference, callback);
    }

    @Override
    public void downloadContent(String downloadType, String dataType, String downloadId, InsuranceCallback callback) {
        // downloadContent and uploadContent both take the type, the dataType and the id first, in
        // that order.
        delegate.downloadContent(downloadType, dataType, downloadId, callback);
    }

    @Override
    public void cancelOperation(String originalOperationId, double originalAmount, String reason, MessageCallback callback) {
        // The amount is forwarded as the same double value.
        delegate.cancelOperation(originalOperationId, originalAmount, reason, callback);
    }

    @Override
    public void queryContacts(List<String> phoneNumbers, BranchCallback callback) {
        // Pads the parameters with nulls up to six entries before delegating
        for (int i = phoneNumbers.size(); i < 6; i++) {
            // i always equals the current size, so add(i, null) appends at the end. The caller's
            // own list is changed in place and must accept adds. A list of two numbers gains four
            // nulls: [n1, n2, null, null, null, null]. An empty list becomes six nulls. A list of
            // six or more is forwarded unchanged, since the loop starts at or past six.
            phoneNumbers.add(i, null);
        }
        // The delegate receives the same list object that was padded.
        delegate.queryContacts(phoneNumbers, callback);
    }

    @Override
    public void analyzeOperation(String operationType, String recipientPhone, CardListCallback callback) {
        delegate.analyzeOperation(operationType, recipientPhone, callback);
    }

    @Override
    public void getCrossSellingTexts(String operationId, SimulationCallback callback) {
        delegate.getCrossSellingTexts(operationId, callback);
    }

    @Override
    public void getUserProfile(ChargeCallback chargeCallback) {
        delegate.getUserProfile(chargeCallback);
    }

    @Override
    public void getAccountList(BizumStatusListener listener) {
        delegate.getAccountList(listener);
    }

    @Override
    public void modifyUser(String operationType, String ppp, String bizumPin, String coordinate, String securityKey, ProductCallback callback) {
        delegate.modifyUser(operationType, ppp, bizumPin, coordinate, securityKey, callback);
    }

    @Override
    public void sendPayment(CoordinateParams coordinateParams, ContractCallback callback) {
        delegate.sendPayment(coordinateParams, callback);
    }

    @Override
    public void requestPayment(PaymentRequest paymentRequest, ReceiptCallback callback) {
        delegate.requestPayment(paymentRequest, callback);
    }

    @Override
    public void uploadContent(String uploadType, String dataType, String uploadId, String data, String fileName, String fileExtension, PaymentCallback callback) {
        delegate.uploadContent(uploadType, dataType, uploadId, data, fileName, fileExtension, callback);
    }

    @Override
    public void simulateSendPaymentBatch(ContactDetails contactDetails, InvoiceCallback callback) {
        // The batch and single-payment simulations share the InvoiceCallback type but reach
        // different delegate methods.
        delegate.simulateSendPaymentBatch(contactDetails, callback);
    }

    @Override
    public void simulateSendPayment(TransferData transferData, InvoiceCallback callback) {
        delegate.simulateSendPayment(transferData, callback);
    }

    @Override
    public void getNgoList(PositionCallback positionCallback) {
        delegate.getNgoList(positionCallback);
    }

    @Override
    public void simulateUserModify(String operationType, LoanCallback callback, String operationId) {
        // The argument order, with the callback in the middle, is kept exactly as the delegate
        // declares it.
        delegate.simulateUserModify(operationType, callback, operationId);
    }

    @Override
    public void registerNfcService(OfficeCallback officeCallback) {
        delegate.registerNfcService(officeCallback);
    }

    @Override
    public void simulateAddCard(String ppp, String cmsIdMpa, BizumPaymentListener listener) {
        // Each simulate call here is paired by name with an action call that takes coordinate and
        // securityKey, such as simulateAddCard with addCard. This class does not enforce that
        // order; it only forwards each call.
        delegate.simulateAddCard(ppp, cmsIdMpa, listener);
    }

    @Override
    public void addCard(String coordinate, String securityKey, ProfileUpdateCallback callback) {
        delegate.addCard(coordinate, securityKey, callback);
    }

    @Override
    public void removeCard(String dcId, String ppp, String cmsIdMpa, ReminderCallback callback) {
        delegate.removeCard(dcId, ppp, cmsIdMpa, callback);
    }

    @Override
    public void simulateAddDevice(String ppp, String paymentPin, BizumSimpleListener listener) {
        delegate.simulateAddDevice(ppp, paymentPin, listener);
    }

    @Override
    public void addDevice(String coordinate, String securityKey, CardDetailCallback callback) {
        // This callback type declares onFormResult, onCommonResult and onFailure. Which one runs
        // is decided by the delegate.
        delegate.addDevice(coordinate, securityKey, callback);
    }

    @Override
    public void removeDevice(String cmsIdMpa, SettingsCallback callback) {
        // removeDevice takes only cmsIdMpa, while removeCard also takes dcId and ppp.
        delegate.removeDevice(cmsIdMpa, callback);
    }

    @Override
    public void simulateResetDevicePin(String cmsIdMpa, String paymentPin, BizumOperationListener listener) {
        delegate.simulateResetDevicePin(cmsIdMpa, paymentPin, listener);
    }

    @Override
    public void resetDevicePin(String coordinate, String securityKey, ContactCallback callback) {
        delegate.resetDevicePin(coordinate, securityKey, callback);
    }

    @Override
    public void getCardList(QuoteCallback quoteCallback) {
        delegate.getCardList(quoteCallback);
    }

    @Override
    public void requestQrCode(AlertCallback result) {
        delegate.requestQrCode(result);
    }

}
