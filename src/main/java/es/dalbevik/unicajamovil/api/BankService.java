package es.dalbevik.unicajamovil.api;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.FavoriteTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.ProgrammedTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDataResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDraftsResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransfersResponse;
import es.dalbevik.unicajamovil.remote.dto.AccountTypeResponse;
import es.dalbevik.unicajamovil.remote.dto.ArrivalDatesResponse;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.ContactListResponse;
import es.dalbevik.unicajamovil.remote.dto.CounterValueResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyListResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.remote.dto.EmptyRequest;
import es.dalbevik.unicajamovil.remote.dto.EmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.ForeignTransfer;
import es.dalbevik.unicajamovil.remote.dto.IbanDataResponse;
import es.dalbevik.unicajamovil.remote.dto.PartiesResponse;
import es.dalbevik.unicajamovil.remote.dto.SignatureResponse;
import es.dalbevik.unicajamovil.remote.dto.SignedDeferredResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferSummaryResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferTypeResponse;

/**
 * Transfers, contacts, favourites, drafts and signatures of the bank's REST backend.
 * Implemented by RemoteBankClient; obtained through BankServiceFactory.
 */
public interface BankService {

    TransferTypeResponse requestTransfer(CurrencyTransfer currencyTransfer) throws UnicajaBancoException;

    StatusResponse updateBeneficiary(Beneficiary beneficiary) throws UnicajaBancoException;

    StatusResponse createBeneficiary(Beneficiary beneficiary) throws UnicajaBancoException;

    ArrivalDatesResponse getArrivalDate(String currency, String amount, String sendDate) throws UnicajaBancoException;

    StatusResponse markContactUsed(String contactId) throws UnicajaBancoException;

    AccountTypeResponse getAccountType(String account, String bankCode, String country) throws UnicajaBancoException;

    StatusResponse cancelOperation(String contractNumber, String reference) throws UnicajaBancoException;

    StatusResponse confirmOperation(String account, String startDate, String endDate) throws UnicajaBancoException;

    ContactListResponse getContacts() throws UnicajaBancoException;

    FavoriteTransfersResponse getFavorites() throws UnicajaBancoException;

    TransfersResponse getTransfers(String code) throws UnicajaBancoException;

    CurrencyListResponse getCurrencies() throws UnicajaBancoException;

    TransferSummaryResponse getTransferCatalog(ForeignTransfer foreignTransfer) throws UnicajaBancoException;

    StatusResponse deleteFavorite(String reference) throws UnicajaBancoException;

    CounterValueResponse getCounterValue(String amount, String currency, String targetCurrency) throws UnicajaBancoException;

    DocumentResponse getTransferReceipt(String bankCode, String branch, String type, String account);

    TransferDataResponse getTransferData(String code, String reference, String name, String swift) throws UnicajaBancoException;

    ProgrammedTransfersResponse getProgrammedTransfers(String productType) throws UnicajaBancoException;

    SimulationResponse simulatePeriodicTransfer(FinalEmptyResponse request) throws UnicajaBancoException;

    IbanDataResponse getTransferDetail(String reference) throws UnicajaBancoException;

    PartiesResponse getParties(String account, String currency) throws UnicajaBancoException;

    StatusResponse cancelSubmission(EmptyRequest request) throws UnicajaBancoException;

    StatusResponse deleteDraft(String reference) throws UnicajaBancoException;

    TransferDraftsResponse getDrafts() throws UnicajaBancoException;

    SimulationResponse simulateTransfer(FinalEmptyResponse request) throws UnicajaBancoException;

    SignatureResponse signOperation(ChannelCoordinates channelCoordinates) throws UnicajaBancoException;

    SignedDeferredResponse signDeferred(ChannelTransferRef request) throws UnicajaBancoException;

    DocumentResponse getPeriodicTransferReceipt(String reference);

    StatusResponse submitOperation(EmptyRequest request) throws UnicajaBancoException;

    StatusResponse validateOperation(EmptyResponse request) throws UnicajaBancoException;
}
