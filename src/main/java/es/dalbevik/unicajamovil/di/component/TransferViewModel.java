package es.dalbevik.unicajamovil.di.component;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.model.ClientProfile;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Commission;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.LinkResult;
import es.dalbevik.unicajamovil.common.model.OperationLimits;
import es.dalbevik.unicajamovil.common.model.Product;
import es.dalbevik.unicajamovil.common.model.ProductItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.TransferReceipt;
import es.dalbevik.unicajamovil.common.model.UserSession;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.launcher.TaskLauncher;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.utils.AmountUtils;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.utils.ReferenceUtils;
import es.dalbevik.unicajamovil.common.util.TextUtils2;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterModel;
import es.dalbevik.unicajamovil.money.model.data.MoneyAmount;
import es.dalbevik.unicajamovil.transfer.model2.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.Amount;
import es.dalbevik.unicajamovil.transfer.model.AmountLimits;
import es.dalbevik.unicajamovil.remote.dto.BalanceRequest;
import es.dalbevik.unicajamovil.transfer.model2.BankAccount;
import es.dalbevik.unicajamovil.transfer.model.BankLookup;
import es.dalbevik.unicajamovil.transfer.model2.CardOperation;
import es.dalbevik.unicajamovil.transfer.model.ConfirmationData;
import es.dalbevik.unicajamovil.transfer.model2.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.Favorite;
import es.dalbevik.unicajamovil.transfer.model.OperationConfirmation;
import es.dalbevik.unicajamovil.transfer.model2.PaymentOrder;
import es.dalbevik.unicajamovil.transfer.model.PendingTransfer;
import es.dalbevik.unicajamovil.transfer.model.PeriodicSettings;
import es.dalbevik.unicajamovil.transfer.model2.PostalAddress;
import es.dalbevik.unicajamovil.transfer.model.SavedTransfer;
import es.dalbevik.unicajamovil.transfer.model.TransferCheckRequest;
import es.dalbevik.unicajamovil.transfer.model2.TransferConfirmation;
import es.dalbevik.unicajamovil.transfer.model.TransferContactData;
import es.dalbevik.unicajamovil.transfer.model2.TransferContext;
import es.dalbevik.unicajamovil.transfer.model2.TransferDetail;
import es.dalbevik.unicajamovil.transfer.model2.TransferForm;
import es.dalbevik.unicajamovil.transfer.model2.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferHeader;
import es.dalbevik.unicajamovil.transfer.model2.TransferLimit;
import es.dalbevik.unicajamovil.transfer.model.TransferOption;
import es.dalbevik.unicajamovil.transfer.model2.TransferParty;
import es.dalbevik.unicajamovil.transfer.model2.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model.TransferResult;
import es.dalbevik.unicajamovil.transfer.model.TransferSession;
import es.dalbevik.unicajamovil.transfer.model2.TransferType;
import es.dalbevik.unicajamovil.transfer.remote.dto.BankLookupRequest;
import es.dalbevik.unicajamovil.transfer.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.remote.dto.ExchangeAmount;
import es.dalbevik.unicajamovil.transfer.remote.dto.OperationConfirmationRequest;
import es.dalbevik.unicajamovil.transfer.remote.dto.TransferOptionsRequest;
import es.dalbevik.unicajamovil.remote.repository.ItemListLoader;
import es.dalbevik.unicajamovil.remote.repository.MultiLoader;
import es.dalbevik.unicajamovil.remote.repository.StatementListLoader;
import es.dalbevik.unicajamovil.remote.repository.TransferDetailLoader;
import es.dalbevik.unicajamovil.remote.repository.TransferListLoader;
import es.dalbevik.unicajamovil.transfer.remote.repository.TransferRepository;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.transferences.view.fragments.TransferencesUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Base view model for the transfer screens. Subclasses supply the repositories in initialize. Most
 * requests follow one pattern: a value is posted into a trigger LiveData, and the result lands in
 * a paired LiveData that a getter exposes. Errors go to getError() unless a method says otherwise.
 */
public abstract class TransferViewModel extends LoadableViewModel {
    private LiveData<AccountMovement> validationResult;
    private LiveData<OperationConfirmation> operationConfirmation;
    private TransferGroup originType;
    private TransferGroup destinationType;
    protected TaskLauncher accountRepository = null;
    protected TransferRepository transferRepository = null;
    protected StatementListLoader productRepository = null;
    protected ItemListLoader accountsProvider = null;
    protected TransferDetailLoader feeRepository = null;
    protected TransferActions optionsRepository = null;
    protected TransferListLoader confirmationRepository = null;
    private LiveData<BankLookup> bankLookup = null;
    protected MultiLoader notificationRepository = null;
    private MutableLiveData<String> searchText = null;
    private LiveData<List<Commission>> commissions = null;
    private LiveData<List<ProductItem>> productItems = null;
    private boolean confirmed = false;
    protected boolean hasUnitCard = false;
    private TransferContext transferState;
    private LiveData<List<Account>> accounts;
    private LiveData<ServiceError> accountSessionData;
    private LiveData<List<Card>> cards;
    private LiveData<ServiceError> cardSessionData;
    private LiveData<TransferLimit> transferLimits;
    private LiveData<List<Account>> filteredAccounts;
    private MutableLiveData<String> selectedAccountId;
    private LiveData<TransferSession> operationSession;
    private MutableLiveData<Beneficiary> serviceRequests;
    private LiveData<Result> serviceAccounts;
    private MutableLiveData<Beneficiary> cardRequests;
    private LiveData<Result> cardAccounts;
    private MutableLiveData<String> ibanQuery;
    private LiveData<Result> ibanAccounts;
    private MutableLiveData<String> accountLookup;
    private LiveData<TransferForm> sepaLookup;
    private LiveData<TransferConfirmation> confirmations;
    private LiveData<Result> sourceAccounts;
    private LiveData<Result> destinationAccounts;
    private LiveData<List<Favorite>> beneficiaries;
    private MutableLiveData<ContractDetails> selectedContact;
    private MutableLiveData<CurrencyTransfer> beneficiaryQuery;
    private LiveData<TransferType> transferMethods;
    private LiveData<TransferGroup> transferTypes;
    private MutableLiveData<Date> selectedDate;
    private MutableLiveData<TransferCheckRequest> transferRequests;
    private MutableLiveData<Boolean> refreshTrigger;
    private LiveData<List<PendingTransfer>> pendingItems;
    private MutableLiveData<ChannelTransferRef> feeRequests;
    private LiveData<Amount> simulationResult;
    private MutableLiveData<TransferOptionsRequest> contactSearches;
    private LiveData<List<TransferOption>> transferSummaries;
    private LiveData<ClientProfile> cardInfo;
    private MutableLiveData<TransferRecord> transferForms;
    private LiveData<TransferResult> transferResults;
    private LiveData<OperationLimits> operationLimits;
    private MutableLiveData<BalanceRequest> originRequests;
    private LiveData<TransferReceipt> transferFees;
    private MutableLiveData<BalanceRequest> destinationRequests;
    private MutableLiveData<Link> linkRequests;
    private LiveData<LinkResult> transferSchedules;
    private LiveData<Result> confirmationAccounts;
    private LiveData<ServiceError> operationSessionState;
    private LiveData<ServiceError> verificationSession;
    private LiveData<Result> pendingConfirmation;
    private LiveData<Result> authorizationResult;
    private LiveData<ServiceError> authorizationError;
    private LiveData<Result> paymentOrderResult;
    private LiveData<Result> cancellationResult;
    private MutableLiveData<String> savedTransferIds;
    private LiveData<SavedTransfer> savedTransfer;
    private MutableLiveData<String> transferDetailIds;
    private LiveData<TransferDetail> transferDetail;
    private MutableLiveData<CardOperation> cardOperations;
    private LiveData<List<TransferHeader>> transferHeaders;

