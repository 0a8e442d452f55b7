package es.dalbevik.unicajamovil.di.component;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.ProductItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.launcher.TaskLauncher;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.periodicity.model.Periodicity;
import es.dalbevik.unicajamovil.remote.dto.AmountsRequest;
import es.dalbevik.unicajamovil.remote.dto.BalanceRequest;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.remote.dto.ExchangeAmount;
import es.dalbevik.unicajamovil.remote.repository.BankServiceLoader;
import es.dalbevik.unicajamovil.remote.repository.ItemListLoader;
import es.dalbevik.unicajamovil.remote.repository.MultiLoader;
import es.dalbevik.unicajamovil.remote.repository.StatementListLoader;
import es.dalbevik.unicajamovil.remote.repository.TransferDetailLoader;
import es.dalbevik.unicajamovil.remote.repository.TransferListLoader;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.model.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.TransferCosts;
import es.dalbevik.unicajamovil.transfer.model.Amount;
import es.dalbevik.unicajamovil.transfer.model.BankAccount;
import es.dalbevik.unicajamovil.transfer.model.CardOperation;
import es.dalbevik.unicajamovil.transfer.model.ChargeRecord;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.DateRange;
import es.dalbevik.unicajamovil.transfer.model.FavoriteCode;
import es.dalbevik.unicajamovil.transfer.model.PaymentOrder;
import es.dalbevik.unicajamovil.transfer.model.PostalAddress;
import es.dalbevik.unicajamovil.transfer.model.ScheduledTransfer;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transfer.model.TransferConfirmation;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferData;
import es.dalbevik.unicajamovil.transfer.model.IbanCheckResult;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.transfer.model.TransferParty;
import es.dalbevik.unicajamovil.transfer.model.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferCreateRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferSchedule;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.transferences.view.fragments.TransferencesUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Base view model for the transfer screens. Subclasses supply the repositories in initialize. Most
 * requests follow one pattern: a value is posted into a trigger LiveData, and the result lands in
 * a paired LiveData that a getter exposes. Errors go to getMessage() unless a method says
 * otherwise.
 */
public abstract class TransferViewModel extends LoadableViewModel {
    private LiveData<AccountMovement> validationResult;
    private LiveData<TransferCosts> exchangeInfo;
    private LiveData<Result> operationConfirmation;
    private TransferGroup originType;
    private TransferGroup destinationType;
    protected TaskLauncher accountRepository = null;
    protected BankServiceLoader transferRepository = null;
    protected StatementListLoader productRepository = null;
    protected ItemListLoader accountsProvider = null;
    protected TransferDetailLoader feeRepository = null;
    protected TransferActions optionsRepository = null;
    protected TransferListLoader confirmationRepository = null;
    private LiveData<FavoriteCode> transferScope = null;
    protected MultiLoader notificationRepository = null;
    private MutableLiveData<String> searchText = null;
    private LiveData<List<BankInfo>> commissions = null;
    private LiveData<List<MenuItem>> commissionOptions = null;
    private boolean confirmed = false;
    private boolean contactSelected = false;
    protected boolean hasUnitCard = false;
    private TransferContext transferState;
    private LiveData<List<Account>> accounts;
    private LiveData<ServiceError> accountSessionData;
    private LiveData<List<Card>> cards;
    private LiveData<ServiceError> cardSessionData;
    private LiveData<TransferLimit> transferLimits;
    private LiveData<List<Account>> filteredAccounts;
    private LiveData<Account> originAccountData;
    private final SendDates dateRange = new SendDates();
    private MutableLiveData<String> selectedAccountId;
    private LiveData<Result> operationSession;
    private MutableLiveData<Beneficiary> serviceRequests;
    private LiveData<Result> serviceAccounts;
    private MutableLiveData<Beneficiary> cardRequests;
    private LiveData<Result> cardAccounts;
    private LiveData<Result> saveResult;
    private MutableLiveData<String> ibanQuery;
    private LiveData<Result> ibanAccounts;
    private MutableLiveData<String> accountLookup;
    private LiveData<TransferForm> sepaLookup;
    private LiveData<TransferConfirmation> confirmations;
    private LiveData<Result> sourceAccounts;
    private LiveData<Result> destinationAccounts;
    private LiveData<List<Statement>> beneficiaries;
    private MutableLiveData<ContractDetails> selectedContact;
    private MutableLiveData<CurrencyTransfer> beneficiaryQuery;
    private LiveData<TransferType> transferMethods;
    private LiveData<TransferGroup> transferTypes;
    private MutableLiveData<Date> selectedDate;
    private MutableLiveData<PaymentOrder> transferRequests;
    private MutableLiveData<Boolean> refreshTrigger;
    private LiveData<List<TransferOptions>> pendingItems;
    private MutableLiveData<ExchangeAmount> feeRequests;
    private LiveData<Amount> simulationResult;
    private MutableLiveData<BalanceRequest> contactSearches;
    private LiveData<List<AccountCharge>> intervenersData;
    private LiveData<Configuration> cardInfo;
    private MutableLiveData<TransferRecord> transferForms;
    private LiveData<TransferRequest> transferResults;
    private LiveData<Label> operationLimits;
    private MutableLiveData<BalanceRequest> originRequests;
    private LiveData<Document> transferFees;
    private MutableLiveData<BalanceRequest> destinationRequests;
    private MutableLiveData<Pair<String, String>> linkRequests;
    private LiveData<Title> transferSchedules;
    private LiveData<Result> confirmationAccounts;
    private LiveData<ServiceError> operationSessionState;
    private LiveData<ServiceError> verificationSession;
    private LiveData<Result> pendingConfirmation;
    private LiveData<Result> favoriteUpdateErrors;
    private LiveData<Result> authorizationResult;
    private LiveData<ServiceError> authorizationError;
    private LiveData<Result> paymentOrderResult;
    private LiveData<Result> cancellationResult;
    private LiveData<Result> draftDeleteResult;
    private LiveData<Result> favoriteSuccess;
    private LiveData<DateRange> accountDetails;
    private MutableLiveData<String> savedTransferIds;
    private LiveData<ScheduledTransfer> savedTransfer;
    private MutableLiveData<String> favoriteIds;
    private LiveData<ChargeRecord> chargeRecords;
    private MutableLiveData<String> transferDetailIds;
    private LiveData<IbanCheckResult> transferDetail;
    private MutableLiveData<CardOperation> cardOperations;
    private LiveData<List<es.dalbevik.unicajamovil.transfer.model.Beneficiary>> transferHeaders;

