/*
 * Declares the remote operations of one loader. Every method returns void and takes its input
 * first, then a LiveData for the result and, last, a LiveData<ServiceError>. Nothing comes back
 * from a call itself, so a caller keeps both LiveData objects and observes them. The sibling
 * implementations in this package hand such a pair to a task through setData and setErrorData
 * before starting it. Inputs are model or dto objects or bare String keys. The Beneficiary used
 * here is the remote.dto class, not the transfer.model type that TransferListLoader uses.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Result;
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
import es.dalbevik.unicajamovil.remote.dto.AmountsRequest;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;

import java.util.List;

public interface BankServiceLoader {

    /**
     * Takes no input beyond the two outputs, and the result is a list of Statement.
     */
    void loadContacts(LiveData<List<Statement>> statements, LiveData<ServiceError> serviceError);

    /**
     * Takes a PaymentOrder and delivers a TransferGroup.
     */
    void loadTransferCatalog(PaymentOrder paymentOrder, LiveData<TransferGroup> group,
                            LiveData<ServiceError> serviceError);

    void simulateTransfer(TransferRecord record, LiveData<TransferRequest> request,
                         LiveData<ServiceError> serviceError);

    /**
     * The outcome arrives as a generic Result, as it does for every create, update and delete
     * method here and for confirmOperation.
     */
    void createDraft(TransferCreateRequest request, LiveData<Result> result,
                         LiveData<ServiceError> serviceError);

    void createFavorite(TransferData data, LiveData<Result> result,
                          LiveData<ServiceError> serviceError);

    /**
     * Delivers a TransferConfirmation built from a TransferForm; loadTransferDataByCode delivers
     * the same type from three String keys instead.
     */
    void loadTransferData(TransferForm form, LiveData<TransferConfirmation> confirmation,
                            LiveData<ServiceError> serviceError);

    void updateContact(Beneficiary beneficiary, LiveData<Result> result,
                            LiveData<ServiceError> serviceError);

    /**
     * The input is the remote.dto CurrencyTransfer, and the output is the model TransferType.
     */
    void loadTransferType(CurrencyTransfer transfer, LiveData<TransferType> type,
                         LiveData<ServiceError> serviceError);

    /**
     * Takes ChannelCoordinates and delivers an AccountMovement.
     */
    void signOperation(ChannelCoordinates coordinates, LiveData<AccountMovement> movement,
                                LiveData<ServiceError> serviceError);

    /**
     * Takes an AmountsRequest and delivers a DateRange.
     */
    void loadArrivalDate(AmountsRequest request, LiveData<DateRange> range,
                         LiveData<ServiceError> serviceError);

    /**
     * The output parameter is named movement but typed TransferCosts, so callers must pass a
     * LiveData<TransferCosts>.
     */
    void signDeferred(ChannelTransferRef ref, LiveData<TransferCosts> movement,
                           LiveData<ServiceError> serviceError);

    /**
     * The next four take one to four String keys. The parameters share a type, so the
     * compiler cannot catch them passed in the wrong order.
     */
    void loadDraft(String draftId, LiveData<ScheduledTransfer> transfer,
                   LiveData<ServiceError> serviceError);

    void lookUpTransferByPosition(String code, String position, LiveData<TransferForm> transferForm,
                          LiveData<ServiceError> serviceError);

    void confirmOperation(String account, String startDate, String endDate, LiveData<Result> result,
                         LiveData<ServiceError> serviceError);

    /**
     * Keys go in the order bankCode, branch, type, account. The output is a Document, as with
     * loadPeriodicTransferReceipt, which needs only one reference.
     */
    void loadTransferReceipt(String bankCode, String branch, String type,
                       String account, LiveData<Document> document,
                       LiveData<ServiceError> serviceError);

    /**
     * Same parameter and result types as simulateTransfer, so the types alone do not separate the
     * two calls. Call sites must use the right name.
     */
    void simulatePeriodicTransfer(TransferRecord record, LiveData<TransferRequest> request,
                            LiveData<ServiceError> serviceError);

    /**
     * Same signature as createFavorite. The method name is the only thing that tells them apart.
     */
    void updateFavorite(TransferData data, LiveData<Result> result,
                             LiveData<ServiceError> serviceError);

    /**
     * Same signature as updateContact. The method name is the only thing that tells them
     * apart.
     */
    void createContact(Beneficiary beneficiary, LiveData<Result> result,
                               LiveData<ServiceError> serviceError);

    void loadPeriodicTransferReceipt(String reference, LiveData<Document> document, LiveData<ServiceError> serviceError);

    /**
     * Takes two String keys with contractNumber first; swapping them still compiles.
     */
    void deleteContactAccount(String contractNumber, String reference, LiveData<Result> result,
                          LiveData<ServiceError> serviceError);

    /**
     * Takes three String keys, code, number and alias, all of one type, so only the caller checks
     * their order.
     */
    void loadTransferDataByCode(String code, String number, String alias,
                        LiveData<TransferConfirmation> confirmation,
                        LiveData<ServiceError> serviceError);

    /**
     * lookUpScheduledTransfer and lookUpTransferByReference share this exact signature, one String
     * in and a TransferForm out, so only the name tells them apart.
     */
    void lookUpScheduledTransfer(String reference, LiveData<TransferForm> form, LiveData<ServiceError> serviceError);

    /**
     * Takes account, bankCode and country in that order and delivers a FavoriteCode.
     */
    void loadAccountType(String account, String bankCode, String country,
                      LiveData<FavoriteCode> code,
                      LiveData<ServiceError> serviceError);

    /**
     * Takes a String id and delivers a ChargeRecord.
     */
    void loadFavorite(String favoriteId, LiveData<ChargeRecord> record,
                       LiveData<ServiceError> serviceError);

    /**
     * deleteContact, deleteFavorite and deleteDraft each take one String and a Result output, so
     * one signature fits all three.
     */
    void deleteContact(String contactId, LiveData<Result> result, LiveData<ServiceError> serviceError);

    void deleteFavorite(String reference, LiveData<Result> result, LiveData<ServiceError> serviceError);

    /**
     * Takes one String reference and delivers an IbanCheckResult.
     */
    void loadIbanData(String reference, LiveData<IbanCheckResult> detail, LiveData<ServiceError> serviceError);

    void lookUpTransferByReference(String reference, LiveData<TransferForm> form, LiveData<ServiceError> serviceError);

    void deleteDraft(String reference, LiveData<Result> result,
                           LiveData<ServiceError> serviceError);
}
