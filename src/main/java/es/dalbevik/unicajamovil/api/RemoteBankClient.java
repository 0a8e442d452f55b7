/*
 * Sends the app's transfer, beneficiary, contact, favorite, draft, currency and signing requests
 * to the bank backend and returns typed response objects. Every overridden method builds a
 * BankRestApi proxy from the inherited retrofit instance, creates one call from its arguments and
 * runs it synchronously. Most calls go through ServiceCaller.execute and a type check.
 * getCurrencies runs its call itself and maps network failures to ErrorType values. The two
 * receipt methods use ServiceCaller.download and rethrow through sneakyThrow. The class declares
 * no fields of its own, so calls share only the superclass state and need no particular order.
 */
package es.dalbevik.unicajamovil.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.common.ServiceError.ErrorType;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.FavoriteTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.ProgrammedTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDataResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDraftsResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransfersResponse;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.remote.dto.AccountTypeResponse;
import es.dalbevik.unicajamovil.remote.dto.ArrivalDatesResponse;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.ContactListResponse;
import es.dalbevik.unicajamovil.remote.dto.CounterValueResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyListResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyRate;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.EmptyRequest;
import es.dalbevik.unicajamovil.remote.dto.EmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.ForeignTransfer;
import es.dalbevik.unicajamovil.remote.dto.PartiesResponse;
import es.dalbevik.unicajamovil.remote.dto.SignatureResponse;
import es.dalbevik.unicajamovil.remote.dto.SignedDeferredResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;
import es.dalbevik.unicajamovil.remote.dto.IbanDataResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferSummaryResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferTypeResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/**
 * Remote implementation of BankService. Nearly every method sends one call through
 * ServiceCaller.execute and checks the result's type, so a null or mismatched body surfaces as
 * UnicajaBancoException(UNEXPECTED) rather than a ClassCastException or a null return.
 */
public class RemoteBankClient extends BaseServiceClient implements BankService {
    /**
     * Hands the context to BaseServiceClient; the retrofit object that every method here uses is
     * not declared in this class and comes from that superclass.
     */
    public RemoteBankClient(Context context) {
        super(context);
    }