    public TransferViewModel(Application application) {
        super(application);
        Movement session = null;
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
            // The user's feature codes travel with the selected account of the session.
            if (application instanceof UnicajaApplication) {
                session = ((UnicajaApplication) application).getSelectedAccount();
            }
            if (session != null && session.getItems() != null) {
                Iterator<CodeEntry> iterator = session.getItems().iterator();
                while (iterator.hasNext()) {
                    CodeEntry entry = iterator.next();
                    // matches() needs the whole value to equal one of the two alternatives, so a
                    // value that only contains one of them does not count. The first matching
                    // feature entry ends the scan, and entries with a null value are skipped.
                    if ("UNITARJETA".equals(entry.getCode()) && entry.getDescription() != null
                            && entry.getDescription().matches("AMBOS|NUEVO")) {
                        hasUnitCard = true;
                        break;
                    }
                }
            }
            accountRepository.loadAccounts(new Account.Status[]{Account.Status.ACTIVED}, accounts, accountSessionData);
            if (hasUnitCard) {
                // Only prepaid and credit cards that are switched on and operative are requested.
                accountRepository.loadTransfers(new Card.CardKind[]{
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
        // accounts load that finishes later does not re-filter until setSearchText is called
        // again. A search posted before accounts arrive filters a null list.
        filteredAccounts = Transformations.switchMap(searchText, search -> {
            MutableLiveData<List<Account>> result = new MutableLiveData<>();
            result.setValue(filterAccounts(accounts.getValue(), search));
            return result;
        });
        if (productRepository != null) {
            // commissions is only created when productRepository is set; otherwise getCommissions
            // returns null.
            commissions = new MutableLiveData<>();
            productRepository.loadStatements(commissions, getMessage());
        }
        selectedAccountId = new MutableLiveData<>();
        // The account selected for the session, looked up by number among the loaded accounts.
        originAccountData = Transformations.map(selectedAccountId, number -> findByNumber(accounts.getValue(), number));
        operationSession = new MutableLiveData<>();
        // switchMap only calls this lambda while operationSession has an active observer. A
        // setSelectedAccountId call made with nobody observing starts no load until someone
        // subscribes. Returning null gives the switchMap result no source of its own, so any value
        // comes only through the repository call, which receives operationSession itself.
        operationSession = Transformations.switchMap(selectedAccountId, accountId -> {
            // An account source sends its type with a null number, and a card source sends its
            // type and number. Any other source type, or a missing account or card, loads nothing
            // and leaves the previous session value in place.
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                transferRepository.confirmOperation(selectedAccountId.getValue(),
                        transferState.getSourceAccount().getType().toString(),
                        null,
                        operationSession,
                        getMessage());
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getAmountDetail() != null) {
                transferRepository.confirmOperation(selectedAccountId.getValue(),
                        transferState.getAmountDetail().getType().toString(),
                        transferState.getAmountDetail().getNumber(),
                        operationSession,
                        getMessage());
            }
            return null;
        });

        serviceRequests = new MutableLiveData<>();
        serviceAccounts = new MutableLiveData<>();
        serviceAccounts = Transformations.switchMap(serviceRequests, beneficiary -> {
            transferRepository.updateContact(serviceRequests.getValue(), serviceAccounts, getMessage());
            return null;
        });

        cardRequests = new MutableLiveData<>();
        cardAccounts = new MutableLiveData<>();
        cardAccounts = Transformations.switchMap(cardRequests, beneficiary -> {
            transferRepository.createContact(cardRequests.getValue(), cardAccounts, getMessage());
            return null;
        });
        saveResult = new MutableLiveData<>();

        ibanQuery = new MutableLiveData<>();
        ibanAccounts = new MutableLiveData<>();
        ibanAccounts = Transformations.switchMap(ibanQuery, iban -> {
            transferRepository.deleteFavorite(ibanQuery.getValue(), ibanAccounts, getMessage());
            return null;
        });

        accountLookup = new MutableLiveData<>();
        sepaLookup = Transformations.switchMap(accountLookup, account -> {
            transferRepository.lookUpTransferByReference(accountLookup.getValue(), sepaLookup, getMessage());
            return null;
        });

        confirmations = new MutableLiveData<>();
        sourceAccounts = new MutableLiveData<>();
        destinationAccounts = new MutableLiveData<>();
        beneficiaries = new MutableLiveData<>();
        // The contacts are loaded once here, like the accounts and cards above: the target step
        // and the contacts screens only observe them, and reload after a change.
        loadBeneficiaries();
        selectedContact = new MutableLiveData<>();
        if (accountsProvider != null) {
            commissionOptions = new MutableLiveData<>();
            accountsProvider.loadItems(commissionOptions, getMessage());
        }

        beneficiaryQuery = new MutableLiveData<>();
        transferMethods = new MutableLiveData<>();
        transferMethods = Transformations.switchMap(beneficiaryQuery, query -> {
            BankServiceLoader repository = this.transferRepository;
            if (repository != null) {
                repository.loadTransferType(beneficiaryQuery.getValue(), transferMethods, getMessage());
            }
            return null;
        });

        transferTypes = new MutableLiveData<>();
        selectedDate = new MutableLiveData<>();
        transferRequests = new MutableLiveData<>();
        transferScope = new MutableLiveData<>();
        refreshTrigger = new MutableLiveData<>();
        pendingItems = new MutableLiveData<>();
        feeRequests = new MutableLiveData<>();
        simulationResult = new MutableLiveData<>();
        if (notificationRepository != null) {
            // This wiring exists only when initialize set notificationRepository. Without it,
            // pendingItems and simulationResult stay plain LiveData that nothing ever fills.
            pendingItems = Transformations.switchMap(refreshTrigger, refresh -> {
                // Only a true trigger loads. Each triggerRefresh call posts true again, and
                // LiveData dispatches a repeated equal value too, so every call reloads.
                if (refresh != null && refresh) {
                    notificationRepository.loadItems(pendingItems, getMessage());
                }
                return null;
            });
            simulationResult = Transformations.switchMap(feeRequests, request -> {
                notificationRepository.loadTransferItems(feeRequests.getValue(), simulationResult, getMessage());
                return null;
            });
        }

        contactSearches = new MutableLiveData<>();
        intervenersData = new MutableLiveData<>();
        intervenersData = Transformations.switchMap(contactSearches, request -> {
            feeRepository.loadTransferDetails(contactSearches.getValue(), intervenersData, getMessage());
            return null;
        });

        cardInfo = new MutableLiveData<>();
        TransferActions actions = optionsRepository;
        if (actions != null) {
            actions.loadProgrammedList(cardInfo, getMessage());
        }

        transferForms = new MutableLiveData<>();
        transferResults = new MutableLiveData<>();
        operationLimits = new MutableLiveData<>();
        originRequests = new MutableLiveData<>();
        transferFees = Transformations.switchMap(originRequests, request -> {
            transferRepository.loadTransferReceipt(request.getCardId(),
                    request.getAccountId(),
                    request.getAccountNumber(),
                    request.getReference(),
                    transferFees,
                    getMessage());
            return null;
        });

        destinationRequests = new MutableLiveData<>();
        // This assignment replaces the transferFees field, so getResultLiveData returns the
        // LiveData driven by destinationRequests.
        transferFees = Transformations.switchMap(destinationRequests, request -> {
            transferRepository.loadPeriodicTransferReceipt(request.getReference(), transferFees, getMessage());
            return null;
        });

        linkRequests = new MutableLiveData<>();
        transferSchedules = Transformations.switchMap(linkRequests, link -> {
            optionsRepository.signTransfer(link.first, link.second, transferSchedules, getMessage());
            return null;
        });

        confirmationAccounts = new MutableLiveData<>();
        operationSessionState = new MutableLiveData<>();
        new MutableLiveData<>();
        verificationSession = new MutableLiveData<>();
        new MutableLiveData<>();
        pendingConfirmation = new MutableLiveData<>();
        // Only the favourite updates the server did not answer with OK.
        favoriteUpdateErrors = Transformations.map(pendingConfirmation,
                result -> result != null && !Result.Outcome.OK.getLabel().equals(result.getMessage()) ? result : null);
        authorizationResult = new MutableLiveData<>();
        authorizationError = new MutableLiveData<>();
        paymentOrderResult = new MutableLiveData<>();
        cancellationResult = new MutableLiveData<>();
        draftDeleteResult = new MutableLiveData<>();
        favoriteSuccess = new MutableLiveData<>();
        accountDetails = new MutableLiveData<>();
        exchangeInfo = new MutableLiveData<>();

        savedTransferIds = new MutableLiveData<>();
        savedTransfer = Transformations.switchMap(savedTransferIds, id -> {
            transferRepository.loadDraft(savedTransferIds.getValue(), savedTransfer, getMessage());
            return null;
        });

        favoriteIds = new MutableLiveData<>();
        chargeRecords = Transformations.switchMap(favoriteIds, id -> {
            transferRepository.loadFavorite(favoriteIds.getValue(), chargeRecords, getMessage());
            return null;
        });

        transferDetailIds = new MutableLiveData<>();
        transferDetail = Transformations.switchMap(transferDetailIds, id -> {
            transferRepository.loadIbanData(transferDetailIds.getValue(), transferDetail, getMessage());
            return null;
        });

        cardOperations = new MutableLiveData<>();
        transferHeaders = Transformations.switchMap(cardOperations, operation -> {
            confirmationRepository.loadTransfers(cardOperations.getValue(), transferHeaders, getMessage());
            return null;
        });
    }

    /**
     * Looks up by number first and falls back to name. accounts must already be loaded for either
     * lookup to find anything.
     */
    private Account findSavedSourceAccount(ScheduledTransfer transfer) {
        List<Account> list = accounts.getValue();
        String number = transfer.getOriginAccountNumber();
        String name = transfer.getSourceAccount();
        Account account = findByNumber(list, number);
        return account == null ? findByName(list, name) : account;
    }

    private Account findSavedTargetAccount(ScheduledTransfer transfer) {
        List<Account> list = accounts.getValue();
        String number = transfer.getDestinationAccountNumber();
        String name = transfer.getTargetAccount();
        Account account = findByNumber(list, number);
        return account == null ? findByName(list, name) : account;
    }

    /**
     * The first account whose key (its label) or IBAN (kept in its currency field) equals the given
     * number, or null when the list or the number is null.
     */
    private static Account findByNumber(List<Account> list, String number) {
        if (list != null && number != null) {
            for (Account account : list) {
                if (number.equals(account.getLabel())
                        || TextFormatUtils.removeSpaces(number).equals(TextFormatUtils.removeSpaces(account.getCurrency()))) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * The first account whose alias (kept in its number field) equals the given name, or null when
     * the list or the name is null.
     */
    private static Account findByName(List<Account> list, String name) {
        if (list != null && name != null) {
            for (Account account : list) {
                if (name.equals(account.getNumber())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * The user's other accounts: those whose label is not the search text (the origin account's
     * label). A null or empty search keeps them all; a null list gives null.
     */
    private static List<Account> filterAccounts(List<Account> list, String search) {
        if (list == null || search == null || search.trim().isEmpty()) {
            return list;
        }
        List<Account> result = new ArrayList<>();
        for (Account account : list) {
            if (!search.equals(account.getLabel())) {
                result.add(account);
            }
        }
        return result;
    }

    private static boolean isPeriodic(TransferContext state) {
        return TransferContext.ScheduleType.PERIODIC.equals(state.getScheduleType());
    }

    public LiveData<TransferLimit> getTransferLimits() {
        return transferLimits;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public LiveData<List<Statement>> getBeneficiaries() {
        return beneficiaries;
    }

    public LiveData<List<TransferOptions>> getPendingItems() {
        return pendingItems;
    }

    public LiveData<List<AccountCharge>> getIntervenersData() {
        return intervenersData;
    }

    public TransferGroup getTodayGroup() {
        return originType;
    }

    public LiveData<Configuration> getSessionResult() {
        return cardInfo;
    }

    public LiveData<Document> getResultLiveData() {
        return transferFees;
    }

    public LiveData<Result> getDraftSavedResult() {
        return paymentOrderResult;
    }

    public LiveData<Result> getFavoriteResult() {
        return confirmationAccounts;
    }

    public LiveData<Label> getOperationLimits() {
        return operationLimits;
    }

    public LiveData<Result> getCancellationResult() {
        return cancellationResult;
    }

    public LiveData<Result> getAuthorizationResult() {
        return authorizationResult;
    }

    public LiveData<Title> getTransferSchedules() {
        return transferSchedules;
    }

    public LiveData<TransferConfirmation> getConfirmations() {
        return confirmations;
    }

    public LiveData<Result> getFavoriteUpdateResult() {
        return pendingConfirmation;
    }

    /**
     * The favourite updates that did not end with OK; a null value stands for an OK one.
     */
    public LiveData<Result> getErrors() {
        return favoriteUpdateErrors;
    }

    /**
     * The saved favourites; a screen that only saves one closes when it arrives.
     */
    public LiveData<Result> getFinishEvents() {
        return confirmationAccounts;
    }

    /**
     * Reports an expired session with the server's message, under the session timeout code.
     */
    public void handleExpiredSession(String message) {
        updateValue(getMessage(), new ServiceError("MBE0465", message));
    }

    /**
     * Reports an error answered by the server with its message.
     */
    public void handleRemoteError(String message) {
        updateValue(getMessage(), new ServiceError(null, message));
    }

    public LiveData<TransferForm> getSepaLookup() {
        return sepaLookup;
    }

    public TransferGroup getScheduledGroup() {
        return destinationType;
    }

    public Account getCtuAccount() {
        List<Account> list = accounts.getValue();
        if (list != null) {
            for (Account account : list) {
                if (account.getType().toString().equals("@CTU")) {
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

    public AmountFormController getAmountForm() {
        return transferState.getProduct();
    }

    public AmountFormController buildAmountData() {
        // The first call builds the form. Later calls update the same form in place, so values the
        // user already typed, such as amount and concept, are kept.
        if (transferState.getProduct() == null) {
            AmountFormController form = new AmountFormController();
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                form.setCommissionCurrency(transferState.getSourceAccount().getBranchCode());
                form.setCurrency(transferState.getSourceAccount().getBranchCode());
                form.setCurrencyCode(transferState.getSourceAccount().getBranchCode());
                form.setTargetCurrencyCode(transferState.getSourceAccount().getBranchCode());
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getAmountDetail() != null
                    && transferState.getAmountDetail().getBalance() != null) {
                form.setCommissionCurrency(transferState.getAmountDetail().getBalance().getCurrency());
                form.setCurrency(transferState.getAmountDetail().getBalance().getCurrency());
                form.setCurrencyCode(transferState.getAmountDetail().getBalance().getCurrencyCode());
                form.setTargetCurrencyCode(transferState.getAmountDetail().getBalance().getCurrencyCode());
            }
            form.setCommissionAmount(0);
            if (transferState.getPeriodicity() != null) {
                form.setSwift(TransferType.SWIFT.hasSameCode(transferState.getPeriodicity()));
                form.setInternal(TransferType.TRASPASO.hasSameCode(transferState.getPeriodicity()));
            } else {
                // Editable is only forced off when no transfer type is set. With a type set, the
                // form keeps its previous editable flag.
                form.setInternal(false);
                form.setSwift(false);
                form.setEditable(false);
            }
            transferState.setProduct(form);
        } else {
            AmountFormController form = transferState.getProduct();
            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                    && transferState.getSourceAccount() != null) {
                form.setCommissionCurrency(transferState.getSourceAccount().getBranchCode());
                form.setCurrency(transferState.getSourceAccount().getBranchCode());
                form.setCurrencyCode(transferState.getSourceAccount().getBranchCode());
                // On an existing form, a target currency already chosen survives a change of
                // source account. With a card source it is always reset to the card's currency
                // code.
                if (form.getTargetCurrency() != null) {
                    form.setTargetCurrencyCode(form.getTargetCurrency());
                } else {
                    form.setTargetCurrencyCode(transferState.getSourceAccount().getBranchCode());
                }
            }
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                    && transferState.getAmountDetail() != null
                    && transferState.getAmountDetail().getBalance() != null) {
                form.setCommissionCurrency(transferState.getAmountDetail().getBalance().getCurrency());
                form.setCurrency(transferState.getAmountDetail().getBalance().getCurrency());
                form.setCurrencyCode(transferState.getAmountDetail().getBalance().getCurrencyCode());
                form.setTargetCurrencyCode(transferState.getAmountDetail().getBalance().getCurrencyCode());
            }
            if (transferState.getPeriodicity() != null) {
                form.setSwift(TransferType.SWIFT.hasSameCode(transferState.getPeriodicity()));
                form.setInternal(TransferType.TRASPASO.hasSameCode(transferState.getPeriodicity()));
            } else {
                form.setSwift(false);
                form.setInternal(false);
                form.setEditable(false);
            }
            transferState.setProduct(form);
        }
        return transferState.getProduct();
    }

    public LiveData<FavoriteCode> getTransferScope() {
        return transferScope;
    }

    public LiveData<TransferGroup> getTransferTypes() {
        return transferTypes;
    }

    public LiveData<AccountMovement> getValidationResult() {
        return validationResult;
    }

    /**
     * The simulation of the transfer being signed: its signature data and, when the server
     * simulated it, the resulting balance.
     */
    public LiveData<TransferRequest> getTransferSummaries() {
        return transferResults;
    }

    public LiveData<TransferType> getTransferMethods() {
        return transferMethods;
    }

    public LiveData<Result> getOperationSession() {
        return operationSession;
    }

    public LiveData<Result> getOperationConfirmation() {
        return operationConfirmation;
    }

    /**
     * accounts must already be loaded, since the list is iterated without a null check. Accounts
     * sharing the origin's number are dropped.
     */
    public List<Account> filterOtherAccounts(Account origin) {
        List<Account> originAccounts = accounts.getValue();
        List<Account> allowedAccounts = new ArrayList<>();
        for (Account account : originAccounts) {
            if (!account.getLabel().equals(origin.getLabel())) {
                allowedAccounts.add(account);
            }
        }
        return allowedAccounts;
    }

    public void loadOperationLimits() {
        optionsRepository.loadTransferGroup(operationLimits, getMessage());
    }

    public void triggerRefresh() {
        refreshTrigger.setValue(true);
    }

    public LiveData<Result> getAddAccountResult() {
        return cardAccounts;
    }

    /**
     * Saves the transfer being built as a draft. The destination uses the contact IBAN when a
     * contact is set, otherwise the target account IBAN. Address and party are always attached,
     * empty when no contact or contact data exists. This differs from submitTransferOperation,
     * which omits them.
     */
    public void submitPaymentOrder() {
        TransferCreateRequest order = new TransferCreateRequest();
        order.setDescription(transferState.getSourceAccount().getLabel());
        order.setCurrency(transferState.getSourceAccount().getType().toString());
        order.setDestination(transferState.getFrequency() != null
                ? transferState.getFrequency().getHolderId()
                : transferState.getTargetAccount().getCurrency());
        if (transferState.getProduct() != null) {
            Double amount = AmountFormatter.parseAmountText(transferState.getProduct().getAmount(), false);
            // An amount that fails to parse is sent as 0.0 rather than rejected.
            order.setAmount(amount == null ? Double.valueOf(0.0) : amount);
            order.setOriginAccount(transferState.getProduct().getTargetCurrency());
        }
        if (transferState.getLimits() != null) {
            order.setAlias(transferState.getLimits().getPriority().getCode().toString());
        }
        order.setNotes(null);
        // The periodic flag is sent as the strings "S" and "N".
        order.setBankCode(isPeriodic(transferState) ? "S" : "N");
        if (isPeriodic(transferState) && transferState.getSchedule() != null) {
            if (transferState.getSchedule().getStartDate() != null) {
                order.setDestinationAccount(DateUtils.formatIsoDate(transferState.getSchedule().getStartDate()));
            }
            if (transferState.getSchedule().getRecurrence() != null) {
                order.setSubject(transferState.getSchedule().getRecurrence().getCode());
            }
        }
        BankAccount bankAccount = new BankAccount();
        if (transferState.getAmountInfo() != null) {
            bankAccount.setOrderer(transferState.getAmountInfo().getHolderId());
        }
        if (transferState.getConcept() != null) {
            bankAccount.setOnBehalfOf(transferState.getConcept());
        }
        if (transferState.getProduct() != null) {
            bankAccount.setConcept(transferState.getProduct().getSenderField().getText());
            bankAccount.setObservations(transferState.getProduct().getBeneficiaryField().getText());
        }
        order.setSourceAccount(bankAccount);
        PostalAddress address = new PostalAddress();
        ContractDetails contact = transferState.getFrequency();
        if (contact != null) {
            address.setBicSwift(contact.getStartDate());
            address.setBankName(contact.getBranchCode());
            address.setBankAddress(contact.getStatus());
            address.setBankInfo(contact.getDescription());
            address.setBankCity(contact.getType());
            address.setBankCountry(contact.getCurrency());
            address.setSharedExpensesFlag(contact.getNotes());
        }
        order.setTargetData(address);
        TransferParty party = new TransferParty();
        es.dalbevik.unicajamovil.transfer.model.Beneficiary contactData = transferState.getDestination();
        if (contactData != null) {
            party.setName(contactData.getName());
            party.setAddress(contactData.getAddress());
        } else if (contact != null) {
            // Without contact data, the beneficiary is named by the target contact.
            party.setName(contact.getProductCode());
        }
        order.setSenderParty(party);
        transferRepository.createDraft(order, paymentOrderResult, getMessage());
    }

    public void resetTransferLimits() {
        // This swaps in a new LiveData. Anyone observing the old one must call getTransferLimits
        // again to see later loads.
        transferLimits = new MutableLiveData<>();
    }

    public void requestCardOperation() {
        // Clearing the headers first keeps observers from showing the previous card's result while
        // the new request is pending.
        LiveData<List<es.dalbevik.unicajamovil.transfer.model.Beneficiary>> headers = this.transferHeaders;
        if (headers != null) {
            updateValue(headers, null);
        }
        TransferContext state = transferState;
        // Only a card source with a selected card posts a request. Other sources just clear the
        // headers.
        if (state != null && TransferContext.SourceType.CARD.equals(state.getSourceType())
                && transferState.getAmountDetail() != null) {
            CardOperation operation = new CardOperation();
            operation.setOperationType("05");
            operation.setCardNumber(transferState.getAmountDetail().getLabel());
            cardOperations.setValue(operation);
        }
    }

    public void resetFavoriteState() {
        // This swaps in a new LiveData. Later submitTransferOperation results reach only observers
        // that call getFavoriteResult again after this.
        confirmationAccounts = new MutableLiveData<>();
    }

    public void clearTransferMethods() {
        updateValue(transferMethods, null);
    }

    /**
     * Loads the receipt of the last operation to share it.
     */
    public void shareReceipt() {
        BalanceRequest request = new BalanceRequest();
        request.setReference(transferState.getConfirmation().getReference());
        // This loads straight into transferFees without posting destinationRequests, so it runs
        // even when transferFees has no observer. It needs a last operation with a reference.
        transferRepository.loadPeriodicTransferReceipt(request.getReference(), transferFees, getMessage());
    }

    public LiveData<List<MenuItem>> getCommissionOptions() {
        return commissionOptions;
    }

    public void requestTransferDetails() {
        String accountNumber = transferState.getSourceAccount() != null
                ? transferState.getSourceAccount().getLabel()
                : null;
        String reference = transferState.getConfirmation().getReference();
        String cardId = TransferContext.SourceType.CARD.equals(transferState.getSourceType())
                ? transferState.getAmountDetail().getType().toString()
                : null;
        // The card id is sent only for a card source, and the account id is always null. The
        // reference comes from the last operation, which must be set.
        transferRepository.loadTransferReceipt(cardId, null, accountNumber, reference, transferFees, getMessage());
    }

    public LiveData<List<BankInfo>> getCountryOptions() {
        return commissions;
    }

    /**
     * Asks which send methods the transfer being built can use; the group arrives in
     * getTransferTypes.
     */
    public void loadTransferGroup() {
        PaymentOrder request = new PaymentOrder();
        TransferContext state = transferState;
        if (state != null) {
            if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType())) {
                request.setCategory(transferState.getSourceAccount().getType());
                request.setBeneficiaryName(transferState.getSourceAccount().getLabel());
            } else if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                request.setCategory(transferState.getAmountDetail().getType());
                request.setBeneficiaryName(transferState.getAmountDetail().getLabel());
                request.setCurrency(transferState.getAmountDetail().getCardKind());
            }
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getDestinationType())) {
                if (transferState.getTargetAccount() != null) {
                    request.setOrderNumber(transferState.getTargetAccount().getCurrency());
                }
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getDestinationType())) {
                request.setOrderNumber(transferState.getFrequency().getHolderId());
                // The BIC is sent only for an international amount form with a contact target,
                // and only when it is non-empty.
                if (transferState.getProduct().isInternational()) {
                    if (transferState.getFrequency().getStartDate() != null
                            && !transferState.getFrequency().getStartDate().isEmpty()) {
                        request.setDescription(transferState.getFrequency().getStartDate());
                    }
                }
            }
            // The form amount is read as in submitPaymentOrder: text that fails to parse is sent
            // as 0.0.
            Double amount = AmountFormatter.parseAmountText(transferState.getProduct().getAmount(), false);
            request.setAmount(amount == null ? Double.valueOf(0.0) : amount);
            request.setValueDate(transferState.getProduct().getTargetCurrency());
        }
        transferRequests.setValue(request);
        // The result goes to whatever LiveData transferTypes holds now, which setTransferTypes may
        // have replaced.
        transferRepository.loadTransferCatalog(transferRequests.getValue(), transferTypes, getMessage());
    }

    public void lookupSepaTransfer(String reference) {
        transferRepository.lookUpScheduledTransfer(reference, sepaLookup, getMessage());
    }

    public LiveData<Result> getUpdateResult() {
        return serviceAccounts;
    }

    public LiveData<ContractDetails> getContractDetails() {
        return selectedContact;
    }

    /**
     * Loads the interveners of the source account; they arrive in getIntervenersData.
     */
    public void requestContactSearch() {
        BalanceRequest request = new BalanceRequest();
        TransferContext state = transferState;
        // Without a source account, the request is posted with no account fields.
        if (state != null && state.getSourceAccount() != null) {
            request.setAccountNumber(transferState.getSourceAccount().getLabel());
            request.setAccountId(transferState.getSourceAccount().getType().toString());
            request.setCurrency(transferState.getSourceAccount().getIban());
        }
        contactSearches.setValue(request);
    }

    /**
     * The source account of the transfer being built as the bank's requests name it: its key (the
     * account number sent), its product type and its currency. Without a source account, the last
     * interveners request.
     */
    public BalanceRequest getSourceAccount() {
        Account source = transferState.getSourceAccount();
        if (source == null) {
            return contactSearches.getValue();
        }
        BalanceRequest request = new BalanceRequest();
        request.setAccountNumber(source.getLabel());
        request.setAccountId(source.getType().toString());
        request.setCurrency(source.getIban());
        return request;
    }

    public LiveData<Amount> getSimulationResult() {
        return simulationResult;
    }

    /**
     * A SWIFT transfer is always foreign, a SEPA transfer only when the destination IBAN is
     * foreign, and every other or missing type is not.
     */
    public boolean isInternational() {
        TransferContext state = getTransferState();
        if (state != null && state.getPeriodicity() != null) {
            switch (state.getPeriodicity()) {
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

    /**
     * Deletes the contact with the given id; the outcome arrives in getDeleteContactResult.
     */
    public void deleteContact(String contactId) {
        BankServiceLoader repository = this.transferRepository;
        if (repository != null) {
            repository.deleteContact(contactId, sourceAccounts, getMessage());
        }
    }

    public void requestValidation() {
        // Each call creates a fresh LiveData, so getValidationResult has to be read and observed
        // after calling this. It is null before the first call.
        validationResult = new MutableLiveData<>();
        ChannelCoordinates request = new ChannelCoordinates();
        request.setDoubleChannel(transferState.getNote());
        // TextUtils.isEmpty treats null and "" alike, so an empty signature is always sent as
        // null, never as an empty string.
        if (TextUtils.isEmpty(transferState.getSignature())) {
            request.setCoordinate(null);
        } else {
            request.setCoordinate(transferState.getSignature());
        }
        transferRepository.signOperation(request, validationResult, getMessage());
    }

    /**
     * Signs the update of the periodic transfer with the given reference; the answer arrives in
     * getExchangeInfo.
     */
    public void requestExchangeInfo(String reference) {
        ChannelTransferRef request = new ChannelTransferRef();
        request.setTransferRef(reference);
        request.setDoubleChannel(transferState.getNote());
        if (TextUtils.isEmpty(transferState.getSignature())) {
            request.setCoordinate(null);
        } else {
            request.setCoordinate(transferState.getSignature());
        }
        transferRepository.signDeferred(request, exchangeInfo, getMessage());
    }

    public LiveData<TransferCosts> getExchangeInfo() {
        return exchangeInfo;
    }

    public LiveData<Result> getDeleteContactResult() {
        return sourceAccounts;
    }

    /**
     * Loads the user's contacts; they arrive in getBeneficiaries.
     */
    public void loadBeneficiaries() {
        BankServiceLoader repository = this.transferRepository;
        if (repository != null) {
            repository.loadContacts(beneficiaries, getMessage());
        }
    }

    public void requestBeneficiaryQuery(String currency) {
        CurrencyTransfer request = new CurrencyTransfer();
        TransferContext state = getTransferState();
        if (state != null) {
            if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType()) && state.getSourceAccount() != null) {
                request.setOriginPpp(state.getSourceAccount().getLabel());
            }
            if (TransferContext.SourceType.CARD.equals(state.getSourceType()) && state.getAmountDetail() != null) {
                // For a card source, the card number is sent in the account number field.
                request.setOriginPpp(state.getAmountDetail().getLabel());
            }
            // The selected contact's IBAN wins over the target account's. With neither set,
            // nothing is posted and transferMethods keeps its previous value.
            if (getContractDetails().getValue() != null) {
                request.setDestinationAccount(getContractDetails().getValue().getHolderId());
            } else if (getTransferState().getTargetAccount() != null) {
                request.setDestinationAccount(getTransferState().getTargetAccount().getCurrency());
            }
            if (request.getDestinationAccount() != null) {
                request.setCurrency(currency);
                beneficiaryQuery.setValue(request);
            }
        }
    }

    /**
     * Loads the draft with the given id; it arrives in getScheduledTransfers.
     */
    public void setSourceSearch(String id) {
        savedTransferIds.setValue(id);
    }

    /**
     * Loads the favourite with the given id; it arrives in getChargeRecords.
     */
    public void setTargetSearch(String id) {
        favoriteIds.setValue(id);
    }

    /**
     * Checks the IBAN's data with the bank; the answer arrives in getIbanCheckResult.
     */
    public void requestAccountLookup(String iban) {
        transferDetailIds.setValue(TextFormatUtils.removeSpaces(iban));
    }

    public void lookupAccount(String accountId) {
        accountLookup.postValue(accountId);
    }

    public void requestOperationConfirmation(String code) {
        // Each call creates a fresh LiveData, so getOperationConfirmation must be observed after
        // calling this. It is null before the first call.
        operationConfirmation = new MutableLiveData<>();
        String signature = TextUtils.isEmpty(transferState.getSignature()) ? null : transferState.getSignature();
        transferRepository.confirmOperation(transferState.getReference(), signature, code,
                operationConfirmation, getMessage());
    }

    public LiveData<ServiceError> getCardSessionData() {
        return cardSessionData;
    }

    public LiveData<IbanCheckResult> getIbanCheckResult() {
        return transferDetail;
    }

    public LiveData<List<Account>> getOtherAccounts() {
        return filteredAccounts;
    }

    // Card-funded transfers go as TRASPASO to own accounts and as SEPA to contacts
    public void updateTransferMethod() {
        // Non-card sources, or a target of any other type, leave the transfer type unchanged.
        if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getDestinationType())) {
                transferState.setPeriodicity(TransferType.TRASPASO);
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getDestinationType())) {
                transferState.setPeriodicity(TransferType.SEPA);
            }
        }
    }

    public boolean hasAccountsOrCards() {
        List<Account> accountList = getAccounts().getValue();
        List<Card> cardList = getCards().getValue();
        List<ProductItem> products = new ArrayList<>();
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
        transferRepository.deleteContactAccount(transferState.getSourceAccount() != null
                ? transferState.getSourceAccount().getLabel() : null, reference, cancellationResult, getMessage());
    }

    /**
     * Removes one account from a contact; the outcome arrives in getDeleteAccountResult.
     */
    public void deleteContactAccount(String contactId, String account) {
        BankServiceLoader repository = this.transferRepository;
        if (repository != null) {
            repository.deleteContactAccount(contactId, account, destinationAccounts, getMessage());
        }
    }

    public LiveData<Result> getDeleteAccountResult() {
        return destinationAccounts;
    }

    /**
     * The fill steps write into the same record, and later steps overwrite earlier ones. For a
     * periodic transfer, fillPeriodicData replaces the execution date set by fillExecutionData
     * with the periodic start date. fillPeriodicSummary sets the recipient name again after
     * fillRecipientData. The periodic simulation answers in getTransferSummaries.
     */
    public void submitTransfer(String code) {
        TransferRecord record = new TransferRecord();
        TransferContext state = transferState;
        if (state != null) {
            fillSourceData(state, record);
            // The IBAN stays null when the target type is neither ACCOUNT nor CONTACT.
            String iban = null;
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getDestinationType())) {
                iban = transferState.getTargetAccount().getCurrency();
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getDestinationType())) {
                iban = transferState.getFrequency().getHolderId();
            }
            String reference = buildReference(iban, code);
            fillTransferAmount(transferState, reference, record);
            fillExecutionData(transferState, record);
            fillAccountData(transferState, record);
            fillSwiftData(transferState, record);
            fillRecipientData(transferState, record);
            fillPeriodicData(transferState, record);
            fillPeriodicSummary(transferState, record);
        }
        transferForms.setValue(record);
        transferRepository.simulatePeriodicTransfer(transferForms.getValue(), transferResults, getMessage());
    }

    /**
     * The destination account of a transfer: the IBAN without spaces. A code, when given, is the
     * account the user typed and wins over the IBAN.
     */
    private static String buildReference(String iban, String code) {
        return !TextUtils.isEmpty(code) ? TextFormatUtils.removeSpaces(code) : iban == null ? null : TextFormatUtils.removeSpaces(iban);
    }

    public LiveData<List<es.dalbevik.unicajamovil.transfer.model.Beneficiary>> getTransferHeaders() {
        return transferHeaders;
    }

    /**
     * Simulates the one-off transfer being built; the simulation, with the signature it needs,
     * arrives in getTransferSummaries.
     */
    public void submitCardTransfer(String code) {
        TransferRecord record = new TransferRecord();
        TransferContext state = transferState;
        if (state != null) {
            fillSourceData(state, record);
            String iban = null;
            if (TransferContext.TargetType.ACCOUNT.equals(transferState.getDestinationType())) {
                iban = transferState.getTargetAccount().getCurrency();
            } else if (TransferContext.TargetType.CONTACT.equals(transferState.getDestinationType())) {
                iban = transferState.getFrequency().getHolderId();
            }
            String reference = buildReference(iban, code);
            fillTransferAmount(transferState, reference, record);
            fillExecutionData(transferState, record);
            fillAccountData(transferState, record);
            fillSwiftData(transferState, record);
            fillRecipientData(transferState, record);
            fillPeriodicData(transferState, record);
            // Unlike submitTransfer, this adds the card kind and applies defaults for card
            // sources: priority 'B' without execution data and TRASPASO without a transfer type.
            // The transfer type default replaces the null written by fillTransferAmount. It does
            // not call fillPeriodicSummary.
            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                if (transferState.getAmountDetail() != null) {
                    record.setNote(transferState.getAmountDetail().getCardKind());
                }
                if (transferState.getLimits() != null) {
                    record.setStatus(transferState.getLimits().getPriority().getCode());
                } else {
                    record.setStatus('B');
                }
                if (transferState.getPeriodicity() != null) {
                    record.setTransferType(transferState.getPeriodicity());
                } else {
                    record.setTransferType(TransferType.TRASPASO);
                }
                record.setMemo("");
            }
        }
        transferForms.setValue(record);
        transferRepository.simulateTransfer(transferForms.getValue(), transferResults, getMessage());
    }

    /**
     * Saves the transfer being built as a favourite under the given name. Source account, amount
     * form with its sender field, execution data and sender must all be set. A periodic transfer
     * also needs settings with a start date and a frequency. Address and party are attached only
     * when a contact or contact data exists.
     */
    public void submitTransferOperation(String creditorName) {
        TransferData data = new TransferData();
        data.setIban(creditorName);
        data.setDescription(transferState.getSourceAccount().getLabel());
        data.setConcept(transferState.getSourceAccount().getType().toString());
        data.setBankName(transferState.getFrequency() != null
                ? transferState.getFrequency().getHolderId()
                : transferState.getTargetAccount().getCurrency());
        data.setBranch(AmountFormatter.formatFixed(AmountFormatter.parseAmountText(transferState.getProduct().getAmount(), false)));
        data.setSwift(transferState.getProduct().getTargetCurrency());
        data.setHolder(transferState.getLimits().getPriority().getCode().toString());
        data.setTaxId(null);
        data.setEmail(isPeriodic(transferState) ? "S" : "N");
        if (isPeriodic(transferState)) {
            data.setCountryCode(DateUtils.formatIsoDate(transferState.getSchedule().getStartDate()));
            data.setPhone(transferState.getSchedule().getRecurrence().getCode());
        }
        BankAccount bankAccount = new BankAccount();
        bankAccount.setOrderer(transferState.getAmountInfo().getHolderId());
        bankAccount.setOnBehalfOf(transferState.getConcept());
        bankAccount.setConcept(transferState.getProduct().getSenderField().getText());
        bankAccount.setObservations(transferState.getProduct().getBeneficiaryField().getText());
        data.setOriginAccountData(bankAccount);
        ContractDetails contact = transferState.getFrequency();
        if (contact != null) {
            PostalAddress address = new PostalAddress();
            address.setBicSwift(contact.getStartDate());
            address.setBankName(contact.getBranchCode());
            address.setBankAddress(contact.getStatus());
            address.setBankInfo(contact.getDescription());
            address.setBankCity(contact.getType());
            address.setBankCountry(contact.getCurrency());
            address.setSharedExpensesFlag(contact.getNotes());
            data.setBeneficiary(address);
        }
        es.dalbevik.unicajamovil.transfer.model.Beneficiary contactData = transferState.getDestination();
        if (contactData != null) {
            TransferParty party = new TransferParty();
            party.setName(contactData.getName());
            party.setAddress(contactData.getAddress());
            data.setSender(party);
        } else if (contact != null) {
            // Without contact data, the beneficiary is named by the target contact.
            TransferParty party = new TransferParty();
            party.setName(contact.getProductCode());
            data.setSender(party);
        }
        // Errors from this call go to getErrorResult, not getMessage().
        transferRepository.createFavorite(data, confirmationAccounts, operationSessionState);
    }

    /**
     * Saves the account under the alias as a favourite; the outcome arrives in
     * getFavoriteSuccess.
     */
    public void saveFavorite(String accountNumber, String accountName, String alias) {
        TransferData data = new TransferData();
        data.setIban(alias);
        data.setDescription(accountNumber);
        data.setConcept(accountName);
        transferRepository.createFavorite(data, favoriteSuccess, getMessage());
    }

    public LiveData<Result> getFavoriteSuccess() {
        return favoriteSuccess;
    }

    /**
     * Asks the counter value of an amount in the source account's currency; it arrives in
     * getSimulationResult. The source must be an account, since the currency code is read from the
     * source account.
     */
    public void requestFee(String amount) {
        ExchangeAmount request = new ExchangeAmount();
        request.setCurrency(getTransferState().getSourceAccount().getIban());
        request.setAmount(amount);
        feeRequests.setValue(request);
    }

    public LiveData<ServiceError> getErrorResult() {
        return operationSessionState;
    }

    public LiveData<ServiceError> getAuthorizationError() {
        return authorizationError;
    }

    public LiveData<ServiceError> getFavoriteResults() {
        return verificationSession;
    }

    /**
     * When periodic, frequency must be non-null, because only the first character of its code is
     * sent.
     */
    public void fillPeriodicData(TransferContext state, TransferRecord record) {
        record.setConfirmed(isPeriodic(state));
        if (isPeriodic(state) && state.getSchedule() != null) {
            TransferSchedule settings = state.getSchedule();
            // This overwrites any execution date that fillExecutionData wrote earlier.
            record.setCreatedDate(settings.getStartDate());
            record.setKind(settings.getRecurrence().getCode().charAt(0));
            if (settings.getInterval() != null) {
                record.setCategory(settings.getInterval().getCode().charAt(0));
            }
            record.setMinAmount(settings.getMinAmount());
            record.setOccurrences(settings.getOccurrences());
            record.setEndDate(settings.getEndDate());
            record.setBalance(settings.getInstallment());
            record.setMaxAmount(settings.getMaxAmount());
        }
    }

    public void setSearchText(String text) {
        searchText.setValue(text);
    }

    /**
     * Matches on the form's destination alias only, with no number fallback.
     */
    private Account findFormCounterpart(TransferForm form) {
        return findByName(accounts.getValue(), form.getDestinationAlias());
    }

    private Account findDetailSourceAccount(ChargeRecord detail) {
        return findByNumber(accounts.getValue(), detail.getOriginAccountNumber());
    }

    private Account findDetailTargetAccount(ChargeRecord detail) {
        return findByNumber(accounts.getValue(), detail.getDestinationAccountNumber());
    }

    /**
     * Compares with the target account. It is true when no target is chosen yet, and false only
     * when transferState is null.
     */
    public boolean isDifferentFromOrigin(Account account) {
        return getTransferState() != null
                && (getTransferState().getTargetAccount() == null
                || !account.getLabel().equals(getTransferState().getTargetAccount().getLabel()));
    }

    private AmountFormController amountFormFromSaved(ScheduledTransfer transfer) {
        AmountFormController form = buildAmountData();
        if (transfer.getAmount() != null) {
            form.setCurrency(TextViewHelper.getSymbol(getApplication().getResources(), transfer.getAmount().getCurrencyCode()));
            form.setTargetCurrencyCode(transfer.getAmount().getCurrencyCode());
        }
        return form;
    }

    /**
     * Both bank name and beneficiary name must be non-null, or no contact is built. The bank code
     * is always cleared.
     */
    private ContractDetails contactFromSaved(ScheduledTransfer transfer) {
        ContractDetails contact;
        if (transfer.getBankName() != null && transfer.getBeneficiaryName() != null) {
            contact = new ContractDetails();
            contact.setEndDate(null);
            contact.setBranchCode(transfer.getBankName());
            contact.setProductCode(transfer.getBeneficiaryName());
            contact.setDescription(transfer.getBankInfo());
            contact.setStatus(transfer.getBankAddress());
            contact.setCurrency(transfer.getBankCountry());
            contact.setOfficer(transfer.getBeneficiaryCountry());
            contact.setType(transfer.getBankCity());
            contact.setStartDate(transfer.getBankBic());
            contact.setHolderId(transfer.getDestinationAccountNumber());
            contact.setNotes(transfer.getSharedExpensesFlag());
        } else {
            contact = null;
        }
        return contact;
    }

    /**
     * Updates a contact (alias or account); the outcome arrives in getUpdateResult.
     */
    public void updateContact(Beneficiary beneficiary) {
        serviceRequests.setValue(beneficiary);
    }

    /**
     * Only an account source can match. The comparison is on the source IBAN and the given
     * number, both without spaces.
     */
    public boolean isSameAccount(String accountNumber) {
        TransferContext state = transferState;
        String selectedAccountNumber = state != null && state.getSourceAccount() != null
                ? TextFormatUtils.removeSpaces(transferState.getSourceAccount().getCurrency())
                : "";
        return TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                && TextFormatUtils.removeSpaces(accountNumber).equals(TextFormatUtils.removeSpaces(selectedAccountNumber));
    }

    public LiveData<ServiceError> getAccountSessionData() {
        return accountSessionData;
    }

    public void fillAccountData(TransferContext state, TransferRecord record) {
        if (state.getAmountInfo() != null) {
            record.setChannel(state.getAmountInfo().getHolderName());
            record.setRemark(state.getAmountInfo().getHolderId());
        }
        record.setTitle(state.getConcept());
        record.setConcept(state.getProduct().getSenderField().getText());
        record.setSubject(state.getProduct().getBeneficiaryField().getText());
    }

    /**
     * This runs whenever periodic settings exist, whether or not the transfer is marked periodic.
     * The target must match its type: ACCOUNT needs a target account, and any other type needs a
     * target contact.
     */
    public void fillPeriodicSummary(TransferContext state, TransferRecord record) {
        if (state != null && state.getSchedule() != null) {
            TransferSchedule settings = state.getSchedule();
            if (state.getSourceAccount() != null) {
                record.setAccountNumber(state.getSourceAccount().getLabel());
            }
            // The IBAN is empty when the target type is neither ACCOUNT nor CONTACT.
            record.setIban(TransferContext.TargetType.ACCOUNT.equals(state.getDestinationType())
                    ? state.getTargetAccount().getCurrency()
                    : TransferContext.TargetType.CONTACT.equals(state.getDestinationType())
                    ? state.getFrequency().getHolderId()
                    : "");
            String name;
            if (TransferContext.TargetType.ACCOUNT.equals(state.getDestinationType())) {
                name = state.getTargetAccount().getHolderName();
                // A holder name that is only whitespace counts as missing, and the nickname is
                // used instead.
                if (name == null || name.trim().isEmpty()) {
                    name = state.getTargetAccount().getNickname();
                }
                record.setHolderName(name);
            } else {
                name = state.getFrequency().getProductCode();
                record.setHolderName(name);
            }
            record.setAlias(name);
            if (state.getProduct() != null) {
                record.setDescription(state.getProduct().getSenderField().getText());
            }
            if (settings.getStartDate() != null) {
                record.setOrigin(DateUtils.formatIsoDate(settings.getStartDate()));
            }
            if (settings.getRecurrence() != null) {
                // Checks run in this order: annual maps to "3", quarterly to "2", monthly to "1",
                // any other frequency to "0".
                Periodicity recurrence = settings.getRecurrence();
                record.setLabel(Periodicity.ANNUAL.equals(recurrence) ? "3"
                        : Periodicity.QUARTERLY.equals(recurrence) ? "2"
                        : Periodicity.MONTHLY.equals(recurrence) ? "1" : "0");
            }
            if (settings.getInstallment() != null) {
                record.setSummary(AmountFormatter.formatFixed(settings.getInstallment()));
            }
            if (settings.getEndDate() != null) {
                record.setComment(DateUtils.formatIsoDate(settings.getEndDate()));
            }
            if (settings.getMaxAmount() != null) {
                record.setDetail(AmountFormatter.formatFixed(settings.getMaxAmount()));
            }
        }
    }

    public void fillExecutionData(TransferContext state, TransferRecord record) {
        if (state.getLimits() != null) {
            // A TODAY schedule sends no date, so the record keeps whatever date it already had.
            if (!TransferContext.ScheduleType.TODAY.equals(state.getScheduleType())) {
                // The send date is the day the transfer leaves (the request date the calendar
                // stamps), not the day it arrives.
                record.setCreatedDate(state.getLimits().getRequestDate());
            }
            record.setStatus(state.getLimits().getPriority().getCode());
        }
    }

    /**
     * Fills the context from a draft. The source account is set before the amount form because
     * buildAmountData reads its currency. A matching own account wins over a contact. If neither
     * is found, the target type and target are left as they were.
     */
    public void prepareScheduledTransfer(ScheduledTransfer transfer) {
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        transferState.setSourceAccount(findSavedSourceAccount(transfer));
        Account target = findSavedTargetAccount(transfer);
        ContractDetails contact = contactFromSaved(transfer);
        if (target != null) {
            transferState.setDestinationType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setDestinationType(TransferContext.TargetType.CONTACT);
            transferState.setFrequency(contact);
            selectedContact.setValue(contact);
        }
        transferState.setConcept(transfer.getOnBehalfOf());
        transferState.setProduct(amountFormFromSaved(transfer));
        // The amount step starts from the draft's amount in its currency, with the concept.
        if (transfer.getAmount() != null) {
            transferState.setDeadline(new TransferLimit(transfer.getAmount().getAmountValue(),
                    transfer.getAmount().getCurrencyCode(), transfer.getConcept(), null));
        }
    }

    /**
     * Sends the signature SMS for an operation; the answer arrives in getTransferSchedules.
     */
    public void postContactRequest(String reference, String operationCode) {
        linkRequests.setValue(new Pair<>(reference, operationCode));
    }

    public LiveData<ScheduledTransfer> getScheduledTransfers() {
        return savedTransfer;
    }

    public LiveData<ChargeRecord> getChargeRecords() {
        return chargeRecords;
    }

    private AmountFormController amountFormFromDetail(ChargeRecord detail) {
        AmountFormController form = buildAmountData();
        if (detail.getAmount() != null) {
            form.setCurrency(TextViewHelper.getSymbol(getApplication().getResources(), detail.getAmount().getCurrencyCode()));
            form.setTargetCurrencyCode(detail.getAmount().getCurrencyCode());
        }
        return form;
    }

    private ContractDetails contactFromDetail(ChargeRecord detail) {
        ContractDetails contact;
        if (detail.getBankName() != null && detail.getBeneficiaryName() != null) {
            contact = new ContractDetails();
            contact.setEndDate(null);
            // An empty bank name falls back to the bank information, and then to an empty string,
            // so the bank name is never null here.
            if (detail.getBankName() != null && !detail.getBankName().isEmpty()) {
                contact.setBranchCode(detail.getBankName());
            } else if (detail.getBankInfo() != null && !detail.getBankInfo().isEmpty()) {
                contact.setBranchCode(detail.getBankInfo());
            } else {
                contact.setBranchCode("");
            }
            contact.setProductCode(detail.getBeneficiaryName());
            contact.setDescription(detail.getBankInfo());
            contact.setStatus(detail.getBankAddress());
            contact.setCurrency(detail.getBankCountry());
            contact.setOfficer(detail.getBeneficiaryCountry());
            contact.setType(detail.getBankCity());
            contact.setStartDate(detail.getBankBic());
            contact.setHolderId(detail.getDestinationAccountNumber());
            contact.setNotes(detail.getSharedExpensesFlag());
        } else {
            contact = null;
        }
        return contact;
    }

    /**
     * Fills the context from a favourite. The favourite id is kept as the reference so the new
     * transfer keeps a link to the favourite it was built from. The source is forced to an
     * account.
     */
    public void prepareChargeRecord(ChargeRecord detail) {
        transferState.setReference(detail.getFavoriteId());
        transferState.setAlias(detail.getFavoriteName());
        transferState.setFavorite(true);
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        transferState.setSourceAccount(findDetailSourceAccount(detail));
        Account target = findDetailTargetAccount(detail);
        ContractDetails contact = contactFromDetail(detail);
        if (target != null) {
            transferState.setDestinationType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setDestinationType(TransferContext.TargetType.CONTACT);
            transferState.setFrequency(contact);
            selectedContact.setValue(contact);
        }
        transferState.setConcept(detail.getOnBehalfOf());
        transferState.setProduct(amountFormFromDetail(detail));
        // The amount step starts from the favourite's amount in its currency, with the concept.
        if (detail.getAmount() != null) {
            transferState.setDeadline(new TransferLimit(detail.getAmount().getAmountValue(),
                    detail.getAmount().getCurrencyCode(), detail.getConcept(), null));
        }
        // Contact data is built only when at least one of the three fields is present.
        if (detail.getContactName() != null || detail.getBeneficiaryAddress() != null
                || detail.getBeneficiaryCity() != null) {
            es.dalbevik.unicajamovil.transfer.model.Beneficiary contactData =
                    new es.dalbevik.unicajamovil.transfer.model.Beneficiary();
            contactData.setName(detail.getContactName());
            contactData.setAddress(detail.getBeneficiaryAddress());
            contactData.setIban(detail.getDestinationAccountNumber());
            transferState.setDestination(contactData);
        }
    }

    private AmountFormController amountFormFromForm(TransferForm form, TransferConfirmation confirmation) {
        AmountFormController amountForm = buildAmountData();
        if (confirmation.getAccount() != null) {
            amountForm.setCurrency(TextViewHelper.getSymbol(getApplication().getResources(), confirmation.getAccount().getCurrencyCode()));
            amountForm.setTargetCurrencyCode(confirmation.getAccount().getCurrencyCode());
        } else if (form.getAmount() != null) {
            amountForm.setCurrency(TextViewHelper.getSymbol(getApplication().getResources(), form.getAmount().getCurrency()));
            amountForm.setTargetCurrencyCode(form.getAmount().getCurrency());
        }
        return amountForm;
    }

    /**
     * Card payments show their conditions first; the user can pay by card only with the unit card
     * feature.
     */
    public boolean isTransferAllowed() {
        return hasUnitCard;
    }

    /**
     * Simulates the transfer being built: a periodic one with its schedule, any other as a one-off
     * transfer. The simulation arrives in getTransferSummaries.
     */
    public void requestTransferResults() {
        if (isPeriodic(transferState)) {
            submitTransfer(null);
        } else {
            submitCardTransfer(null);
        }
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    private ContractDetails contactFromForm(TransferForm form, TransferConfirmation confirmation) {
        ContractDetails contact;
        String beneficiary = confirmation.getBeneficiaryName() != null
                ? confirmation.getBeneficiaryName()
                : form.getBankCode();
        if (beneficiary != null) {
            contact = new ContractDetails();
            contact.setEndDate(null);
            // When both bank name and contact name are empty, the bank name is left unset.
            if (TextFormatUtils.isNotEmptyOrNull(confirmation.getSortCode())) {
                contact.setBranchCode(confirmation.getSortCode());
            } else if (TextFormatUtils.isNotEmptyOrNull(form.getBranch())) {
                contact.setBranchCode(form.getBranch());
            }
            contact.setProductCode(beneficiary);
            contact.setDescription(confirmation.getDescription());
            contact.setStatus(confirmation.getBranch());
            contact.setCurrency(confirmation.getConcept());
            contact.setOfficer(confirmation.getBeneficiaryCountry());
            contact.setType(confirmation.getSwift());
            contact.setStartDate(confirmation.getAlias());
            contact.setHolderId(confirmation.getDestinationAccountNumber() != null
                    ? confirmation.getDestinationAccountNumber() : form.getDescription());
            contact.setNotes(confirmation.getNotes());
        } else {
            contact = null;
        }
        return contact;
    }

    public void fillRecipientData(TransferContext state, TransferRecord record) {
        // SWIFT takes the contact's name whatever the target type, and it is the only case that
        // sends contact data. Other types use the holder name, or the nickname when blank, for
        // own accounts, and the contact name otherwise.
        if (TransferType.SWIFT.hasSameCode(state.getPeriodicity())) {
            record.setHolderName(state.getFrequency().getProductCode());
            if (state.getDestination() != null) {
                record.setAddress(state.getDestination().getAddress());
                record.setSwift(state.getFrequency().getOfficer());
            }
        } else if (TransferContext.TargetType.ACCOUNT.equals(state.getDestinationType())) {
            String holderName = state.getTargetAccount().getHolderName();
            record.setHolderName(holderName == null || holderName.trim().isEmpty()
                    ? state.getTargetAccount().getNickname()
                    : holderName);
        } else {
            record.setHolderName(state.getFrequency().getProductCode());
        }
    }

    /**
     * The form built here carries only the beneficiary, the origin account (its ppp), the concept,
     * the amount and the destination when it is one of the user's accounts (its alias). Everything
     * else comes from the confirmation in fillSepaTransfer.
     */
    public void prepareSepaTransfer(String beneficiary, String originPpp, TransferConfirmation confirmation,
                                    Boolean readOnly, Boolean swapAccounts) {
        TransferForm form = new TransferForm();
        form.setBankCode(beneficiary);
        form.setConcept(originPpp);
        form.setAlias(confirmation.getAccountNumber());
        Account destination = findByNumber(accounts.getValue(), confirmation.getDestinationAccountNumber());
        form.setDestinationAlias(destination != null ? destination.getNumber() : null);
        if (confirmation.getAccount() != null) {
            es.dalbevik.unicajamovil.core.services.model.Amount amount = new es.dalbevik.unicajamovil.core.services.model.Amount();
            amount.setCurrency(confirmation.getAccount().getCurrencyCode());
            amount.setAmount(confirmation.getAccount().getAmountValue());
            form.setAmount(amount);
        }
        fillSepaTransfer(form, confirmation, readOnly, swapAccounts);
    }

    /**
     * Updates the favourite with the given id to the transfer being built, under the given name.
     * This has the same preconditions as submitTransferOperation.
     */
    public void submitSepaOperation(String externalReference, String creditorName) {
        TransferData data = new TransferData();
        data.setAccountNumber(externalReference);
        data.setIban(creditorName);
        data.setDescription(transferState.getSourceAccount().getLabel());
        data.setConcept(transferState.getSourceAccount().getType().toString());
        data.setBankName(transferState.getFrequency() != null
                ? transferState.getFrequency().getHolderId()
                : transferState.getTargetAccount().getCurrency());
        data.setBranch(AmountFormatter.formatFixed(AmountFormatter.parseAmountText(transferState.getProduct().getAmount(), false)));
        data.setSwift(transferState.getProduct().getTargetCurrency());
        data.setHolder(transferState.getLimits().getPriority().getCode().toString());
        data.setTaxId(null);
        data.setEmail(isPeriodic(transferState) ? "S" : "N");
        if (isPeriodic(transferState)) {
            data.setCountryCode(DateUtils.formatIsoDate(transferState.getSchedule().getStartDate()));
            data.setPhone(transferState.getSchedule().getRecurrence().getCode());
        }
        BankAccount bankAccount = new BankAccount();
        bankAccount.setOrderer(transferState.getAmountInfo().getHolderId());
        bankAccount.setOnBehalfOf(transferState.getConcept());
        bankAccount.setConcept(transferState.getProduct().getSenderField().getText());
        bankAccount.setObservations(transferState.getProduct().getBeneficiaryField().getText());
        data.setOriginAccountData(bankAccount);
        ContractDetails contact = transferState.getFrequency();
        if (contact != null) {
            PostalAddress address = new PostalAddress();
            address.setBicSwift(contact.getStartDate());
            address.setBankName(contact.getBranchCode());
            address.setBankAddress(contact.getStatus());
            address.setBankInfo(contact.getDescription());
            address.setBankCity(contact.getType());
            address.setBankCountry(contact.getCurrency());
            address.setSharedExpensesFlag(contact.getNotes());
            data.setBeneficiary(address);
        }
        es.dalbevik.unicajamovil.transfer.model.Beneficiary contactData = transferState.getDestination();
        if (contactData != null) {
            TransferParty party = new TransferParty();
            party.setName(contactData.getName());
            party.setAddress(contactData.getAddress());
            data.setSender(party);
        } else if (contact != null) {
            // Without contact data, the beneficiary is named by the target contact.
            TransferParty party = new TransferParty();
            party.setName(contact.getProductCode());
            data.setSender(party);
        }
        // Errors from this call go to getFavoriteResults, not getMessage().
        transferRepository.updateFavorite(data, pendingConfirmation, verificationSession);
    }

    public void lookupSepaAccount(String bankCode, String accountNumber) {
        transferRepository.lookUpTransferByPosition(bankCode, accountNumber, sepaLookup, getMessage());
    }

    public void setScheduledGroup(TransferGroup destinationType) {
        this.destinationType = destinationType;
    }

    /**
     * Adds an account to a contact; the outcome arrives in getAddAccountResult.
     */
    public void addContactAccount(Beneficiary beneficiary) {
        cardRequests.setValue(beneficiary);
    }

    /**
     * Saves a new contact; the outcome arrives in getSaveResult.
     */
    public void saveBeneficiary(Beneficiary beneficiary) {
        transferRepository.createContact(beneficiary, saveResult, getMessage());
    }

    public LiveData<Result> getSaveResult() {
        return saveResult;
    }

    public void authorizeTransfer(String operationId, String signatureCode, String verificationCode) {
        // A failure is delivered to authorizationError instead of getMessage().
        transferRepository.confirmOperation(operationId, signatureCode, verificationCode,
                authorizationResult, authorizationError);
    }

    /**
     * Looks for the movements of an account between two dates; the outcome arrives in
     * getResponse.
     */
    public void searchMovements(String code, String from, String to) {
        transferRepository.confirmOperation(code, from, to, authorizationResult, getMessage());
    }

    public LiveData<Result> getResponse() {
        return authorizationResult;
    }

    /**
     * Deletes the draft with the given id; the outcome arrives in getBeneficiaryAccounts.
     */
    public void loadBeneficiaryAccounts(String draftId) {
        transferRepository.deleteDraft(draftId, draftDeleteResult, getMessage());
    }

    public LiveData<Result> getBeneficiaryAccounts() {
        return draftDeleteResult;
    }

    /**
     * Asks the arrival dates of a transfer sent on the given date; they arrive in
     * getAccountDetails.
     */
    public void createBeneficiary(String currency, String amount, String sendDate) {
        AmountsRequest request = new AmountsRequest();
        request.setCurrency(currency);
        request.setAmount(amount);
        request.setSendDate(sendDate);
        transferRepository.loadArrivalDate(request, accountDetails, getMessage());
    }

    public LiveData<DateRange> getAccountDetails() {
        return accountDetails;
    }

    public void requestSepaConfirmation(TransferForm form) {
        transferRepository.loadTransferData(form, confirmations, getMessage());
    }

    /**
     * Checks the type of a destination account; the scope arrives in getTransferScope.
     */
    public void lookupBank(String countryCode, String bankCode, String account) {
        transferRepository.loadAccountType(account, bankCode, countryCode, transferScope, getMessage());
    }

    /**
     * Picks a contact as the destination and checks its account's type.
     */
    public void setContact(ContractDetails contact) {
        setSelectedContact(contact);
        if (contact != null) {
            lookupBank(contact.getCurrency(), contact.getEndDate(), contact.getHolderId());
        }
    }

    public void fillSepaTransfer(TransferForm form, TransferConfirmation confirmation, Boolean readOnly, Boolean swapAccounts) {
        transferState.setSourceType(TransferContext.SourceType.ACCOUNT);
        ContractDetails contact = contactFromForm(form, confirmation);
        Account target;
        // With swapAccounts, the form's target becomes the source and its source becomes the
        // target.
        if (Boolean.TRUE.equals(swapAccounts)) {
            transferState.setSourceAccount(findFormCounterpart(form));
            target = findFormAccount(form);
        } else {
            transferState.setSourceAccount(findFormAccount(form));
            target = findFormCounterpart(form);
        }
        if (target != null) {
            transferState.setDestinationType(TransferContext.TargetType.ACCOUNT);
            transferState.setTargetAccount(target);
        } else if (contact != null) {
            transferState.setDestinationType(TransferContext.TargetType.CONTACT);
            transferState.setFrequency(contact);
            selectedContact.setValue(contact);
        }
        transferState.setConcept(confirmation.getOnBehalfOf());
        transferState.setProduct(amountFormFromForm(form, confirmation));
        // The amount step starts from the confirmation's amount (else the form's) in its currency, with the concept.
        if (confirmation.getAccount() != null) {
            transferState.setDeadline(new TransferLimit(confirmation.getAccount().getAmountValue(),
                    confirmation.getAccount().getCurrencyCode(), form.getAlias(), null));
        } else if (form.getAmount() != null) {
            transferState.setDeadline(new TransferLimit(form.getAmount().getAmount(),
                    form.getAmount().getCurrency(), form.getAlias(), null));
        }
        transferState.setValid(Boolean.TRUE.equals(readOnly));
    }

    /**
     * id must be non-null. The result is null while the contacts are not loaded.
     */
    public Statement findBeneficiary(String id) {
        LiveData<List<Statement>> data = beneficiaries;
        if (data != null && data.getValue() != null) {
            for (Statement contact : beneficiaries.getValue()) {
                if (id.equals(contact.getFromDate())) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * With any other source type, no source type or number is written.
     */
    public void fillSourceData(TransferContext state, TransferRecord record) {
        if (TransferContext.SourceType.ACCOUNT.equals(state.getSourceType())) {
            record.setProductType(state.getSourceAccount().getType());
            record.setRecordId(state.getSourceAccount().getLabel());
        }
        if (TransferContext.SourceType.CARD.equals(state.getSourceType())) {
            record.setProductType(state.getAmountDetail().getType());
            record.setRecordId(state.getAmountDetail().getLabel());
        }
    }

    /**
     * Compares with the source account. It is true when no source account is chosen.
     */
    public boolean isOtherAccount(Account account) {
        return getTransferState() != null
                && (getTransferState().getSourceAccount() == null
                || !account.getLabel().equals(getTransferState().getSourceAccount().getLabel()));
    }

    public boolean isOtherCard(Card card) {
        return getTransferState() != null
                && (getTransferState().getAmountDetail() == null
                || !card.getNumber().equals(getTransferState().getAmountDetail().getNumber()));
    }

    /**
     * The reverse order of the draft lookups: alias first, then number.
     */
    public Account findFormAccount(TransferForm form) {
        List<Account> list = accounts.getValue();
        String number = form.getConcept();
        Account account = findByName(list, form.getOriginAlias());
        return account == null ? findByNumber(list, number) : account;
    }

    public void setSelectedAccountId(String accountId) {
        selectedAccountId.setValue(accountId);
    }

    public void setSelectedContact(ContractDetails contact) {
        selectedContact.setValue(contact);
    }

    public void setContactSelected(boolean contactSelected) {
        this.contactSelected = contactSelected;
    }

    public boolean isContactSelected() {
        return contactSelected;
    }

    public void setSelectedDate(Date date) {
        selectedDate.setValue(date);
    }

    /**
     * This replaces the LiveData instead of setting a value. Observers of the old one get no
     * further loadTransferGroup results, so callers must fetch getTransferTypes again.
     */
    public void setTransferTypes(LiveData<TransferGroup> types) {
        transferTypes = types;
    }

    /**
     * This loads the interveners of the given account directly into getIntervenersData, bypassing
     * requestContactSearch. It clears the chosen intervener and the operation reference, so a new
     * operation must start after the interveners change.
     */
    public void searchContacts(String accountNumber, String accountId) {
        transferState.setAmountInfo(null);
        BalanceRequest request = new BalanceRequest();
        request.setAccountNumber(accountNumber);
        request.setAccountId(accountId);
        feeRepository.loadTransferDetails(request, intervenersData, getMessage());
        transferState.setReference("");
    }

    public void fillTransferAmount(TransferContext state, String reference, TransferRecord record) {
        record.setReference(reference);
        Double amount = AmountFormatter.parseAmountText(state.getProduct().getAmount(), false);
        record.setRate(amount != null ? amount : 0.0);
        record.setCurrency(state.getProduct().getTargetCurrency());
        record.setTransferType(state.getPeriodicity());
    }

    public void fillSwiftData(TransferContext state, TransferRecord record) {
        if (TransferType.SWIFT.hasSameCode(state.getPeriodicity()) && state.getFrequency() != null) {
            ContractDetails contact = state.getFrequency();
            // With a BIC, only the BIC identifies the bank. Without one, name, address and
            // province are sent instead. Bank code and country are sent in both cases.
            if (contact.getStartDate() != null && !contact.getStartDate().isEmpty()) {
                record.setEmail(contact.getStartDate());
            } else {
                record.setBankName(contact.getBranchCode());
                record.setPhone(contact.getStatus());
                record.setZipCode(contact.getType());
            }
            // With no shared-costs indicator, only a log line is written and the record's
            // shared-costs field is left unset.
            if (contact.getNotes() != null && contact.getNotes().length() > 0) {
                record.setOperationType(contact.getNotes().charAt(0));
            } else {
                Log.i("copyBankDataBetween..", "IndGastorCompartidos is null");
            }
            record.setBankCode(contact.getEndDate());
            record.setSortCode(contact.getCurrency());
        }
    }

    public void requestConfirmation(String currencyCode, String bankCode, String branchCode) {
        transferRepository.loadTransferDataByCode(currencyCode, bankCode, branchCode, confirmations, getMessage());
    }

    public void setTodayGroup(TransferGroup originType) {
        this.originType = originType;
    }

    // True when the destination IBAN is not a Spanish one
    private boolean hasForeignIban(TransferContext state) {
        // The target account wins over the contact. With no target account, a contact with a
        // non-null IBAN must be set.
        String iban;
        if (state.getTargetAccount() != null) {
            iban = state.getTargetAccount().getCurrency();
        } else {
            iban = state.getFrequency().getHolderId();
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
    public ProductItem findProduct(TransferContext.SourceType sourceType, String number) {
        List<Account> accountList = getAccounts().getValue();
        List<Card> cardList = getCards().getValue();
        List<ProductItem> products = new ArrayList<>();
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
                                new ProductItem.ProductType[]{ProductItem.ProductType.CUENTA, ProductItem.ProductType.CUENTA_U},
                                number);
                    case CARD:
                        return TransferencesUtilsKt.findProduct(products,
                                new ProductItem.ProductType[]{ProductItem.ProductType.TARJETA},
                                number);
                    default:
                        break;
                }
            }
        }
        return null;
    }

    public LiveData<Account> getOriginAccountData() {
        return originAccountData;
    }

    /**
     * The first and last dates picked on the scheduled send calendar.
     */
    public SendDates getDateRange() {
        return dateRange;
    }

    public abstract void initialize(Application application);

    /**
     * A date picked on a calendar.
     */
    public static class DateHolder {
        private Date date;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }

    /**
     * The start and end dates of a scheduled send.
     */
    public static class SendDates {
        private final DateHolder startHolder = new DateHolder();
        private final DateHolder endHolder = new DateHolder();

        public DateHolder getStartHolder() {
            return startHolder;
        }

        public DateHolder getEndHolder() {
            return endHolder;
        }
    }
}