    public TransferViewModel(Application application) {
        super(application);
        UserSession session = null;
        // initialize is abstract and runs from this constructor before any subclass field
        // initializer has run. It must assign the repositories it needs, because the checks below
        // read them straight after it returns. A subclass field that relies on its own initializer
        // is still unset at that point.
        initialize(application);
        transferState = new TransferContext();
        searchText = new MutableLiveData<>();
        accounts = new MutableLiveData<>();
        accountSessionData = new MutableLiveData<>();
        cards = new MutableLiveData<>();
        cardSessionData = new MutableLiveData<>();
        transferLimits = new MutableLiveData<>();
        // Without an accountRepository, neither accounts nor cards are ever loaded, and
        // hasUnitCard stays false. accounts, cards and their error LiveData are still created
        // above, so their getters never return null.
        if (accountRepository != null) {
            if (application instanceof UnicajaApplication) {
                session = ((UnicajaApplication) application).getUserSession();
            }
            if (session != null && session.getFeatures() != null) {
                Iterator<CodeEntry> iterator = session.getFeatures().iterator();
                while (iterator.hasNext()) {
                    CodeEntry entry = iterator.next();
                    // matches() needs the whole value to equal one of the two alternatives, so a
                    // value that only contains one of them does not count. The first matching
                    // feature entry ends the scan, and entries with a null value are skipped.
                    if ("UNITARJETA".equals(entry.getCode()) && entry.getValue() != null
                            && entry.getValue().matches("AMBOS|NUEVO")) {
                        hasUnitCard = true;
                        break;
                    }
                }
            }
            accountRepository.loadAccounts(new Account.Status[]{Account.Status.ACTIVED}, accounts, accountSessionData);
            if (hasUnitCard) {
                // Only prepaid and credit cards that are switched on and operative are requested.
                accountRepository.loadCards(new Card.CardKind[]{
                        Card.CardKind.PREPAID,
                        Card.CardKind.CREDIT
                }, Card.ActivationState.TURN_ON, Card.CancellationState.OPERATIVE, true, cards, cardSessionData);
            } else {
                // Without the feature, cards gets an empty list through updateValue rather than
                // staying unset. Observers waiting on cards therefore still receive a value.
                updateValue(cards, new ArrayList<>());
            }
        }

        filteredAccounts = new MutableLiveData<>();
        // The filter runs over the accounts list as it stands when the search text changes. An
        // accounts load that finishes later does not re-filter until setSearch is called again. A
        // search posted before accounts arrive filters a null list.
        filteredAccounts = Transformations.switchMap(searchText, search -> {
            MutableLiveData<List<Account>> result = new MutableLiveData<>();
            result.b(AccountUtils.filter(accounts.getValue(), search));
            return result;
        });
        if (productRepository != null) {
            // commissions is only created when productRepository is set; otherwise getCommissions
            // returns null.
            commissions = new MutableLiveData<>();
            productRepository.loadCommissions(commissions, getError());
        }
        selectedAccountId = new MutableLiveData<>();
        operationSession = new MutableLiveData<>();
        // switchMap only calls this lambda while operationSession has an active observer. A
        // setSelectedAccountId call made with nobody observing starts no load until someone
        // subscribes. Returning null gives the switchMap result no source of its own, so any value
        // comes only through the repository call, which receives operationSession itself.
        operationSession = Transformations.switchMap(selectedAccountId, accountId -> {
            // An account source sends its id with a null PAN, and a card source sends its id and
            // PAN. Any other source type, or a missing account or card, loads nothing and leaves
            // the previous session value in place.
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                transferRepository.loadTransferSession(selectedAccountId.getValue(),
                        transferState.getSourceAccount().getId().toString(),
                        null,
                        operationSession,
                        getError());
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getSourceCard() != null) {
                transferRepository.loadTransferSession(selectedAccountId.getValue(),
                        transferState.getSourceCard().getId().toString(),
                        transferState.getSourceCard().getPan(),
                        operationSession,
                        getError());
            }
            return null;
        });

        serviceRequests = new MutableLiveData<>();
        serviceAccounts = new MutableLiveData<>();
        serviceAccounts = Transformations.switchMap(serviceRequests, beneficiary -> {
            transferRepository.loadServiceAccounts(serviceRequests.getValue(), serviceAccounts, getError());
            return null;
        });

        cardRequests = new MutableLiveData<>();
        cardAccounts = new MutableLiveData<>();
        cardAccounts = Transformations.switchMap(cardRequests, beneficiary -> {
            transferRepository.loadCardAccounts(cardRequests.getValue(), cardAccounts, getError());
            return null;
        });

        ibanQuery = new MutableLiveData<>();
        ibanAccounts = new MutableLiveData<>();
        ibanAccounts = Transformations.switchMap(ibanQuery, iban -> {
            transferRepository.loadIbanAccounts(ibanQuery.getValue(), ibanAccounts, getError());
            return null;
        });

        accountLookup = new MutableLiveData<>();
        sepaLookup = Transformations.switchMap(accountLookup, account -> {
            transferRepository.loadTransferForm(accountLookup.getValue(), sepaLookup, getError());
            return null;
        });

        confirmations = new MutableLiveData<>();
        sourceAccounts = new MutableLiveData<>();
        destinationAccounts = new MutableLiveData<>();
        beneficiaries = new MutableLiveData<>();
        selectedContact = new MutableLiveData<>();
        if (accountsProvider != null) {
            productItems = new MutableLiveData<>();
            accountsProvider.loadItems(productItems, getError());
        }

        beneficiaryQuery = new MutableLiveData<>();
        transferMethods = new MutableLiveData<>();
        transferMethods = Transformations.switchMap(beneficiaryQuery, query -> {
            TransferRepository repository = this.transferRepository;
            if (repository != null) {
                repository.loadTransferMethod(beneficiaryQuery.getValue(), transferMethods, getError());
            }
            return null;
        });

        transferTypes = new MutableLiveData<>();
        selectedDate = new MutableLiveData<>();
        transferRequests = new MutableLiveData<>();
        bankLookup = new MutableLiveData<>();
        refreshTrigger = new MutableLiveData<>();
        pendingItems = new MutableLiveData<>();
        feeRequests = new MutableLiveData<>();
        simulationResult = new MutableLiveData<>();
        if (notificationRepository != null) {
            // This wiring exists only when initialize set notificationRepository. Without it,
            // pendingItems and simulationResult stay plain LiveData that nothing ever fills.
            pendingItems = Transformations.switchMap(refreshTrigger, refresh -> {
                // Only a true trigger loads. Each loadPendingItems call posts true again, and
                // LiveData dispatches a repeated equal value too, so every call reloads.
                if (refresh != null && refresh) {
                    notificationRepository.loadPendingTransfers(pendingItems, getError());
                }
                return null;
            });
            simulationResult = Transformations.switchMap(feeRequests, request -> {
                notificationRepository.simulateFee(feeRequests.getValue(), simulationResult, getError());
                return null;
            });
        }

        contactSearches = new MutableLiveData<>();
        transferSummaries = new MutableLiveData<>();
        transferSummaries = Transformations.switchMap(contactSearches, request -> {
            feeRepository.loadOptions(contactSearches.getValue(), transferSummaries, getError());
            return null;
        });

        cardInfo = new MutableLiveData<>();
        TransferActions actions = optionsRepository;
        if (actions != null) {
            actions.loadProfile(cardInfo, getError());
        }

        transferForms = new MutableLiveData<>();
        transferResults = new MutableLiveData<>();
        operationLimits = new MutableLiveData<>();
        originRequests = new MutableLiveData<>();
        transferFees = Transformations.switchMap(originRequests, request -> {
            transferRepository.loadReceipt(request.getCardId(),
                    request.getAccountId(),
                    request.getAccountNumber(),
                    request.getReference(),
                    transferFees,
                    getError());
            return null;
        });

        destinationRequests = new MutableLiveData<>();
        // This assignment replaces the transferFees field, so getTransferFees returns the LiveData
        // driven by destinationRequests.
        transferFees = Transformations.switchMap(destinationRequests, request -> {
            transferRepository.loadReceiptByReference(request.getReference(), transferFees, getError());
            return null;
        });

        linkRequests = new MutableLiveData<>();
        transferSchedules = Transformations.switchMap(linkRequests, link -> {
            optionsRepository.loadLink(link.getOrigin(), link.getDestination(), transferSchedules, getError());
            return null;
        });

        confirmationAccounts = new MutableLiveData<>();
        operationSessionState = new MutableLiveData<>();
        new MutableLiveData<>();
        verificationSession = new MutableLiveData<>();
        new MutableLiveData<>();
        pendingConfirmation = new MutableLiveData<>();
        authorizationResult = new MutableLiveData<>();
        authorizationError = new MutableLiveData<>();
        paymentOrderResult = new MutableLiveData<>();
        cancellationResult = new MutableLiveData<>();

        savedTransferIds = new MutableLiveData<>();
        savedTransfer = Transformations.switchMap(savedTransferIds, id -> {
            transferRepository.loadSavedTransfer(savedTransferIds.getValue(), savedTransfer, getError());
            return null;
        });

        transferDetailIds = new MutableLiveData<>();
        transferDetail = Transformations.switchMap(transferDetailIds, id -> {
            transferRepository.loadTransferDetail(transferDetailIds.getValue(), transferDetail, getError());
            return null;
        });

