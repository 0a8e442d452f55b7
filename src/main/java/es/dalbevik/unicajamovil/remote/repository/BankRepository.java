/*
 * Implements BankServiceLoader by turning each call into one newly built task. Every method
 * creates its task with the stored Application and passes the caller's result LiveData and error
 * LiveData. It then copies the request values onto the task and calls execute last. No method
 * returns a value, so callers see outcomes only through those two LiveData objects. No task object
 * outlives its call, so the only state the methods share is the Application. TransferLookupTask
 * serves two lookups and TransferUpdateTask serves two loads; they differ only in which inputs are
 * set. Request values are handed on as given, with no checks or conversion in this class.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.remote.dto.AmountsRequest;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.service.tasks.AccountDetailTask;
import es.dalbevik.unicajamovil.service.tasks.ContactAccountDeleteTask;
import es.dalbevik.unicajamovil.service.tasks.ScheduledTransferLookupTask;
import es.dalbevik.unicajamovil.service.tasks.TransferReceiptTask;
import es.dalbevik.unicajamovil.service.tasks.PeriodicTransferReceiptTask;
import es.dalbevik.unicajamovil.service.tasks.ContactDeleteTask;
import es.dalbevik.unicajamovil.service.tasks.TransferCatalogTask;
import es.dalbevik.unicajamovil.service.tasks.FavoriteDeleteTask;
import es.dalbevik.unicajamovil.service.tasks.FavoriteUpdateTask;
import es.dalbevik.unicajamovil.service.tasks.ContactUpdateTask;
import es.dalbevik.unicajamovil.service.tasks.FavoriteListTask;
import es.dalbevik.unicajamovil.service.tasks.DraftListTask;
import es.dalbevik.unicajamovil.service.tasks.IbanDataTask;
import es.dalbevik.unicajamovil.service.tasks.DraftDeleteTask;
import es.dalbevik.unicajamovil.service.tasks.ArrivalDateTask;
import es.dalbevik.unicajamovil.service.tasks.PeriodicTransferSimulationTask;
import es.dalbevik.unicajamovil.service.tasks.TransferTypeTask;
import es.dalbevik.unicajamovil.service.tasks.AccountTypeTask;
import es.dalbevik.unicajamovil.service.tasks.ContactCreateTask;
import es.dalbevik.unicajamovil.service.tasks.DraftCreateTask;
import es.dalbevik.unicajamovil.service.tasks.DeferredSignTask;
import es.dalbevik.unicajamovil.service.tasks.FavoriteCreateTask;
import es.dalbevik.unicajamovil.service.tasks.ContactListTask;
import es.dalbevik.unicajamovil.service.tasks.TransferLookupTask;
import es.dalbevik.unicajamovil.service.tasks.TransferSimulationTask;
import es.dalbevik.unicajamovil.service.tasks.OperationConfirmTask;
import es.dalbevik.unicajamovil.service.tasks.TransferUpdateTask;
import es.dalbevik.unicajamovil.transfer.model.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.TransferCosts;
import es.dalbevik.unicajamovil.transfer.model.ChargeRecord;
import es.dalbevik.unicajamovil.transfer.model.DateRange;
import es.dalbevik.unicajamovil.transfer.model.FavoriteCode;
import es.dalbevik.unicajamovil.transfer.model.PaymentOrder;
import es.dalbevik.unicajamovil.transfer.model.ScheduledTransfer;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transfer.model.TransferConfirmation;
import es.dalbevik.unicajamovil.transfer.model.TransferData;
import es.dalbevik.unicajamovil.transfer.model.IbanCheckResult;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferCreateRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferType;

import java.util.List;

public class BankRepository implements BankServiceLoader {
    /**
     * Passed to every task constructor as its Context; it is assigned only in the constructor and
     * never changed afterwards in this class.
     */
    private Application application;

    public BankRepository(Application application) {
        this.application = application;
    }

    /**
     * Follows the same four steps as every method here: result sink, error sink, request, then
     * execute. The CurrencyTransfer goes to setRequest unchanged, and the answer arrives as a
     * TransferType.
     */
    @Override
    public void loadTransferType(CurrencyTransfer currencyTransfer, LiveData<TransferType> data, LiveData<ServiceError> errorData) {
        TransferTypeTask transferTypeTask = new TransferTypeTask(application);
        transferTypeTask.setData(data);
        transferTypeTask.setErrorData(errorData);
        transferTypeTask.setRequest(currencyTransfer);
        // execute is the last call in every method, after all the fields that the task reads in
        // fetch have been set on it.
        transferTypeTask.execute();
    }

    /**
     * Sends the Beneficiary through setCancelRequest on ContactCreateTask, while updateContact
     * hands the same type to ContactUpdateTask through setBody. Code that builds contacts must
     * keep the two paths apart.
     */
    @Override
    public void createContact(Beneficiary beneficiary, LiveData<Result> data, LiveData<ServiceError> errorData) {
        ContactCreateTask contactCreateTask = new ContactCreateTask(application);
        contactCreateTask.setData(data);
        contactCreateTask.setErrorData(errorData);
        contactCreateTask.setCancelRequest(beneficiary);
        contactCreateTask.execute();
    }

    /**
     * The three strings go to the task unchanged, so callers must keep account, bank code and
     * country in that order.
     */
    @Override
    public void loadAccountType(String account, String bankCode, String country, LiveData<FavoriteCode> favoriteCodeLiveData, LiveData<ServiceError> serviceErrorLiveData) {
        AccountTypeTask accountTypeTask = new AccountTypeTask(application);
        accountTypeTask.setData(favoriteCodeLiveData);
        accountTypeTask.setErrorData(serviceErrorLiveData);
        accountTypeTask.setAccount(account);
        accountTypeTask.setBankCode(bankCode);
        accountTypeTask.setCountry(country);
        accountTypeTask.execute();
    }

    /**
     * Loads a ChargeRecord for a single favorite id through FavoriteListTask. Here the id is set
     * before the two LiveData sinks rather than after.
     */
    @Override
    public void loadFavorite(String favoriteId, LiveData<ChargeRecord> data, LiveData<ServiceError> errorData) {
        FavoriteListTask favoriteListTask = new FavoriteListTask(application);
        favoriteListTask.setFavoriteId(favoriteId);
        favoriteListTask.setData(data);
        favoriteListTask.setErrorData(errorData);
        favoriteListTask.execute();
    }

    /**
     * The id becomes the task's contact id, and success or failure is reported as a Result.
     */
    @Override
    public void deleteContact(String id, LiveData<Result> data, LiveData<ServiceError> errorData) {
        ContactDeleteTask contactDeleteTask = new ContactDeleteTask(application);
        contactDeleteTask.setData(data);
        contactDeleteTask.setErrorData(errorData);
        contactDeleteTask.setContactId(id);
        contactDeleteTask.execute();
    }

    /**
     * The id is passed as the task's reference, the same way loadIbanData and deleteDraft pass
     * theirs.
     */
    @Override
    public void deleteFavorite(String id, LiveData<Result> data, LiveData<ServiceError> errorData) {
        FavoriteDeleteTask favoriteDeleteTask = new FavoriteDeleteTask(application);
        favoriteDeleteTask.setData(data);
        favoriteDeleteTask.setErrorData(errorData);
        favoriteDeleteTask.setReference(id);
        favoriteDeleteTask.execute();
    }

    /**
     * IbanDataTask sends this id to getTransferDetail and builds an IbanCheckResult from the
     * reply.
     */
    @Override
    public void loadIbanData(String id, LiveData<IbanCheckResult> data, LiveData<ServiceError> errorData) {
        IbanDataTask ibanDataTask = new IbanDataTask(application);
        ibanDataTask.setData(data);
        ibanDataTask.setErrorData(errorData);
        ibanDataTask.setReference(id);
        ibanDataTask.execute();
    }

    /**
     * Produces a TransferForm, the same result type as lookUpScheduledTransfer and
     * lookUpTransferByPosition, so one observer type can serve all three lookups.
     */
    @Override
    public void lookUpTransferByReference(String id, LiveData<TransferForm> data, LiveData<ServiceError> errorData) {
        TransferLookupTask transferLookupTask = new TransferLookupTask(application);
        transferLookupTask.setData(data);
        transferLookupTask.setErrorData(errorData);
        // The code is always the constant "E" here and the id goes in as the key. lookUpTransferByPosition
        // uses the same task type with a caller-given code and a position instead.
        transferLookupTask.setCode("E");
        transferLookupTask.setKey(id);
        transferLookupTask.execute();
    }

    /**
     * The parameter names differ from the rest of the class: tLiveData is the Result sink and data
     * is the error sink. That order must be kept when editing.
     */
    @Override
    public void deleteDraft(String id, LiveData<Result> tLiveData, LiveData<ServiceError> data) {
        DraftDeleteTask draftDeleteTask = new DraftDeleteTask(application);
        draftDeleteTask.setData(tLiveData);
        draftDeleteTask.setErrorData(data);
        draftDeleteTask.setReference(id);
        draftDeleteTask.execute();
    }

    /**
     * The PaymentOrder becomes the request body, and the answer is a TransferGroup.
     */
    @Override
    public void loadTransferCatalog(PaymentOrder paymentOrder, LiveData<TransferGroup> data, LiveData<ServiceError> errorData) {
        TransferCatalogTask transferCatalogTask = new TransferCatalogTask(application);
        transferCatalogTask.setData(data);
        transferCatalogTask.setErrorData(errorData);
        transferCatalogTask.setBody(paymentOrder);
        transferCatalogTask.execute();
    }

    @Override
    public void deleteContactAccount(String contractId, String reference, LiveData<Result> data, LiveData<ServiceError> errorData) {
        ContactAccountDeleteTask contactAccountDeleteTask = new ContactAccountDeleteTask(application);
        contactAccountDeleteTask.setData(data);
        contactAccountDeleteTask.setErrorData(errorData);
        // contractId is set as the task's contract number and reference as its reference. Both are
        // plain strings, so swapping the arguments would not be caught by the compiler.
        contactAccountDeleteTask.setContractNumber(contractId);
        contactAccountDeleteTask.setReference(reference);
        contactAccountDeleteTask.execute();
    }

    @Override
    public void lookUpScheduledTransfer(String productId, LiveData<TransferForm> data, LiveData<ServiceError> errorData) {
        ScheduledTransferLookupTask scheduledTransferLookupTask = new ScheduledTransferLookupTask(application);
        scheduledTransferLookupTask.setData(data);
        scheduledTransferLookupTask.setErrorData(errorData);
        // productId is sent as ScheduledTransferLookupTask's transfer reference.
        scheduledTransferLookupTask.setTransferReference(productId);
        scheduledTransferLookupTask.execute();
    }

    @Override
    public void loadArrivalDate(AmountsRequest amountsRequest, LiveData<DateRange> data, LiveData<ServiceError> errorData) {
        ArrivalDateTask arrivalDateTask = new ArrivalDateTask(application);
        arrivalDateTask.setData(data);
        arrivalDateTask.setErrorData(errorData);
        // The AmountsRequest is unpacked here into currency, amount and send date, so the task
        // never sees the object itself. A null amountsRequest throws NullPointerException in this
        // method before execute is reached.
        arrivalDateTask.setRequestFields(amountsRequest.getCurrency(), amountsRequest.getAmount(), amountsRequest.getSendDate());
        arrivalDateTask.execute();
    }

    @Override
    public void simulatePeriodicTransfer(TransferRecord cardModification, LiveData<TransferRequest> data, LiveData<ServiceError> errorData) {
        PeriodicTransferSimulationTask periodicTransferSimulationTask = new PeriodicTransferSimulationTask(application);
        periodicTransferSimulationTask.setData(data);
        periodicTransferSimulationTask.setErrorData(errorData);
        // fillRequest converts the TransferRecord into the task's request before execute. The
        // record is named cardModification here and cardRef in simulateTransfer, but both are the
        // same TransferRecord type.
        periodicTransferSimulationTask.fillRequest(cardModification);
        periodicTransferSimulationTask.execute();
    }

    /**
     * Needs no input besides the two sinks, and the result is a list of Statement.
     */
    @Override
    public void loadContacts(LiveData<List<Statement>> data, LiveData<ServiceError> errorData) {
        ContactListTask contactListTask = new ContactListTask(application);
        contactListTask.setData(data);
        contactListTask.setErrorData(errorData);
        contactListTask.execute();
    }

    /**
     * The key alone selects the receipt, which is returned as a Document, the same type
     * loadTransferReceipt returns.
     */
    @Override
    public void loadPeriodicTransferReceipt(String key, LiveData<Document> data, LiveData<ServiceError> errorData) {
        PeriodicTransferReceiptTask periodicTransferReceiptTask = new PeriodicTransferReceiptTask(application);
        periodicTransferReceiptTask.setData(data);
        periodicTransferReceiptTask.setErrorData(errorData);
        periodicTransferReceiptTask.setKey(key);
        periodicTransferReceiptTask.execute();
    }

    @Override
    public void updateContact(Beneficiary beneficiary, LiveData<Result> data, LiveData<ServiceError> errorData) {
        ContactUpdateTask contactUpdateTask = new ContactUpdateTask(application);
        contactUpdateTask.setData(data);
        contactUpdateTask.setErrorData(errorData);
        contactUpdateTask.setBody(beneficiary);
        contactUpdateTask.execute();
    }

    @Override
    public void updateFavorite(TransferData transferData, LiveData<Result> data, LiveData<ServiceError> errorData) {
        FavoriteUpdateTask favoriteUpdateTask = new FavoriteUpdateTask(application);
        favoriteUpdateTask.setData(data);
        favoriteUpdateTask.setErrorData(errorData);
        // updateFavorite and createFavorite both take a TransferData and pass it through
        // fillRequest, on FavoriteUpdateTask and FavoriteCreateTask respectively.
        favoriteUpdateTask.fillRequest(transferData);
        favoriteUpdateTask.execute();
    }

    @Override
    public void simulateTransfer(TransferRecord cardRef, LiveData<TransferRequest> data, LiveData<ServiceError> errorData) {
        TransferSimulationTask transferSimulationTask = new TransferSimulationTask(application);
        transferSimulationTask.setData(data);
        transferSimulationTask.setErrorData(errorData);
        // fillParams turns the TransferRecord into the parameter map that simulateTransfer sends.
        // A null record gives an empty map rather than an exception.
        transferSimulationTask.fillParams(cardRef);
        transferSimulationTask.execute();
    }

    /**
     * loadTransferDataByCode and loadTransferData share TransferUpdateTask. This one sets code,
     * alias and number one by one; loadTransferData passes a whole TransferForm instead.
     */
    @Override
    public void loadTransferDataByCode(String code, String number, String alias, LiveData<TransferConfirmation> data, LiveData<ServiceError> errorData) {
        TransferUpdateTask transferUpdateTask = new TransferUpdateTask(application);
        transferUpdateTask.setData(data);
        transferUpdateTask.setErrorData(errorData);
        transferUpdateTask.setCode(code);
        transferUpdateTask.setAlias(alias);
        transferUpdateTask.setNumber(number);
        transferUpdateTask.execute();
    }

    /**
     * This task and DeferredSignTask take their request through the constructor, not a setter.
     */
    @Override
    public void signOperation(ChannelCoordinates request, LiveData<AccountMovement> data, LiveData<ServiceError> errorData) {
        // The request is fixed at construction, so each AccountDetailTask carries exactly one
        // signing request. The reply comes back as an AccountMovement that includes fee options
        // built from the signers list.
        AccountDetailTask accountDetailTask = new AccountDetailTask(application, request);
        accountDetailTask.setData(data);
        accountDetailTask.setErrorData(errorData);
        accountDetailTask.execute();
    }

    @Override
    public void signDeferred(ChannelTransferRef request, LiveData<TransferCosts> data, LiveData<ServiceError> errorData) {
        // The ChannelTransferRef is given to the constructor, and the result is TransferCosts.
        DeferredSignTask deferredSignTask = new DeferredSignTask(application, request);
        deferredSignTask.setData(data);
        deferredSignTask.setErrorData(errorData);
        deferredSignTask.execute();
    }

    @Override
    public void loadTransferReceipt(String bankCode, String branch, String type, String account, LiveData<Document> data, LiveData<ServiceError> errorData) {
        TransferReceiptTask transferReceiptTask = new TransferReceiptTask(application);
        transferReceiptTask.setData(data);
        transferReceiptTask.setErrorData(errorData);
        // The four strings are set one by one and unchanged. Since all are String, callers must
        // keep the order bank code, branch, type, account.
        transferReceiptTask.setBankCode(bankCode);
        transferReceiptTask.setBranch(branch);
        transferReceiptTask.setType(type);
        transferReceiptTask.setAccount(account);
        transferReceiptTask.execute();
    }

    /**
     * tLiveData is the Result sink here, as in deleteDraft.
     */
    @Override
    public void createFavorite(TransferData accountRef, LiveData<Result> tLiveData, LiveData<ServiceError> errorData) {
        FavoriteCreateTask favoriteCreateTask = new FavoriteCreateTask(application);
        favoriteCreateTask.setData(tLiveData);
        favoriteCreateTask.setErrorData(errorData);
        favoriteCreateTask.fillRequest(accountRef);
        favoriteCreateTask.execute();
    }

    @Override
    public void confirmOperation(String productId, String startDate, String endDate, LiveData<Result> data, LiveData<ServiceError> errorData) {
        OperationConfirmTask operationConfirmTask = new OperationConfirmTask(application);
        operationConfirmTask.setData(data);
        operationConfirmTask.setErrorData(errorData);
        // productId is set as the account number. startDate and endDate stay strings and are not
        // parsed or validated here, so their format is up to the caller.
        operationConfirmTask.setAccountNumber(productId);
        operationConfirmTask.setStartDate(startDate);
        operationConfirmTask.setEndDate(endDate);
        operationConfirmTask.execute();
    }

    @Override
    public void createDraft(TransferCreateRequest request, LiveData<Result> data, LiveData<ServiceError> errorData) {
        DraftCreateTask draftCreateTask = new DraftCreateTask(application);
        draftCreateTask.setData(data);
        draftCreateTask.setErrorData(errorData);
        // fillRequest copies the TransferCreateRequest into the task before execute.
        draftCreateTask.fillRequest(request);
        draftCreateTask.execute();
    }

    /**
     * Loads one draft by its id, with the answer delivered as a ScheduledTransfer.
     */
    @Override
    public void loadDraft(String draftId, LiveData<ScheduledTransfer> data, LiveData<ServiceError> errorData) {
        DraftListTask draftListTask = new DraftListTask(application);
        draftListTask.setDraftId(draftId);
        draftListTask.setData(data);
        draftListTask.setErrorData(errorData);
        draftListTask.execute();
    }

    /**
     * Here productId is sent as the code and position is set, but no key is set, unlike
     * lookUpTransferByReference.
     */
    @Override
    public void lookUpTransferByPosition(String productId, String position, LiveData<TransferForm> data, LiveData<ServiceError> errorData) {
        TransferLookupTask transferLookupTask = new TransferLookupTask(application);
        transferLookupTask.setData(data);
        transferLookupTask.setErrorData(errorData);
        transferLookupTask.setPosition(position);
        transferLookupTask.setCode(productId);
        transferLookupTask.execute();
    }

    @Override
    public void loadTransferData(TransferForm request, LiveData<TransferConfirmation> data, LiveData<ServiceError> errorData) {
        TransferUpdateTask transferUpdateTask = new TransferUpdateTask(application);
        transferUpdateTask.setData(data);
        transferUpdateTask.setErrorData(errorData);
        // Takes a whole TransferForm, the type the lookup methods produce, and sets it through
        // setAccount. The answer is a TransferConfirmation.
        transferUpdateTask.setAccount(request);
        transferUpdateTask.execute();
    }
}
