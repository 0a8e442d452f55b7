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
     * Set by create and cleared by reset. Each create call replaces the previous value.
     */
    private static DelegatingApiFacade instance;

    /**
     * Fixed at construction and never reassigned.
     */
    private final BizumManager delegate;

    /**
     * Creates a new DelegatingApiFacade that forwards every call to the given delegate.
     *
     * @param delegate the manager to forward calls to
     */
    private DelegatingApiFacade(BizumManager delegate) {
        this.delegate = delegate;
    }

    /**
     * Creates a new Singleton DelegatingApiFacade, replacing any current one.
     *
     * @param delegate the manager the Singleton forwards calls to.
     * @return the Singleton
     */
    public static synchronized DelegatingApiFacade create(BizumManager delegate) {
        // Always builds a new facade, even for the same delegate. Facades returned earlier keep
        // forwarding to their own delegate.
        instance = new DelegatingApiFacade(delegate);
        return instance;
    }

    /**
     * Method used to reset the Singleton value, allowing for a new one to be created.
     */
    public static void reset() {
        // Only drops the static reference. Facades already returned keep working with their
        // delegate.
        instance = null;
    }

    @Override
    public void openCecaSession(BizumValueListener bizumValueListener) {
        delegate.openCecaSession(bizumValueListener);
    }

    @Override
    public void refreshSession(TokenCallback result) {
        delegate.refreshSession(result);
    }

    @Override
    public void getBizumUser(TransferCallback transferCallback) {
        delegate.getBizumUser(transferCallback);
    }

    @Override
    public void registerUserService(BizumTextListener bizumTextListener) {
        delegate.registerUserService(bizumTextListener);
    }

    @Override
    public void simulateAddUser(DepositCallback result, String wsNamedData) {
        delegate.simulateAddUser(result, wsNamedData);
    }

    @Override
    public void getAsymmetricKey(StatementCallback result) {
        delegate.getAsymmetricKey(result);
    }

    @Override
    public void addUser(String instance, String nationality, String wsRequestData, String applicationName, BizumDataListener bizumDataListener) {
        // The parameter named instance shadows the static field, so the caller's string is
        // forwarded, not the singleton.
        delegate.addUser(instance, nationality, wsRequestData, applicationName, bizumDataListener);
    }

    @Override
    public void addPortabilityUser(String token, AccountDetailCallback result) {
        delegate.addPortabilityUser(token, result);
    }

    @Override
    public void getOperations(String instance, Integer numPage, FundCallback result) {
        // The instance argument is the caller's string, not the static singleton.
        delegate.getOperations(instance, numPage, result);
    }

    @Override
    public void queryOperation(String languageId, String applicationName, FundCallback result) {
        delegate.queryOperation(languageId, applicationName, result);
    }

    @Override
    public void downloadContent(String instance, String applicationName, String token, InsuranceCallback result) {
        delegate.downloadContent(instance, applicationName, token, result);
    }

    @Override
    public void cancelOperation(String instance, double refreshInterval, String token, MessageCallback result) {
        // The refresh interval is forwarded as the same double value.
        delegate.cancelOperation(instance, refreshInterval, token, result);
    }

    @Override
    public void queryContacts(List<String> addressParams, BranchCallback result) {
        // Pads the parameters with nulls up to six entries before delegating
        for (int i = addressParams.size(); i < 6; i++) {
            // Adding at index i equal to the current size appends. The caller's list therefore
            // grows in place, so it must accept additions. Lists with six or more entries are left
            // untouched.
            addressParams.add(i, null);
        }
        // The delegate receives the caller's own list, now at least six entries long. For example,
        // two addresses become [a, b, null, null, null, null].
        delegate.queryContacts(addressParams, result);
    }

    @Override
    public void analyzeOperation(String requestedId, String wsRequestedData, CardListCallback result) {
        delegate.analyzeOperation(requestedId, wsRequestedData, result);
    }

    @Override
    public void getCrossSellingTexts(String instance, SimulationCallback result) {
        delegate.getCrossSellingTexts(instance, result);
    }

    @Override
    public void getUserProfile(ChargeCallback result) {
        delegate.getUserProfile(result);
    }

    @Override
    public void getAccountList(BizumStatusListener bizumStatusListener) {
        delegate.getAccountList(bizumStatusListener);
    }

    @Override
    public void modifyUser(String topic, String messageBody, String selector, String deliveryMode, String priority, ProductCallback result) {
        delegate.modifyUser(topic, messageBody, selector, deliveryMode, priority, result);
    }

    @Override
    public void sendPayment(CoordinateParams coordinateParams, ContractCallback result) {
        delegate.sendPayment(coordinateParams, result);
    }

    @Override
    public void requestPayment(PaymentRequest request, ReceiptCallback result) {
        delegate.requestPayment(request, result);
    }

    @Override
    public void uploadContent(String controlCifrado, String version, String idioma, String contract, String appId, String userAgent, PaymentCallback result) {
        delegate.uploadContent(controlCifrado, version, idioma, contract, appId, userAgent, result);
    }

    @Override
    public void simulateSendPaymentBatch(ContactDetails contactDetails, InvoiceCallback result) {
        delegate.simulateSendPaymentBatch(contactDetails, result);
    }

    @Override
    public void simulateSendPayment(TransferData transferData, InvoiceCallback result) {
        delegate.simulateSendPayment(transferData, result);
    }

    @Override
    public void getNgoList(PositionCallback result) {
        delegate.getNgoList(result);
    }

    @Override
    public void simulateUserModify(String controlCifrado, LoanCallback result, String token) {
        // The argument order, with the callback before the token, is kept exactly as the delegate
        // declares it.
        delegate.simulateUserModify(controlCifrado, result, token);
    }

    @Override
    public void registerNfcService(OfficeCallback result) {
        delegate.registerNfcService(result);
    }

    @Override
    public void simulateAddCard(String sequence, String version, BizumPaymentListener bizumPaymentListener) {
        delegate.simulateAddCard(sequence, version, bizumPaymentListener);
    }

    @Override
    public void addCard(String controlCifrado, String perfilId, ProfileUpdateCallback result) {
        delegate.addCard(controlCifrado, perfilId, result);
    }

    @Override
    public void removeCard(String controlCifrado, String lineaLibre, String idioma, ReminderCallback result) {
        delegate.removeCard(controlCifrado, lineaLibre, idioma, result);
    }

    @Override
    public void simulateAddDevice(String jsonContract, String installationCode, BizumSimpleListener bizumSimpleListener) {
        delegate.simulateAddDevice(jsonContract, installationCode, bizumSimpleListener);
    }

    @Override
    public void addDevice(String controlCifrado, String controlApp, CardDetailCallback result) {
        delegate.addDevice(controlCifrado, controlApp, result);
    }

    @Override
    public void removeDevice(String controlCifrado, SettingsCallback result) {
        delegate.removeDevice(controlCifrado, result);
    }

    @Override
    public void simulateResetDevicePin(String jsonContract, String installationCode, BizumOperationListener bizumOperationListener) {
        delegate.simulateResetDevicePin(jsonContract, installationCode, bizumOperationListener);
    }

    @Override
    public void resetDevicePin(String codigoCRNG, String clienteID, ContactCallback result) {
        delegate.resetDevicePin(codigoCRNG, clienteID, result);
    }

    @Override
    public void getCardList(QuoteCallback result) {
        delegate.getCardList(result);
    }

    @Override
    public void requestQrCode(AlertCallback result) {
        delegate.requestQrCode(result);
    }

}