    /**
     * Creates a fresh BankRestApi proxy on each call, as every method in the class does, and
     * executes it on the calling thread, which blocks until ServiceCaller returns or throws.
     */
    @Override
    public TransferTypeResponse requestTransfer(CurrencyTransfer currencyTransfer) throws UnicajaBancoException {
        // Only the origin account, currency and destination account of the CurrencyTransfer are sent.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).requestTransfer(currencyTransfer.getOriginPpp(), currencyTransfer.getCurrency(), currencyTransfer.getDestinationAccount()), TransferTypeResponse.class);
        // A null result also fails this check, because null is never an instance of any type. So a
        // missing body from ServiceCaller ends as UNEXPECTED instead of a null return, and the
        // same holds for every later check of this form.
        if (!(response instanceof TransferTypeResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        // The cast cannot fail here, because the check above has already proved the runtime type.
        return (TransferTypeResponse) response;
    }

    @Override
    public StatusResponse updateBeneficiary(Beneficiary beneficiary) throws UnicajaBancoException {
        // Arguments are positional, so their order must match the parameter order of
        // BankRestApi.updateBeneficiary. The same eleven fields are sent in the same order by
        // createBeneficiary.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).updateBeneficiary(beneficiary.getAlias(), beneficiary.getName(), beneficiary.getAccountNumber(), beneficiary.getSwiftCode(), beneficiary.getBankAddress(), beneficiary.getBankName(), beneficiary.getBankCountryCode(), beneficiary.getContactId(), beneficiary.getAccountAlias(), beneficiary.getBankCity(), beneficiary.getExtraInfo()), StatusResponse.class);
        // Only the type of the parsed body is checked; the fields of the returned StatusResponse
        // are not inspected, so callers must read the status themselves.
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    /**
     * The three strings are forwarded as given, with no parsing or validation. amount and sendDate
     * therefore stay in whatever text format the caller supplies.
     */
    @Override
    public ArrivalDatesResponse getArrivalDate(String currency, String amount, String sendDate) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getArrivalDate(currency, amount, sendDate), ArrivalDatesResponse.class);
        if (!(response instanceof ArrivalDatesResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (ArrivalDatesResponse) response;
    }

    /**
     * Sends only the contact identifier; a null contactId is passed on to Retrofit unchanged.
     */
    @Override
    public StatusResponse markContactUsed(String contactId) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).markContactUsed(contactId), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    /**
     * Account, bank code and country are sent positionally in this order and must match the
     * BankRestApi.getAccountType parameters.
     */
    @Override
    public AccountTypeResponse getAccountType(String account, String bankCode, String country) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getAccountType(account, bankCode, country), AccountTypeResponse.class);
        if (!(response instanceof AccountTypeResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (AccountTypeResponse) response;
    }

    /**
     * Sends the contract number before the reference; swapping them would still compile, because
     * both are String.
     */
    @Override
    public StatusResponse cancelOperation(String contractNumber, String reference) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).cancelOperation(contractNumber, reference), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    /**
     * Forwards the account and the two date strings as given. Unlike getTransfers, no range is
     * computed here.
     */
    @Override
    public StatusResponse confirmOperation(String account, String startDate, String endDate) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).confirmOperation(account, startDate, endDate), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    /**
     * Takes no arguments; the request carries nothing from the caller.
     */
    @Override
    public ContactListResponse getContacts() throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getContacts(), ContactListResponse.class);
        if (!(response instanceof ContactListResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (ContactListResponse) response;
    }

    /**
     * Same pattern as getContacts, with FavoriteTransfersResponse as the expected body type.
     */
    @Override
    public FavoriteTransfersResponse getFavorites() throws UnicajaBancoException {
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getFavorites(), FavoriteTransfersResponse.class);
        if (!(response instanceof FavoriteTransfersResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (FavoriteTransfersResponse) response;
    }

    @Override
    public TransfersResponse getTransfers(String code) throws UnicajaBancoException {
        // Query range: from two years ago until now
        Calendar from = Calendar.getInstance();
        from.add(Calendar.YEAR, -2);
        // to is a second Calendar read after from, so the range ends at the moment of this call.
        // Both instances use the device's default time zone, so the bounds follow the phone's
        // clock and zone.
        Calendar to = Calendar.getInstance();
        // Both bounds pass through DateUtils.formatIsoDate before sending. The code path becomes
        // getTransfers(code, from-text, to-text), covering the last two years up to now.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getTransfers(code, DateUtils.formatIsoDate(from.getTime()), DateUtils.formatIsoDate(to.getTime())), TransfersResponse.class);
        if (!(response instanceof TransfersResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (TransfersResponse) response;
    }

    /**
     * Executes the call directly instead of through ServiceCaller.execute, because the success
     * body here is a bare List<CurrencyRate> rather than a BaseResponse. A successful response
     * with a null body still returns an empty CurrencyListResponse with no currencies set.
     */
    @Override
    public CurrencyListResponse getCurrencies() throws UnicajaBancoException {
        // Built before the call so that the success path can return it even when there is no list
        // to set.
        CurrencyListResponse currencyListResponse = new CurrencyListResponse();
        try {
            // execute() runs the HTTP call synchronously on the current thread, so this method
            // must be called off the UI thread.
            Response<List<CurrencyRate>> response = this.retrofit.create(BankRestApi.class).getCurrencies().execute();
            // A null response takes the else branch, where parseItems throws UNEXPECTED at its
            // first check.
            if (response != null && response.isSuccessful()) {
                List<CurrencyRate> list = response.body();
                if (list != null) {
                    currencyListResponse.setCurrencies(list);
                }
            } else {
                // On failure, parseItems is called for the exceptions it raises. If it returns
                // normally, the method still returns the empty currencyListResponse.
                parseItems(response);
            }
            return currencyListResponse;
        } catch (UnicajaBancoException unicajaBancoException) {
            throw unicajaBancoException;
        } catch (SocketTimeoutException socketTimeoutException) {
            throw new UnicajaBancoException(ErrorType.CONNECTION_TIME_OUT);
        } catch (ConnectException connectException) {
            throw new UnicajaBancoException(ErrorType.CONNECTION_ERROR);
        } catch (IOException iOException) {
            throw new UnicajaBancoException(ErrorType.COMUNICATION_ERROR);
        } catch (Exception exception) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
    }

    /**
     * A reference that is non-null and not just whitespace selects the endpoint without an
     * execution date. Otherwise the variant that also sends getExecutionDate is used.
     */
    @Override
    public TransferSummaryResponse getTransferCatalog(ForeignTransfer foreignTransfer) throws UnicajaBancoException {
        // Left unassigned here; each branch assigns it exactly once before the shared type check.
        BaseResponse response;
        // Example: a reference of three spaces trims to empty, so it takes the else branch and the
        // execution date is sent. A reference of "ABC" takes this branch, and no execution date is
        // sent.
        if (foreignTransfer.getReference() != null && !foreignTransfer.getReference().trim().isEmpty()) {
            response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class)
                    .getTransferCatalog(foreignTransfer.getOriginPpp(), foreignTransfer.getSwiftBic(),
                            foreignTransfer.getBeneficiaryName(), foreignTransfer.getCurrency(), foreignTransfer.getAmount(),
                            foreignTransfer.getDestinationAccount(), foreignTransfer.getReference(), foreignTransfer.getExpenses(), foreignTransfer.getConcept()),
                    TransferSummaryResponse.class);
        } else {
            // The reference is still passed here, so it may be null, empty or whitespace-only.
            response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class)
                    .getTransferCatalogWithDate(foreignTransfer.getOriginPpp(), foreignTransfer.getSwiftBic(),
                            foreignTransfer.getBeneficiaryName(), foreignTransfer.getCurrency(), foreignTransfer.getAmount(),
                            foreignTransfer.getDestinationAccount(), foreignTransfer.getReference(), foreignTransfer.getExecutionDate(), foreignTransfer.getExpenses(), foreignTransfer.getConcept()),
                    TransferSummaryResponse.class);
        }
        // Both endpoints are expected to return a TransferSummaryResponse, so one check covers
        // either branch.
        if (!(response instanceof TransferSummaryResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (TransferSummaryResponse) response;
    }

    @Override
    public StatusResponse deleteFavorite(String reference) throws UnicajaBancoException {
        // The reference identifies the favorite to remove; the result is only type-checked, not
        // inspected.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).deleteFavorite(reference), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    @Override
    public CounterValueResponse getCounterValue(String amount, String currency, String targetCurrency) throws UnicajaBancoException {
        // Argument order is amount, source currency, then target currency. Swapping the two
        // currency strings would still compile but would ask for the reverse conversion.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getCounterValue(amount, currency, targetCurrency), CounterValueResponse.class);
        if (!(response instanceof CounterValueResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (CounterValueResponse) response;
    }

    /**
     * Declares no checked exceptions, but any failure, including UnicajaBancoException, is
     * rethrown unchanged through sneakyThrow. Callers may therefore receive a checked exception
     * the signature does not mention.
     */
    @Override
    public DocumentResponse getTransferReceipt(String bankCode, String branch, String type, String account) {
        // The try block also wraps the UNEXPECTED thrown below, so that exception goes through the
        // catch as well. sneakyThrow rethrows the same object, so its type and error stay
        // unchanged.
        try {
            DocumentResponse documentResponse = ServiceCaller.download(this.retrofit.create(BankRestApi.class).getTransferReceipt(bankCode, branch, type, account));
            // The static type is already DocumentResponse, so this check fails only when
            // executeDocument returns null. That case is turned into UNEXPECTED.
            if (!(documentResponse instanceof DocumentResponse)) {
                throw new UnicajaBancoException(ErrorType.UNEXPECTED);
            }
            return documentResponse;
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword is there only so the compiler sees that
            // this branch ends.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public TransferDataResponse getTransferData(String code, String reference, String name, String swift)
            throws UnicajaBancoException {
        // Forwards code, reference, name and swift in this order; all four are strings, so a
        // reordering would not be caught at compile time.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getTransferData(code, reference, name, swift),
                TransferDataResponse.class);
        if (!(response instanceof TransferDataResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (TransferDataResponse) response;
    }

    @Override
    public ProgrammedTransfersResponse getProgrammedTransfers(String productType) throws UnicajaBancoException {
        // The product type is passed through unchanged to select which scheduled transfers the
        // server lists.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getProgrammedTransfers(productType), ProgrammedTransfersResponse.class);
        if (!(response instanceof ProgrammedTransfersResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (ProgrammedTransfersResponse) response;
    }

    @Override
    public SimulationResponse simulatePeriodicTransfer(FinalEmptyResponse request) throws UnicajaBancoException {
        // The request object is passed as the call body without any changes made here.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).simulatePeriodicTransfer(request), SimulationResponse.class);
        if (!(response instanceof SimulationResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (SimulationResponse) response;
    }

    @Override
    public IbanDataResponse getTransferDetail(String reference) throws UnicajaBancoException {
        // The result type is IbanDataResponse even though the method is named for transfer detail;
        // the check below expects exactly that class.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getTransferDetail(reference), IbanDataResponse.class);
        if (!(response instanceof IbanDataResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (IbanDataResponse) response;
    }

    @Override
    public PartiesResponse getParties(String account, String currency) throws UnicajaBancoException {
        // Account and currency are sent in this order.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getParties(account, currency), PartiesResponse.class);
        if (!(response instanceof PartiesResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (PartiesResponse) response;
    }

    @Override
    public StatusResponse cancelSubmission(EmptyRequest request) throws UnicajaBancoException {
        // Takes an EmptyRequest and forwards it as is; the result is only type-checked.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).cancelSubmission(request), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    @Override
    public StatusResponse deleteDraft(String reference) throws UnicajaBancoException {
        // Same shape as deleteFavorite, but against the draft endpoint.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).deleteDraft(reference), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    @Override
    public StatusResponse createBeneficiary(Beneficiary beneficiary) throws UnicajaBancoException {
        // Keep this field order identical to updateBeneficiary and to the
        // BankRestApi.createBeneficiary parameters.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).createBeneficiary(beneficiary.getAlias(), beneficiary.getName(), beneficiary.getAccountNumber(), beneficiary.getSwiftCode(), beneficiary.getBankAddress(), beneficiary.getBankName(), beneficiary.getBankCountryCode(), beneficiary.getContactId(), beneficiary.getAccountAlias(), beneficiary.getBankCity(), beneficiary.getExtraInfo()), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    @Override
    public TransferDraftsResponse getDrafts() throws UnicajaBancoException {
        // Takes no arguments. An empty draft list still arrives as a TransferDraftsResponse and
        // passes the check.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).getDrafts(), TransferDraftsResponse.class);
        if (!(response instanceof TransferDraftsResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (TransferDraftsResponse) response;
    }

    @Override
    public SimulationResponse simulateTransfer(FinalEmptyResponse request) throws UnicajaBancoException {
        // Same body type and checks as simulatePeriodicTransfer, sent to the simulateTransfer
        // endpoint instead.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).simulateTransfer(request), SimulationResponse.class);
        if (!(response instanceof SimulationResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (SimulationResponse) response;
    }

    @Override
    public SignatureResponse signOperation(ChannelCoordinates channelCoordinates) throws UnicajaBancoException {
        // Only the channel and coordinates are sent, in that order.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).signOperation(channelCoordinates.getDoubleChannel(), channelCoordinates.getCoordinate()), SignatureResponse.class);
        if (!(response instanceof SignatureResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (SignatureResponse) response;
    }

    @Override
    public SignedDeferredResponse signDeferred(ChannelTransferRef request) throws UnicajaBancoException {
        // Arguments are passed positionally as operation id, signature, then channel.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).signDeferred(request.getTransferRef(), request.getCoordinate(), request.getDoubleChannel()), SignedDeferredResponse.class);
        if (!(response instanceof SignedDeferredResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (SignedDeferredResponse) response;
    }

    // Parses the error body of an unsuccessful currency list response
    private static CurrencyListResponse parseItems(Response<List<CurrencyRate>> response)
            throws UnicajaBancoException {
        // Checked first because checkHttpStatus and errorBody would both dereference the response.
        if (response == null) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        // Runs before the error body is touched; if it throws, the body is never read and the
        // exception reaches getCurrencies' first catch clause.
        ServiceCaller.checkHttpStatus(response);
        // A failed response without an error body gives nothing to parse, so it is reported as
        // UNEXPECTED.
        if (response.errorBody() == null) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        try {
            // An OkHttp ResponseBody can be read only once, so the error body must not be read
            // before this line. An empty body makes Gson return null, which is passed back to the
            // caller as is.
            return new Gson().fromJson(response.errorBody().string(), CurrencyListResponse.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            // Malformed JSON and a failure while reading the body both become UNEXPECTED, so
            // callers cannot tell the two apart.
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        } catch (IOException iOException) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
    }

    /**
     * Same error handling as getTransferReceipt: failures, including checked ones, leave
     * undeclared through sneakyThrow.
     */
    @Override
    public DocumentResponse getPeriodicTransferReceipt(String reference) {
        try {
            // Unlike the other calls, download takes no expected class; the result is typed as
            // DocumentResponse by the call itself.
            DocumentResponse documentResponse = ServiceCaller.download(this.retrofit.create(BankRestApi.class).getPeriodicTransferReceipt(reference));
            // Fails only on a null result, which becomes UNEXPECTED.
            if (!(documentResponse instanceof DocumentResponse)) {
                throw new UnicajaBancoException(ErrorType.UNEXPECTED);
            }
            return documentResponse;
        } catch (Throwable throwable) {
            // Any Throwable, including Errors, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public StatusResponse submitOperation(EmptyRequest request) throws UnicajaBancoException {
        // Same request type as cancelSubmission but sent to a different endpoint; both take an
        // EmptyRequest with no fields set here.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).submitOperation(request), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    @Override
    public StatusResponse validateOperation(EmptyResponse request) throws UnicajaBancoException {
        // Takes an EmptyResponse as the request body and forwards it unchanged.
        BaseResponse response = ServiceCaller.execute(this.retrofit.create(BankRestApi.class).validateOperation(request), StatusResponse.class);
        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ErrorType.UNEXPECTED);
        }
        return (StatusResponse) response;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime. At each call
        // site the compiler infers T as RuntimeException, which is why the callers need no throws
        // clause.
        throw (T) thrown;
    }
}
