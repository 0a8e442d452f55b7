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

/**
 * Every method follows one pattern: inputs first, then one LiveData for the result and one for
 * errors. Nothing is returned, so callers observe those LiveData to learn the outcome.
 */
public interface BankServiceLoader {

    void loadAccounts(LiveData<List<Statement>> statements, LiveData<ServiceError> serviceError);

    void loadAccountBalance(PaymentOrder paymentOrder, LiveData<TransferGroup> group,
                            LiveData<ServiceError> serviceError);

    void loadCardDetails(TransferRecord record, LiveData<TransferRequest> request,
                         LiveData<ServiceError> serviceError);

    void loadLoanDetails(TransferCreateRequest request, LiveData<Result> result,
                         LiveData<ServiceError> serviceError);

    void loadLoanSchedule(TransferData data, LiveData<Result> result,
                          LiveData<ServiceError> serviceError);

    void loadTransferStatus(TransferForm form, LiveData<TransferConfirmation> confirmation,
                            LiveData<ServiceError> serviceError);

    void loadPaymentDetails(Beneficiary beneficiary, LiveData<Result> result,
                            LiveData<ServiceError> serviceError);

    void loadFundDetails(CurrencyTransfer transfer, LiveData<TransferType> type,
                         LiveData<ServiceError> serviceError);

    void loadChannelCoordinates(ChannelCoordinates coordinates, LiveData<AccountMovement> movement,
                                LiveData<ServiceError> serviceError);

    void loadAccountType(AmountsRequest request, LiveData<DateRange> range,
                         LiveData<ServiceError> serviceError);

    void loadTransferCosts(ChannelTransferRef ref, LiveData<TransferCosts> movement,
                           LiveData<ServiceError> serviceError);

    /**
     * The ByKey variants take one to four String keys. The parameters share a type, so the
     * compiler cannot catch them passed in the wrong order.
     */
    void loadByKey(String documentId, LiveData<ScheduledTransfer> transfer,
                   LiveData<ServiceError> serviceError);

    void loadByKeyPair(String schedule, String transferCode, LiveData<TransferForm> transferForm,
                          LiveData<ServiceError> serviceError);

    void loadByKeyTriple(String currencyTransferForm, String type, String date, LiveData<Result> result,
                         LiveData<ServiceError> serviceError);

    void loadByKeyQuad(String productType, String currencyTransfer, String beneId,
                       String payload, LiveData<Document> document,
                       LiveData<ServiceError> serviceError);

    /**
     * Same parameter and result types as loadCardDetails, so the types alone do not separate the
     * two calls. Call sites must use the right name.
     */
    void refreshCardDetails(TransferRecord record, LiveData<TransferRequest> request,
                            LiveData<ServiceError> serviceError);

    /**
     * Same signature as loadLoanSchedule. The method name is the only thing that tells them apart.
     */
    void refreshLoanSchedule(TransferData data, LiveData<Result> result,
                             LiveData<ServiceError> serviceError);

    /**
     * Same signature as loadPaymentDetails. The method name is the only thing that tells them
     * apart.
     */
    void refreshPaymentDetails(Beneficiary beneficiary, LiveData<Result> result,
                               LiveData<ServiceError> serviceError);

    void refreshByKey(String productType, LiveData<Document> document, LiveData<ServiceError> serviceError);

    void refreshByKeyPair(String operationType, String stage, LiveData<Result> result,
                          LiveData<ServiceError> serviceError);

    void refreshByKeyTriple(String currencyType, String date, String time,
                        LiveData<TransferConfirmation> confirmation,
                        LiveData<ServiceError> serviceError);

    /**
     * The outcome arrives through the form LiveData, never a return value, as with every other
     * method here.
     */
    void cancelByKey(String productType, LiveData<TransferForm> form, LiveData<ServiceError> serviceError);

    void cancelByKeyTriple(String currentList, String currencyType, String date,
                      LiveData<FavoriteCode> code,
                      LiveData<ServiceError> serviceError);

    void loadDocuments(String productTypeId, LiveData<ChargeRecord> record,
                       LiveData<ServiceError> serviceError);

    void loadSettings(String stage, LiveData<Result> result, LiveData<ServiceError> serviceError);

    void loadLimits(String type, LiveData<Result> result, LiveData<ServiceError> serviceError);

    void loadContacts(String id, LiveData<IbanCheckResult> contacts, LiveData<ServiceError> serviceError);

    void loadHistory(String id, LiveData<TransferForm> history, LiveData<ServiceError> serviceError);

    void loadNotifications(String id, LiveData<Result> notifications,
                           LiveData<ServiceError> serviceError);
}