        cardOperations = new MutableLiveData<>();
        transferHeaders = Transformations.switchMap(cardOperations, operation -> {
            confirmationRepository.loadHeaders(cardOperations.getValue(), transferHeaders, getError());
            return null;
        });
    }

    /**
     * Looks up by number first and falls back to name. accounts must already be loaded for either
     * lookup to find anything.
     */
    private Account findSavedSourceAccount(SavedTransfer transfer) {
        List<Account> list = accounts.getValue();
        String number = transfer.getSourceNumber();
        String name = transfer.getSourceName();
        Account account = AccountUtils.findByNumber(list, number);
        return account == null ? AccountUtils.findByName(list, name) : account;
    }

    private Account findSavedTargetAccount(SavedTransfer transfer) {
        List<Account> list = accounts.getValue();
        String number = transfer.getTargetNumber();
        String name = transfer.getTargetName();
        Account account = AccountUtils.findByNumber(list, number);
        return account == null ? AccountUtils.findByName(list, name) : account;
    }

    public LiveData<TransferLimit> getTransferLimits() {
        return transferLimits;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public LiveData<List<Favorite>> getBeneficiaries() {
        return beneficiaries;
    }

    public LiveData<List<PendingTransfer>> getPendingItems() {
        return pendingItems;
    }

    public LiveData<List<TransferOption>> getTransferSummaries() {
        return transferSummaries;
    }

    public TransferGroup getOriginType() {
        return originType;
    }

    public LiveData<ClientProfile> getCardInfo() {
        return cardInfo;
    }

    public LiveData<TransferReceipt> getTransferFees() {
        return transferFees;
    }

    public LiveData<Result> getPaymentOrderResult() {
        return paymentOrderResult;
    }

    public LiveData<Result> getConfirmationAccounts() {
        return confirmationAccounts;
    }

    public LiveData<OperationLimits> getOperationLimits() {
        return operationLimits;
    }

    public LiveData<Result> getCancellationResult() {
        return cancellationResult;
    }

    public LiveData<Result> getAuthorizationResult() {
        return authorizationResult;
    }

    public LiveData<LinkResult> getTransferSchedules() {
        return transferSchedules;
    }

    public LiveData<TransferConfirmation> getConfirmations() {
        return confirmations;
    }

    public LiveData<Result> getPendingConfirmation() {
        return pendingConfirmation;
    }

    public LiveData<TransferForm> getSepaLookup() {
        return sepaLookup;
    }

    public TransferGroup getDestinationType() {
        return destinationType;
    }

    public Account getCtuAccount() {
        List<Account> list = accounts.getValue();
        if (list != null) {
            for (Account account : list) {
                if (account.getId().toString().equals("@CTU")) {
                    return account;
                }
            }
            return null;
        }
        return null;
    }

    public TransferContext getTransferState() {
        return transferState;
    }

    public AmountFormController buildAmountData() {
        // The first call builds the form. Later calls update the same form in place, so values the
        // user already typed, such as amount and concept, are kept.
        if (transferState.getAmountForm() == null) {
            AmountFormController form = new AmountFormController();
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                form.setCommissionCurrency(transferState.getSourceAccount().getCurrency());
                form.setCurrency(transferState.getSourceAccount().getCurrency());
                form.setCurrencyCode(transferState.getSourceAccount().getCurrencyCode());
                form.setTargetCurrencyCode(transferState.getSourceAccount().getCurrencyCode());
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getSourceCard() != null) {
                form.setCommissionCurrency(transferState.getSourceCard().getCurrencyData().getCurrency());
                form.setCurrency(transferState.getSourceCard().getCurrencyData().getCurrency());
                form.setCurrencyCode(transferState.getSourceCard().getCurrencyData().getCurrencyCode());
                form.setTargetCurrencyCode(transferState.getSourceCard().getCurrencyData().getCurrencyCode());
            }
            form.setCommissionAmount(0);
            if (commissions.getValue() != null) {
                // A non-null commission list must have at least one entry, because get(0) is read.
                // The first commission then overrides the account or card currency as the
                // commission currency.
                form.setCommissionCurrency(commissions.getValue().get(0).getCurrency());
                form.setCommissionAmount(commissions.getValue().get(0).getAmount());
            }
            if (transferState.getTransferType() != null) {
                form.setSwift(TransferType.SWIFT.getCode().equals(transferState.getTransferType()));
                form.setInternal(TransferType.TRASPASO.getCode().equals(transferState.getTransferType()));
            } else {
                // Editable is only forced off when no transfer type is set. With a type set, the
                // form keeps its previous editable flag.
                form.setInternal(false);
                form.setSwift(false);
                form.setEditable(false);
            }
            transferState.setAmountForm(form);
        } else {
            AmountFormController form = transferState.getAmountForm();
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                form.setCommissionCurrency(transferState.getSourceAccount().getCurrency());
                form.setCurrency(transferState.getSourceAccount().getCurrency());
                form.setCurrencyCode(transferState.getSourceAccount().getCurrencyCode());
                // On an existing form, a target currency already chosen in the amount data
                // survives a change of source account. With a card source it is always reset to
                // the card's currency code.
                if (transferState.getAmountData() != null && transferState.getAmountData().getCurrencyCode() != null) {
                    form.setTargetCurrencyCode(transferState.getAmountData().getCurrencyCode());
                } else {
                    form.setTargetCurrencyCode(transferState.getSourceAccount().getCurrencyCode());
                }
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getSourceCard() != null) {
                form.setCommissionCurrency(transferState.getSourceCard().getCurrencyData().getCurrency());
                form.setCurrency(transferState.getSourceCard().getCurrencyData().getCurrency());
                form.setCurrencyCode(transferState.getSourceCard().getCurrencyData().getCurrencyCode());
                form.setTargetCurrencyCode(transferState.getSourceCard().getCurrencyData().getCurrencyCode());
            }
            form.setCommissionAmount(0);
            if (commissions.getValue() != null) {
                form.setCommissionCurrency(getTransferState().getAmountForm().getCommissionCurrency());
                form.setCommissionAmount(getTransferState().getAmountForm().getCommissionAmount());
            }
            if (transferState.getTransferType() != null) {
                form.setSwift(TransferType.SWIFT.getCode().equals(transferState.getTransferType()));
                form.setInternal(TransferType.TRASPASO.getCode().equals(transferState.getTransferType()));
            } else {
                form.setSwift(false);
                form.setInternal(false);
                form.setEditable(false);
            }
            transferState.setAmountForm(form);
        }
        return transferState.getAmountForm();
    }

    public LiveData<BankLookup> getBankLookup() {
        return bankLookup;
    }

    public LiveData<TransferGroup> getTransferTypes() {
        return transferTypes;
    }

    public LiveData<AccountMovement> getValidationResult() {
        return validationResult;
    }

    public LiveData<TransferResult> getTransferResults() {
        return transferResults;
    }

    public LiveData<TransferType> getTransferMethods() {
        return transferMethods;
    }

    public LiveData<TransferSession> getOperationSession() {
        return operationSession;
    }

    public LiveData<OperationConfirmation> getOperationConfirmation() {
        return operationConfirmation;
    }

    /**
     * accounts must already be loaded, since the list is iterated without a null check. Accounts
     * sharing the origin's number are dropped.
     */
    public List<Account> getOtherAccounts(Account origin) {
        List<Account> originAccounts = accounts.getValue();
        List<Account> allowedAccounts = new ArrayList<>();
        for (Account account : originAccounts) {
            if (!account.getNumber().equals(origin.getNumber())) {
                allowedAccounts.add(account);
            }
        }
        return allowedAccounts;
    }

    public void loadOperationLimits() {
        optionsRepository.loadLimits(operationLimits, getError());
    }

    public void loadPendingItems() {
        refreshTrigger.b(true);
    }

    public LiveData<Result> getCardAccounts() {
        return cardAccounts;
    }

    /**
     * The destination uses the contact IBAN when a contact is set, otherwise the target account
     * IBAN. Address and party are always attached, empty when no contact or contact data exists.
     * This differs from sendConfirmation, which omits them.
     */
    public void submitPaymentOrder() {
        PaymentOrder order = new PaymentOrder();
        order.setAccountNumber(transferState.getSourceAccount().getNumber());
        order.setAccountId(transferState.getSourceAccount().getId().toString());
        order.setDestination(transferState.getTargetContact() != null
                ? transferState.getTargetContact().getIban()
                : transferState.getTargetAccount().getIban());
        if (transferState.getAmountForm() != null) {
            Double amount = AmountUtils.parseAmount(transferState.getAmountForm().getAmount(), false);
            // An amount that fails to parse is sent as 0.0 rather than rejected.
            order.setAmount(amount == null ? Double.valueOf(0.0) : amount);
            order.setConcept(transferState.getAmountForm().getConcept());
        }
        if (transferState.getExecutionData() != null) {
            order.setPriority(transferState.getExecutionData().getPriority().getCode().toString());
        }
        order.setDescription(null);
        // The periodic flag is sent as the strings "S" and "N".
        order.setPeriodic(transferState.isPeriodic() ? "S" : "N");
        if (transferState.isPeriodic() && transferState.getPeriodicSettings() != null) {
            if (transferState.getPeriodicSettings().getStartDate() != null) {
                order.setStartDate(DateUtils.formatDate(transferState.getPeriodicSettings().getStartDate()));
            }
            if (transferState.getPeriodicSettings().getFrequency() != null) {
                order.setFrequency(transferState.getPeriodicSettings().getFrequency().getCode());
            }
        }
        BankAccount bankAccount = new BankAccount();
        if (transferState.getSender() != null) {
            bankAccount.setSenderId(transferState.getSender().getId());
        }
        if (transferState.getBeneficiaryName() != null) {
            bankAccount.setBeneficiaryName(transferState.getBeneficiaryName());
        }
        if (transferState.getAmountForm() != null) {
            bankAccount.setSenderText(transferState.getAmountForm().getSenderField().getText());
            bankAccount.setBeneficiaryText(transferState.getAmountForm().getBeneficiaryField().getText());
        }
        order.setBankAccount(bankAccount);
        PostalAddress address = new PostalAddress();
        ContractDetails contact = transferState.getTargetContact();
        if (contact != null) {
            address.setBic(contact.getBic());
            address.setBankName(contact.getBankName());
            address.setAddress(contact.getBankAddress());
            address.setProvince(contact.getBankProvince());
            address.setCity(contact.getBankCode());
            address.setCountry(contact.getBankCountry());
            address.setCostsIndicator(contact.getSharedCostsIndicator());
        }
        order.setAddress(address);
        TransferParty party = new TransferParty();
        TransferContactData contactData = transferState.getContactData();
        if (contactData != null) {
            party.setDocument(contactData.getDocument());
            party.setName(contactData.getName());
            party.setTown(contactData.getTown());
            party.setAddress(contactData.getAddress());
        }
        order.setParty(party);
        transferRepository.submitPaymentOrder(order, paymentOrderResult, getError());
    }

    public void resetTransferLimits() {
        // This swaps in a new LiveData. Anyone observing the old one must call getTransferLimits
        // again to see later loads.
        transferLimits = new MutableLiveData<>();
    }

    public void requestCardOperation() {
        // Clearing the headers first keeps observers from showing the previous card's result while
        // the new request is pending.
        LiveData<List<TransferHeader>> headers = this.transferHeaders;
        if (headers != null) {
            updateValue(headers, null);
        }
        TransferContext state = transferState;
        // Only a card source with a selected card posts a request. Other sources just clear the
        // headers.
        if (state != null && TransferContext.SourceType.CARD.equals(state.getSourceType())
                && transferState.getSourceCard() != null) {
            CardOperation operation = new CardOperation();
            operation.setOperationType("05");
            operation.setCardNumber(transferState.getSourceCard().getNumber());
            cardOperations.b(operation);
        }
    }

    public void resetConfirmationAccounts() {
        // This swaps in a new LiveData. Later sendConfirmation results reach only observers that
        // call getConfirmationAccounts again after this.
        confirmationAccounts = new MutableLiveData<>();
    }

    public void clearTransferMethods() {
        updateValue(transferMethods, null);
    }

    public void requestAccountTransfer() {
        BalanceRequest request = new BalanceRequest();
        request.setReference(transferState.getLastOperation().getReference());
        // This loads straight into transferFees without posting destinationRequests, so it runs
        // even when transferFees has no observer. It needs a last operation with a reference.
        transferRepository.loadReceiptByReference(request.getReference(), transferFees, getError());
    }

    public LiveData<List<ProductItem>> getProductItems() {
        return productItems;
    }

    public void requestTransferDetails() {
        String accountNumber = transferState.getLastOperation().getAccountNumber();
        String reference = transferState.getLastOperation().getReference();
        String cardId = TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                ? transferState.getSourceCard().getId().toString()
                : null;
        // The card id is sent only for a card source, and the account id is always null. The
        // account number and reference come from the last operation, which must be set.
        transferRepository.loadReceipt(cardId, null, accountNumber, reference, transferFees, getError());
    }

    public LiveData<List<Commission>> getCommissions() {
        return commissions;
    }

    public void checkTransfer() {
        TransferCheckRequest request = new TransferCheckRequest();
        TransferContext state = transferState;
        if (state != null) {
            if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType())) {
                request.setSourceId(transferState.getSourceAccount().getId());
                request.setSourceNumber(transferState.getSourceAccount().getNumber());
            } else if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                request.setSourceId(transferState.getSourceCard().getId());
                request.setSourceNumber(transferState.getSourceCard().getNumber());
                request.setCardPan(transferState.getSourceCard().getPan());
            }
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getTargetType())) {
                if (transferState.getTargetAccount() != null) {
                    request.setDestination(transferState.getTargetAccount().getIban());
                }
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getTargetType())) {
                request.setDestination(transferState.getTargetContact().getIban());
                // Bank data and commission are sent only for an international amount form with a
                // contact target. A BIC is sent only when it is non-empty.
                if (transferState.getAmountForm().isInternational()) {
                    if (transferState.getTargetContact().getBic() != null
                            && !transferState.getTargetContact().getBic().isEmpty()) {
                        request.setBic(transferState.getTargetContact().getBic());
                    }
                    request.setBankName(transferState.getTargetContact().getBankName());
                    request.setBankCode(transferState.getTargetContact().getBankCode());
                    request.setCommission(transferState.getAmountForm().getCommissionAmount());
                }
            }
            // Double.parseDouble throws NumberFormatException on empty text or a comma decimal
            // separator. The form amount must already be plain dot notation, for example "12.50".
            // submitPaymentOrder instead falls back to 0.0 when parsing fails.
            request.setAmount(Double.parseDouble(transferState.getAmountForm().getAmount()));
            request.setConcept(transferState.getAmountForm().getConcept());
        }
        transferRequests.b(request);
        // The result goes to whatever LiveData transferTypes holds now, which setTransferTypes may
        // have replaced.
        transferRepository.checkTransfer(transferRequests.getValue(), transferTypes, getError());
    }

    public void lookupTransferForm(String reference) {
        transferRepository.loadTransferFormByReference(reference, sepaLookup, getError());
    }

    public LiveData<Result> getServiceAccounts() {
        return serviceAccounts;
    }

    public LiveData<ContractDetails> getSelectedContact() {
        return selectedContact;
    }

    public void loadTransferOptions() {
        TransferOptionsRequest request = new TransferOptionsRequest();
        TransferContext state = transferState;
        // Without a source account, the request is posted with no account fields.
        if (state != null && state.getSourceAccount() != null) {
            request.setAccountNumber(transferState.getSourceAccount().getNumber());
            request.setAccountId(transferState.getSourceAccount().getId().toString());
        }
        contactSearches.b(request);
    }

    public LiveData<Amount> getSimulationResult() {
        return simulationResult;
    }

    /**
     * A SWIFT transfer is always foreign, a SEPA transfer only when the destination IBAN is
     * foreign, and every other or missing type is not.
     */
    public boolean isForeignTransfer() {
        TransferContext state = getTransferState();
        if (state != null && state.getTransferType() != null) {
            switch (state.getTransferType()) {
                case SWIFT:
                    return true;
                case SEPA:
                    return hasForeignIban(state);
                default:
                    return false;
            }
        }
        return false;
    }

    public void loadSourceAccounts(String accountNumber) {
        TransferRepository repository = this.transferRepository;
        if (repository != null) {
            repository.validateReference(accountNumber, sourceAccounts, getError());
        }
    }

    public void requestValidation() {
        // Each call creates a fresh LiveData, so getValidationResult has to be read and observed
        // after calling this. It is null before the first call.
        validationResult = new MutableLiveData<>();
        ExchangeAmount request = new ExchangeAmount();
        request.setOperationId(transferState.getOperationId());
        // TextUtils.isEmpty treats null and "" alike, so an empty signature code is always sent as
        // null, never as an empty string.
        if (TextUtils.isEmpty(transferState.getSignatureCode())) {
            request.setSignatureCode(null);
        } else {
            request.setSignatureCode(transferState.getSignatureCode());
        }
        transferRepository.validateExchange(request, validationResult, getError());
    }

    public LiveData<Result> getSourceAccounts() {
        return sourceAccounts;
    }

    public void loadBeneficiaries() {
        TransferRepository repository = this.transferRepository;
        if (repository != null) {
            repository.loadFavorites(beneficiaries, getError());
        }
    }

    public void requestBeneficiaryQuery(String reference) {
        CurrencyTransfer request = new CurrencyTransfer();
        TransferContext state = getTransferState();
        if (state != null) {
            if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType()) && state.getSourceAccount() != null) {
                request.setAccountNumber(state.getSourceAccount().getNumber());
            }
            if (TransferContext.SourceType.CARD.equals(state.getSourceType()) && state.getSourceCard() != null) {
                // For a card source, the card number is sent in the account number field.
                request.setAccountNumber(state.getSourceCard().getNumber());
            }
            // The selected contact's IBAN wins over the target account's. With neither set,
            // nothing is posted and transferMethods keeps its previous value.
            if (getSelectedContact().getValue() != null) {
                request.setDestination(getSelectedContact().getValue().getIban());
            } else if (getTransferState().getTargetAccount() != null) {
                request.setDestination(getTransferState().getTargetAccount().getIban());
            }
            if (request.getDestination() != null) {
                request.setReference(reference);
                beneficiaryQuery.b(request);
            }
        }
    }

    public void loadSavedTransfer(String id) {
        savedTransferIds.b(id);
    }

    public void loadTransferDetail(String id) {
        transferDetailIds.b(id);
    }

    public void lookupAccount(String accountId) {
        accountLookup.a(accountId);
    }

    public void requestOperationConfirmation(String code) {
        // Each call creates a fresh LiveData, so getOperationConfirmation must be observed after
        // calling this. It is null before the first call.
        operationConfirmation = new MutableLiveData<>();
        OperationConfirmationRequest request = new OperationConfirmationRequest();
        request.setOperationId(transferState.getOperationId());
        if (TextUtils.isEmpty(transferState.getSignatureCode())) {
            request.setSignatureCode(null);
        } else {
            request.setSignatureCode(transferState.getSignatureCode());
        }
        request.setCode(code);
        transferRepository.confirmOperation(request, operationConfirmation, getError());
    }

    public LiveData<ServiceError> getCardSessionData() {
        return cardSessionData;
    }

    public LiveData<TransferDetail> getTransferDetail() {
        return transferDetail;
    }

    public LiveData<List<Account>> getFilteredAccounts() {
        return filteredAccounts;
    }

    // Card-funded transfers go as TRASPASO to own accounts and as SEPA to contacts
    public void updateTransferType() {
        // Non-card sources, or a target of any other type, leave the transfer type unchanged.
        if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getTargetType())) {
                transferState.setTransferType(TransferType.TRASPASO);
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getTargetType())) {
                transferState.setTransferType(TransferType.SEPA);
            }
        }
    }

    public boolean hasProducts() {
        List<Account> accountList = getAccounts().getValue();
        List<Card> cardList = getCards().getValue();
        List<Product> products = new ArrayList<>();
        if (accountList != null) {
            products.addAll(accountList);
        }
        if (cardList != null) {
            products.addAll(cardList);
        }
        return !products.isEmpty();
    }

    public LiveData<List<Account>> getAccounts() {
        return accounts;
    }

    public LiveData<List<Card>> getCards() {
        return cards;
    }

    public void cancelTransfer(String reference) {
        transferRepository.cancelTransfer(reference, cancellationResult, getError());
    }

    /**
     * The fill steps write into the same record, and later steps overwrite earlier ones. For a
     * periodic transfer, fillPeriodicData replaces the execution date set by fillExecutionData
     * with the periodic start date. fillPeriodicSummary sets the recipient name again after
     * fillRecipientData.
     */
    public void submitTransfer(String code) {
        TransferRecord record = new TransferRecord();
        TransferContext state = transferState;
        if (state != null) {
            fillSourceData(state, record);
            // The IBAN stays null when the target type is neither ACCOUNT nor CONTACT, and
            // buildReference then receives null.
            String iban = null;
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getTargetType())) {
                iban = transferState.getTargetAccount().getIban();
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getTargetType())) {
                iban = transferState.getTargetContact().getIban();
            }
            String reference = ReferenceUtils.buildReference(iban, code);
            fillTransferAmount(transferState, reference, record);
            fillExecutionData(transferState, record);
            fillAccountData(transferState, record);
            fillSwiftData(transferState, record);
            fillRecipientData(transferState, record);
            fillPeriodicData(transferState, record);
            fillPeriodicSummary(transferState, record);
        }
        transferForms.b(record);
        transferRepository.submitTransfer(transferForms.getValue(), transferResults, getError());
    }

    public LiveData<List<TransferHeader>> getTransferHeaders() {
        return transferHeaders;
    }

    public void submitCardTransfer(String code) {
        TransferRecord record = new TransferRecord();
        TransferContext state = transferState;
        if (state != null) {
            fillSourceData(state, record);
            String iban = null;
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getTargetType())) {
                iban = transferState.getTargetAccount().getIban();
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getTargetType())) {
                iban = transferState.getTargetContact().getIban();
            }
            String reference = ReferenceUtils.buildReference(iban, code);
            fillTransferAmount(transferState, reference, record);
            fillExecutionData(transferState, record);
            fillAccountData(transferState, record);
            fillSwiftData(transferState, record);
            fillRecipientData(transferState, record);
            fillPeriodicData(transferState, record);
            // Unlike submitTransfer, this adds the card PAN and applies defaults for card sources:
            // priority 'B' without execution data, TRASPASO without a transfer type, and an empty
            // purpose code without a purpose. The transfer type default replaces the null written
            // by fillTransferAmount. It does not call fillPeriodicSummary.
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                if (transferState.getSourceCard() != null) {
                    record.setCardPan(transferState.getSourceCard().getPan());
                }
                if (transferState.getExecutionData() != null) {
                    record.setPriority(transferState.getExecutionData().getPriority().getCode());
                } else {
                    record.setPriority('B');
                }
                if (transferState.getTransferType() != null) {
                    record.setTransferType(transferState.getTransferType());
                } else {
                    record.setTransferType(TransferType.TRASPASO);
                }
                if (transferState.getPurpose() != null) {
                    record.setPurposeCode(transferState.getPurpose().getCode());
                } else {
                    record.setPurposeCode("");
                }
            }
        }
        transferForms.b(record);
        transferRepository.submitCardTransfer(transferForms.getValue(), transferResults, getError());
    }

    /**
     * Source account, amount data, amount form with its sender and beneficiary fields, execution
     * data and sender must all be set. A periodic transfer also needs settings with a start date
     * and a frequency. Address and party are attached only when a contact or contact data exists.
     */
    public void sendConfirmation(String creditorName) {
        ConfirmationData data = new ConfirmationData();
        data.setCreditorName(creditorName);
        data.setAccountNumber(transferState.getSourceAccount().getNumber());
        data.setAccountId(transferState.getSourceAccount().getId().toString());
        data.setDestination(transferState.getTargetContact() != null
                ? transferState.getTargetContact().getIban()
                : transferState.getTargetAccount().getIban());
        data.setAmount(AmountUtils.formatAmount(transferState.getAmountData().getAmount()));
        data.setConcept(transferState.getAmountForm().getConcept());
        data.setPriority(transferState.getExecutionData().getPriority().getCode().toString());
        data.setDescription(null);
        data.setPeriodic(transferState.isPeriodic() ? "S" : "N");
        if (transferState.isPeriodic()) {
            data.setStartDate(DateUtils.formatDate(transferState.getPeriodicSettings().getStartDate()));
            data.setFrequency(transferState.getPeriodicSettings().getFrequency().getCode());
        }
        BankAccount bankAccount = new BankAccount();
        bankAccount.setSenderId(transferState.getSender().getId());
        // Without a target contact, the beneficiary name falls back to the sender id.
        bankAccount.setBeneficiaryName(transferState.getTargetContact() != null
                ? transferState.getTargetContact().getName()
                : transferState.getSender().getId());
        bankAccount.setSenderText(transferState.getAmountForm().getSenderField().getText());
        bankAccount.setBeneficiaryText(transferState.getAmountForm().getBeneficiaryField().getText());
        data.setBankAccount(bankAccount);
        ContractDetails contact = transferState.getTargetContact();
        if (contact != null) {
            PostalAddress address = new PostalAddress();
            address.setBic(contact.getBic());
            address.setBankName(contact.getBankName());
            address.setAddress(contact.getBankAddress());
            address.setProvince(contact.getBankProvince());
            address.setCity(contact.getBankCity());
            address.setCountry(contact.getBankCountry());
            address.setCostsIndicator(contact.getSharedCostsIndicator());
            data.setAddress(address);
        }
        TransferContactData contactData = transferState.getContactData();
        if (contactData != null) {
            TransferParty party = new TransferParty();
            party.setDocument(contactData.getDocument());
            party.setName(contactData.getName());
            party.setTown(contactData.getTown());
            party.setAddress(contactData.getAddress());
            data.setParty(party);
        }
        // Errors from this call go to operationSessionState, not getError().
        transferRepository.sendConfirmation(data, confirmationAccounts, operationSessionState);
    }

    /**
     * The source must be an account, since the currency code is read from the source account. The
     * channel is fixed.
     */
    public void requestFee(String amount) {
        ChannelTransferRef request = new ChannelTransferRef();
        request.setChannel("1");
        request.setCurrencyCode(getTransferState().getSourceAccount().getCurrencyCode());
        request.setAmount(amount);
        feeRequests.b(request);
    }

    public LiveData<ServiceError> getOperationSessionState() {
        return operationSessionState;
    }

    public LiveData<ServiceError> getAuthorizationError() {
        return authorizationError;
    }

    public LiveData<ServiceError> getVerificationSession() {
        return verificationSession;
    }

    /**
     * When periodic, frequency must be non-null and its code non-empty, because only the first
     * character is sent. The same applies to the working-day rule code when present.
     */
    public void fillPeriodicData(TransferContext state, TransferRecord record) {
        record.setPeriodic(state.isPeriodic());
        if (state.isPeriodic() && state.getPeriodicSettings() != null) {
            // This overwrites any execution date that fillExecutionData wrote earlier.
            record.setDate(state.getPeriodicSettings().getStartDate());
            record.setFrequency(state.getPeriodicSettings().getFrequency().getCode().charAt(0));
            record.setInterval(state.getPeriodicSettings().getInterval());
            record.setInitialAmount(state.getPeriodicSettings().getInitialAmount());
            record.setOccurrences(state.getPeriodicSettings().getOccurrences());
            record.setEndDate(state.getPeriodicSettings().getEndDate());
            if (state.getPeriodicSettings().getWorkingDayRule() != null) {
                record.setWorkingDayRule(state.getPeriodicSettings().getWorkingDayRule().getCode().charAt(0));
            }
            record.setDayOfMonth(state.getPeriodicSettings().getDayOfMonth());
            record.setFinalAmount(state.getPeriodicSettings().getFinalAmount());
        }
    }

    public LiveData<Result> getDestinationAccounts() {
        return destinationAccounts;
    }

    public void setSearch(String text) {
        searchText.b(text);
    }

    /**
     * Matches on the form's target name only, with no number fallback.
     */
    private Account findFormCounterpart(TransferForm form) {
        return AccountUtils.findByName(accounts.getValue(), form.getTargetName());
    }

    private Account findDetailSourceAccount(TransferDetail detail) {
        return AccountUtils.findByName(accounts.getValue(), detail.getSourceName());
    }

    private Account findDetailTargetAccount(TransferDetail detail) {
        return AccountUtils.findByName(accounts.getValue(), detail.getTargetName());
    }

    /**
     * Compares with the target account. It is true when no target is chosen yet, and false only
     * when transferState is null.
     */
    public boolean isDifferentFromOrigin(Account account) {
        return getTransferState() != null
                && (getTransferState().getTargetAccount() == null
                || !account.getNumber().equals(getTransferState().getTargetAccount().getNumber()));
    }

    private AmountFormController amountFormFromSaved(SavedTransfer transfer) {
        AmountFormController form = buildAmountData();
        form.setCurrency(AmountUtils.getCurrencySymbol(transfer.getCurrencyData().getCurrency(), getContext().getResources()));
        form.setTargetCurrencyCode(transfer.getCurrencyData().getCurrencyCode());
        LimitCounterModel minimum = new LimitCounterModel();
        minimum.setLimit(transfer.getMinimumAmount());
        form.setMinimumLimit(minimum);
        LimitCounterModel maximum = new LimitCounterModel();
        maximum.setLimit(transfer.getMaximumAmount());
        form.setMaximumLimit(maximum);
        return form;
    }

    /**
     * Both bank name and target name must be non-null, or no contact is built. The bank code is
     * always cleared.
     */
    private ContractDetails contactFromSaved(SavedTransfer transfer) {
        ContractDetails contact;
        if (transfer.getBankName() != null && transfer.getTargetName() != null) {
            contact = new ContractDetails();
            contact.setBankCode(null);
            contact.setBankName(transfer.getBankName());
            contact.setName(transfer.getTargetName());
            contact.setBankProvince(transfer.getBankProvince());
            contact.setBankAddress(transfer.getBankAddress());
            contact.setBankCountry(transfer.getBankCountry());
            contact.setCountry(transfer.getCountry());
            contact.setBankCity(transfer.getBankCity());
            contact.setIban(transfer.getIban());
            contact.setSharedCostsIndicator(transfer.getSharedCostsIndicator());
        } else {
            contact = null;
        }
        return contact;
    }

    public void postServiceRequest(Beneficiary beneficiary) {
        serviceRequests.b(beneficiary);
    }

    /**
     * Only an account source can match. The comparison is on normalized forms of the source IBAN
     * and the given number.
     */
    public boolean isSameAccount(String accountNumber) {
        TransferContext state = transferState;
        String selectedAccountNumber = state != null && state.getSourceAccount() != null
                ? TextUtils2.normalize(transferState.getSourceAccount().getIban())
                : "";
        return TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                && TextUtils2.normalize(accountNumber).equals(TextUtils2.normalize(selectedAccountNumber));
    }

    public LiveData<ServiceError> getAccountSessionData() {
        return accountSessionData;
    }

    public void fillAccountData(TransferContext state, TransferRecord record) {
        if (state.getSender() != null) {
            record.setSenderName(state.getSender().getName());
            record.setSenderId(state.getSender().getId());
        }
        record.setBeneficiaryName(state.getBeneficiaryName());
        record.setConcept(state.getAmountData().getConcept());
        record.setObservations(state.getAmountData().getObservations());
    }

    /**
     * This runs whenever periodic settings exist, whether or not the transfer is marked periodic.
     * The target must match its type: ACCOUNT needs a target account, and any other type needs a
     * target contact.
     */
    public void fillPeriodicSummary(TransferContext state, TransferRecord record) {
        if (state != null && state.getPeriodicSettings() != null) {
            PeriodicSettings settings = state.getPeriodicSettings();
            if (state.getSourceAccount() != null) {
                record.setOrderAccount(state.getSourceAccount().getNumber());
            }
            // The IBAN is empty when the target type is neither ACCOUNT nor CONTACT.
            record.setDestinationIban(TransferContext.TargetType.ACCOUNT.equals(state.getTargetType())
                    ? state.getTargetAccount().getIban()
                    : TransferContext.TargetType.CONTACT.equals(state.getTargetType())
                    ? state.getTargetContact().getIban()
                    : "");
            String name;
            if (TransferContext.TargetType.ACCOUNT.equals(state.getTargetType())) {
                name = state.getTargetAccount().getHolderName();
                // A holder name that is only whitespace counts as missing, and the alias is used
                // instead.
                if (name == null || name.trim().isEmpty()) {
                    name = state.getTargetAccount().getAlias();
                }
                record.setRecipientName(name);
            } else {
                name = state.getTargetContact().getName();
                record.setRecipientName(name);
            }
            record.setDisplayName(name);
            if (state.getAmountData() != null) {
                record.setConceptText(state.getAmountData().getConcept());
            }
            if (settings.getStartDate() != null) {
                record.setStartDateText(DateUtils.formatDate(settings.getStartDate()));
            }
            if (settings.getFrequency() != null) {
                // Checks run in this order, so a setting that is both annual and monthly maps to
                // "3". Any other frequency maps to "0".
                record.setFrequencyCode(settings.isAnnual() ? "3" : settings.isQuarterly() ? "2" : settings.isMonthly() ? "1" : "0");
            }
            if (settings.getInitialAmount() != null) {
                record.setInitialAmountText(AmountUtils.formatAmount(settings.getInitialAmount()));
            }
            if (settings.getWorkingDayRule() != null) {
                record.setWorkingDayRuleCode(settings.getWorkingDayRule().getCode());
            }
            if (settings.getEndDate() != null) {
                record.setEndDateText(DateUtils.formatDate(settings.getEndDate()));
            }
            if (settings.getFinalAmount() != null) {
                record.setFinalAmountText(AmountUtils.formatAmount(settings.getFinalAmount()));
            }
            if (settings.getDayOfMonth() != null) {
                record.setDayOfMonthText(settings.getDayOfMonth().toString());
            }
        }
    }

    public void fillExecutionData(TransferContext state, TransferRecord record) {
        if (state.getExecutionData() != null) {
            // A TODAY date option sends no date, so the record keeps whatever date it already had.
            if (!TransferContext.DateOption.TODAY.equals(state.getDateOption())) {
                record.setDate(state.getExecutionData().getDate());
            }
            record.setPriority(state.getExecutionData().getPriority().getCode());
        }
    }

    /**
     * The source account is set before the amount form because buildAmountData reads its currency.
     * A matching own account wins over a contact. If neither is found, the target type and target
     * are left as they were.
     */
    public void loadFromSavedTransfer(SavedTransfer transfer) {
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        transferState.setSourceAccount(findSavedSourceAccount(transfer));
        Account target = findSavedTargetAccount(transfer);
        ContractDetails contact = contactFromSaved(transfer);
        if (target != null) {
            transferState.setTargetType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setTargetType(TransferContext.TargetType.CONTACT);
            transferState.setTargetContact(contact);
            selectedContact.b(contact);
        }
        transferState.setAmountForm(amountFormFromSaved(transfer));
    }

    public void requestLink(String origin, String destination) {
        Link link = new Link();
        link.setOrigin(origin);
        link.setDestination(destination);
        linkRequests.b(link);
    }

    public LiveData<SavedTransfer> getSavedTransfer() {
        return savedTransfer;
    }

    private AmountFormController amountFormFromDetail(TransferDetail detail) {
        AmountFormController form = buildAmountData();
        form.setCurrency(AmountUtils.getCurrencySymbol(detail.getCurrencyData().getCurrency(), getContext().getResources()));
        form.setTargetCurrencyCode(detail.getCurrencyData().getCurrencyCode());
        LimitCounterModel minimum = new LimitCounterModel();
        minimum.setLimit(detail.getMinimumAmount());
        form.setMinimumLimit(minimum);
        LimitCounterModel maximum = new LimitCounterModel();
        maximum.setLimit(detail.getMaximumAmount());
        form.setMaximumLimit(maximum);
        return form;
    }

    public void loadTransferLimits(String accountNumber) {
        transferRepository.loadTransferLimits(accountNumber, transferLimits, getError());
    }

    private ContractDetails contactFromDetail(TransferDetail detail) {
        ContractDetails contact;
        if (detail.getBankName() != null && detail.getTargetName() != null) {
            contact = new ContractDetails();
            contact.setBankCode(null);
            // An empty bank name falls back to the secondary name, and then to an empty string, so
            // bankName is never null here.
            if (detail.getBankName() != null && !detail.getBankName().isEmpty()) {
                contact.setBankName(detail.getBankName());
            } else if (detail.getSecondaryName() != null && !detail.getSecondaryName().isEmpty()) {
                contact.setBankName(detail.getSecondaryName());
            } else {
                contact.setBankName("");
            }
            contact.setName(detail.getTargetName());
            contact.setBankProvince(detail.getBankProvince());
            contact.setBankAddress(detail.getBankAddress());
            contact.setBankCountry(detail.getBankCountry());
            contact.setCountry(detail.getCountry());
            contact.setBankCity(detail.getBankCity());
            contact.setIban(detail.getIban());
            contact.setSharedCostsIndicator(detail.getSharedCostsIndicator());
        } else {
            contact = null;
        }
        return contact;
    }

    /**
     * The origin reference is copied so the new transfer keeps a link to the one it was built
     * from. The source is forced to an account.
     */
    public void loadFromTransferDetail(TransferDetail detail) {
        transferState.setOriginReference(detail.getReference());
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        transferState.setSourceAccount(findDetailSourceAccount(detail));
        Account target = findDetailTargetAccount(detail);
        ContractDetails contact = contactFromDetail(detail);
        if (target != null) {
            transferState.setTargetType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setTargetType(TransferContext.TargetType.CONTACT);
            transferState.setTargetContact(contact);
            selectedContact.b(contact);
        }
        transferState.setAmountForm(amountFormFromDetail(detail));
        // Contact data is built only when at least one of the four fields is present. The
        // secondary name fills the document field.
        if (detail.getSecondaryName() != null || detail.getContactName() != null
                || detail.getContactAddress() != null || detail.getContactTown() != null) {
            TransferContactData contactData = new TransferContactData();
            contactData.setDocument(detail.getSecondaryName());
            contactData.setName(detail.getContactName());
            contactData.setAddress(detail.getContactAddress());
            contactData.setTown(detail.getContactTown());
            transferState.setContactData(contactData);
        }
    }

    private AmountFormController amountFormFromForm(TransferForm form, TransferConfirmation confirmation) {
        AmountFormController amountForm = buildAmountData();
        amountForm.setCurrency(AmountUtils.getCurrencySymbol(form.getCurrencyInfo().getCurrency(), getContext().getResources()));
        amountForm.setTargetCurrencyCode(form.getCurrencyInfo().getCurrencyCode());
        LimitCounterModel minimum = new LimitCounterModel();
        minimum.setLimit(form.getMinimumAmount());
        amountForm.setMinimumLimit(minimum);
        LimitCounterModel maximum = new LimitCounterModel();
        maximum.setLimit(confirmation.getMaximumAmount());
        amountForm.setMaximumLimit(maximum);
        return amountForm;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    private ContractDetails contactFromForm(TransferForm form, TransferConfirmation confirmation) {
        ContractDetails contact;
        if (form.getBankName() != null && form.getTargetName() != null) {
            contact = new ContractDetails();
            contact.setBankCode(null);
            // When both bank name and secondary name are empty, bankName is left unset.
            if (TextUtils2.isNotEmpty(form.getBankName())) {
                contact.setBankName(form.getBankName());
            } else if (TextUtils2.isNotEmpty(form.getSecondaryName())) {
                contact.setBankName(form.getSecondaryName());
            }
            contact.setName(form.getTargetName());
            contact.setBankProvince(confirmation.getBankProvince());
            contact.setBankAddress(confirmation.getBankAddress());
            contact.setBankCountry(confirmation.getBankCountry());
            contact.setCountry(confirmation.getCountry());
            contact.setBankCity(confirmation.getBankCity());
            contact.setIban(confirmation.getIban());
            contact.setSharedCostsIndicator(confirmation.getSharedCostsIndicator());
        } else {
            contact = null;
        }
        return contact;
    }

    public void fillRecipientData(TransferContext state, TransferRecord record) {
        // SWIFT takes the contact's name whatever the target type, and it is the only case that
        // sends contact data. Other types use the holder name, or the alias when blank, for own
        // accounts, and the contact name otherwise.
        if (TransferType.SWIFT.matches(state.getTransferType())) {
            record.setRecipientName(state.getTargetContact().getName());
            if (state.getContactData() != null) {
                record.setContactName(state.getContactData().getName());
                record.setContactTown(state.getContactData().getTown());
                record.setContactAddress(state.getContactData().getAddress());
            }
        } else if (TransferContext.TargetType.ACCOUNT.equals(state.getTargetType())) {
            String holderName = state.getTargetAccount().getHolderName();
            record.setRecipientName(holderName == null || holderName.trim().isEmpty()
                    ? state.getTargetAccount().getAlias()
                    : holderName);
        } else {
            record.setRecipientName(state.getTargetContact().getName());
        }
    }

    /**
     * The form built here carries only reference, operation code, amount and target name.
     * Everything else comes from the confirmation in loadFromForm.
     */
    public void loadFromConfirmation(String operationCode, String reference, TransferConfirmation confirmation,
                                     boolean readOnly, boolean swapAccounts) {
        TransferForm form = new TransferForm();
        form.setReference(reference);
        form.setOperationCode(operationCode);
        MoneyAmount amount = new MoneyAmount();
        amount.setCurrency(confirmation.getAmountInfo().getCurrency());
        amount.setValue(confirmation.getAmountInfo().getValue());
        form.setAmount(amount);
        form.setTargetName(confirmation.getTargetName());
        loadFromForm(form, confirmation, readOnly, swapAccounts);
    }

    /**
     * This has the same preconditions as sendConfirmation, plus the external reference.
     */
    public void sendPendingConfirmation(String externalReference, String creditorName) {
        ConfirmationData data = new ConfirmationData();
        data.setExternalReference(externalReference);
        data.setCreditorName(creditorName);
        data.setAccountNumber(transferState.getSourceAccount().getNumber());
        data.setAccountId(transferState.getSourceAccount().getId().toString());
        data.setDestination(transferState.getTargetContact() != null
                ? transferState.getTargetContact().getIban()
                : transferState.getTargetAccount().getIban());
        data.setAmount(AmountUtils.formatAmount(transferState.getAmountData().getAmount()));
        data.setConcept(transferState.getAmountForm().getConcept());
        data.setPriority(transferState.getExecutionData().getPriority().getCode().toString());
        data.setDescription(null);
        data.setPeriodic(transferState.isPeriodic() ? "S" : "N");
        if (transferState.isPeriodic()) {
            data.setStartDate(DateUtils.formatDate(transferState.getPeriodicSettings().getStartDate()));
            data.setFrequency(transferState.getPeriodicSettings().getFrequency().getCode());
        }
        BankAccount bankAccount = new BankAccount();
        bankAccount.setSenderId(transferState.getSender().getId());
        bankAccount.setBeneficiaryName(transferState.getTargetContact() != null
                ? transferState.getTargetContact().getName()
                : transferState.getSender().getId());
        bankAccount.setSenderText(transferState.getAmountForm().getSenderField().getText());
        bankAccount.setBeneficiaryText(transferState.getAmountForm().getBeneficiaryField().getText());
        data.setBankAccount(bankAccount);
        ContractDetails contact = transferState.getTargetContact();
        if (contact != null) {
            PostalAddress address = new PostalAddress();
            address.setBic(contact.getBic());
            address.setBankName(contact.getBankName());
            address.setAddress(contact.getBankAddress());
            address.setProvince(contact.getBankProvince());
            address.setCity(contact.getBankCity());
            address.setCountry(contact.getBankCountry());
            address.setCostsIndicator(contact.getSharedCostsIndicator());
            data.setAddress(address);
        }
        TransferContactData contactData = transferState.getContactData();
        if (contactData != null) {
            TransferParty party = new TransferParty();
            party.setDocument(contactData.getDocument());
            party.setName(contactData.getName());
            party.setTown(contactData.getTown());
            party.setAddress(contactData.getAddress());
            data.setParty(party);
        }
        // Errors from this call go to verificationSession, not getError().
        transferRepository.sendPendingConfirmation(data, pendingConfirmation, verificationSession);
    }

    public void lookupSepaAccount(String bankCode, String accountNumber) {
        transferRepository.loadTransferFormByAccount(bankCode, accountNumber, sepaLookup, getError());
    }

    public void setDestinationType(TransferGroup destinationType) {
        this.destinationType = destinationType;
    }

    public void postCardRequest(Beneficiary beneficiary) {
        cardRequests.b(beneficiary);
    }

    public void authorizeTransfer(String operationId, String signatureCode, String verificationCode) {
        // A failure is delivered to authorizationError instead of getError().
        transferRepository.authorizeTransfer(operationId, signatureCode, verificationCode,
                authorizationResult, authorizationError);
    }

    public void loadDestinationAccounts(String bankCode, String branchCode) {
        TransferRepository repository = this.transferRepository;
        if (repository != null) {
            repository.loadDestinationAccounts(bankCode, branchCode, destinationAccounts, getError());
        }
    }

    public void requestSepaConfirmation(TransferForm form) {
        transferRepository.confirmTransferForm(form, confirmations, getError());
    }

    public void lookupBank(String countryCode, String bankCode, String branchCode) {
        BankLookupRequest request = new BankLookupRequest();
        request.setCountryCode(countryCode);
        request.setBankCode(bankCode);
        request.setBranchCode(branchCode);
        transferRepository.lookupBank(request, bankLookup, getError());
    }

    public void loadFromForm(TransferForm form, TransferConfirmation confirmation, boolean readOnly, boolean swapAccounts) {
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        ContractDetails contact = contactFromForm(form, confirmation);
        Account target;
        // With swapAccounts, the form's target becomes the source and its source becomes the
        // target.
        if (swapAccounts) {
            transferState.setSourceAccount(findFormCounterpart(form));
            target = findFormAccount(form);
        } else {
            transferState.setSourceAccount(findFormAccount(form));
            target = findFormCounterpart(form);
        }
        if (target != null) {
            transferState.setTargetType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setTargetType(TransferContext.TargetType.CONTACT);
            transferState.setTargetContact(contact);
            selectedContact.b(contact);
        }
        transferState.setAmountForm(amountFormFromForm(form, confirmation));
        // The minimum comes from the form and the maximum from the confirmation, the same split
        // the amount form uses.
        transferState.setAmountLimits(buildAmountLimits(form, confirmation));
        transferState.setReadOnly(readOnly);
    }

    /**
     * number must be non-null. The result is null while beneficiaries are not loaded.
     */
    public Favorite findBeneficiary(String number) {
        LiveData<List<Favorite>> data = beneficiaries;
        if (data != null && data.getValue() != null) {
            for (Favorite favorite : beneficiaries.getValue()) {
                if (number.equals(favorite.getNumber())) {
                    return favorite;
                }
            }
        }
        return null;
    }

    /**
     * With any other source type, no source id or number is written.
     */
    public void fillSourceData(TransferContext state, TransferRecord record) {
        if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType())) {
            record.setSourceId(state.getSourceAccount().getId());
            record.setSourceNumber(state.getSourceAccount().getNumber());
        }
        if (TransferContext.SourceType.CARD.equals(state.getSourceType())) {
            record.setSourceId(state.getSourceCard().getId());
            record.setSourceNumber(state.getSourceCard().getNumber());
        }
    }

    /**
     * Compares with the source account. It is true when no source account is chosen.
     */
    public boolean isOtherAccount(Account account) {
        return getTransferState() != null
                && (getTransferState().getSourceAccount() == null
                || !account.getNumber().equals(getTransferState().getSourceAccount().getNumber()));
    }

    public boolean isOtherCard(Card card) {
        return getTransferState() != null
                && (getTransferState().getSourceCard() == null
                || !card.getNumber().equals(getTransferState().getSourceCard().getNumber()));
    }

    /**
     * The reverse order of the saved-transfer lookups: name first, then number.
     */
    public Account findFormAccount(TransferForm form) {
        List<Account> list = accounts.getValue();
        String number = form.getSourceNumber();
        Account account = AccountUtils.findByName(list, form.getSourceName());
        return account == null ? AccountUtils.findByNumber(list, number) : account;
    }

    private AmountLimits buildAmountLimits(TransferForm form, TransferConfirmation confirmation) {
        AmountLimits limits = new AmountLimits();
        limits.setCurrency(form.getCurrencyInfo().getCurrency());
        limits.setMinimumAmount(form.getMinimumAmount());
        limits.setMaximumAmount(confirmation.getMaximumAmount());
        limits.setCurrencyCode(form.getCurrencyInfo().getCurrencyCode());
        return limits;
    }

    public void setSelectedAccountId(String accountId) {
        selectedAccountId.b(accountId);
    }

    public void setSelectedContact(ContractDetails contact) {
        selectedContact.b(contact);
    }

    public void setSelectedDate(Date date) {
        selectedDate.b(date);
    }

    /**
     * This replaces the LiveData instead of setting a value. Observers of the old one get no
     * further checkTransfer results, so callers must fetch getTransferTypes again.
     */
    public void setTransferTypes(LiveData<TransferGroup> types) {
        transferTypes = types;
    }

    /**
     * This loads directly into transferSummaries, bypassing contactSearches. It clears the chosen
     * option and resets the operation id, so a new operation must start after the options change.
     */
    public void reloadTransferOptions(String accountNumber, String accountId) {
        transferState.setTransferOption(null);
        TransferOptionsRequest request = new TransferOptionsRequest();
        request.setAccountNumber(accountNumber);
        request.setAccountId(accountId);
        feeRepository.loadOptions(request, transferSummaries, getError());
        transferState.setOperationId("");
    }

    public void fillTransferAmount(TransferContext state, String reference, TransferRecord record) {
        record.setReference(reference);
        record.setAmount(state.getAmountData().getAmount().doubleValue());
        record.setCurrencyCode(state.getAmountData().getCurrencyCode());
        record.setTransferType(state.getTransferType());
    }

    public void fillSwiftData(TransferContext state, TransferRecord record) {
        if (TransferType.SWIFT.matches(state.getTransferType()) && state.getTargetContact() != null) {
            // With a BIC, only the BIC identifies the bank. Without one, name, address and
            // province are sent instead. Bank code and country are sent in both cases.
            if (state.getTargetContact().getBic() != null && !state.getTargetContact().getBic().isEmpty()) {
                record.setBic(state.getTargetContact().getBic());
            } else {
                record.setBankName(state.getTargetContact().getBankName());
                record.setBankAddress(state.getTargetContact().getBankAddress());
                record.setBankProvince(state.getTargetContact().getBankProvince());
                record.setBankName(state.getTargetContact().getBankName());
            }
            // With no shared-costs indicator, only a log line is written and the record's
            // shared-costs field is left unset.
            if (state.getTargetContact().getSharedCostsIndicator() != null
                    && state.getTargetContact().getSharedCostsIndicator().length() > 0) {
                record.setSharedCosts(state.getTargetContact().getSharedCostsIndicator().charAt(0));
            } else {
                Log.i("copyBankDataBetween..", "IndGastorCompartidos is null");
            }
            record.setBankCode(state.getTargetContact().getBankCode());
            record.setBankCountry(state.getTargetContact().getBankCountry());
        }
    }

    public void requestConfirmation(String currencyCode, String bankCode, String branchCode) {
        transferRepository.loadConfirmation(currencyCode, bankCode, branchCode, confirmations, getError());
    }

    public void setOriginType(TransferGroup originType) {
        this.originType = originType;
    }

    // True when the destination IBAN is not a Spanish one
    private boolean hasForeignIban(TransferContext state) {
        // The target account wins over the contact. With no target account, a contact with a
        // non-null IBAN must be set.
        String iban;
        if (state.getTargetAccount() != null) {
            iban = state.getTargetAccount().getIban();
        } else {
            iban = state.getTargetContact().getIban();
        }
        // A one-character or empty IBAN counts as domestic. The test is case-sensitive, so an IBAN
        // starting with lowercase "es" counts as foreign.
        return iban.length() > 1 && !iban.substring(0, 2).equals("ES");
    }

    /**
     * A single loaded product is returned whatever the source type or number. Otherwise the search
     * is limited to account types or card types. The result is null when nothing is loaded or
     * sourceType is null. Accounts come before cards in the search list.
     */
    public Product findDefaultProduct(TransferContext.SourceType sourceType, String number) {
        List<Account> accountList = getAccounts().getValue();
        List<Card> cardList = getCards().getValue();
        List<Product> products = new ArrayList<>();
        if (accountList != null) {
            products.addAll(accountList);
        }
        if (cardList != null) {
            products.addAll(cardList);
        }
        if (!products.isEmpty()) {
            if (products.size() == 1) {
                return products.get(0);
            }
            if (sourceType != null) {
                switch (sourceType) {
                    case ACCOUNT:
                        return TransferencesUtilsKt.findProduct(products,
                                new Product.ProductType[]{Product.ProductType.CUENTA, Product.ProductType.CUENTA_U},
                                number);
                    case CARD:
                        return TransferencesUtilsKt.findProduct(products,
                                new Product.ProductType[]{Product.ProductType.TARJETA},
                                number);
                    default:
                        break;
                }
            }
        }
        return null;
    }

    public abstract void initialize(Application application);
}
