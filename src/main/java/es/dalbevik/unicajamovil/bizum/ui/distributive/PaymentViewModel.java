/*
 * Holds the state for a Bizum payment and two beneficiary lists behind LiveData for the UI.
 * setTransaction stores the movement, rebuilds the summary and starts a session check. The
 * SessionCallback result then either simulates the payment through the repository or reports the
 * status and stops the loading indicator. Separately, setItems and removeAndPublish keep two
 * backing lists, one for the "enviar_dinero_ong" source and one for any other source, free of
 * identifiers equal ignoring case. They post the updated list to the matching LiveData.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.InvoiceCallback;
import es.dalbevik.unicajamovil.network.dto.bizum.TransferData;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PaymentViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * Status of the latest session check, posted for result codes 0 to 7.
     */
    private MutableLiveData<ErrorMessage> statusEvent;
    /**
     * Receives the simulation response from sendPayment. simulatedPayment and movement below are
     * exposed through getters but are not written in this class.
     */
    private MutableLiveData<SimulatedPayment> paymentResult;
    private MutableLiveData<SimulatedPayment> simulatedPayment = new MutableLiveData<>();
    private MutableLiveData<Movement> movement = new MutableLiveData<>();

    private MutableLiveData<List<Beneficiary>> transferData;
    private MutableLiveData<List<Beneficiary>> ongData;

    /**
     * These backing lists accumulate across setItems calls, and the same list instances are posted
     * each time, so observers receive the live list rather than a snapshot.
     */
    private ArrayList<Beneficiary> transferTransactions;
    private ArrayList<Beneficiary> ongTransactions;

    /**
     * Starts as an empty TransactionInfo and is replaced through updateSummary each time
     * setTransaction runs.
     */
    private TransactionInfo transactionSummary;
    private Movement transaction;

    private DelegatingApiFacade repository;

    public PaymentViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.statusEvent = new MutableLiveData<>();
        paymentResult = new MutableLiveData<>();

        transferTransactions = new ArrayList<>();
        ongTransactions = new ArrayList<>();

        transferData = new MutableLiveData<>();
        ongData = new MutableLiveData<>();

        transactionSummary = new TransactionInfo();
        this.repository = repository;
    }

    //  Helper Methods

    private void sendPayment() {
        // Reads the stored transaction, so it relies on setTransaction having run. In this class
        // it is reached only from onResult after the session check that setTransaction starts.
        TransferData data = new TransferData();
        // The eight fields go to simulaEnviaPago in this order: referenciaOperacion, importe, moneda, tipoOperacion,
        // tipoPago, concepto, nombreBeneficiario.1, indUsuarioActivo.1 (see RequestDispatcher.simulateSendPayment).
        data.setBeneficiaryIban(transaction.getReference());
        data.setConcept("978");
        data.setBeneficiaryName(String.valueOf(transaction.getAmount()));
        data.setIssueDate("PAGO");
        data.setExpirationDate("P2P");
        data.setAmount(transaction.getConcept());
        data.setCurrency(transaction.getName());
        data.setReference("S");

        // Success only publishes the simulation. The error paths also turn loading off, sending
        // service errors to resultData and transport failures to errorData.
        repository.simulateSendPayment(data, new InvoiceCallback() {

            @Override
            public void onSuccess(SimulatedPayment response) {
                paymentResult.postValue(response);
            }

            @Override
            public void onError(ServiceError serviceError) {
                resultData.postValue(serviceError);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    public MutableLiveData<List<Beneficiary>> getOngData(){
        return ongData;
    }

    public MutableLiveData<List<Beneficiary>> getTransferData(){
        return transferData;
    }

    public MutableLiveData<ErrorMessage> getStatus(){
        return statusEvent;
    }

    public MutableLiveData<SimulatedPayment> getPaymentResult() { return paymentResult; }

    public MutableLiveData<SimulatedPayment> getSimulatedPayment() {
        return simulatedPayment;
    }

    public MutableLiveData<Movement> getMovement() {
        return movement;
    }

    public TransactionInfo getTransactionSummary(){
        return transactionSummary;
    }

    public Movement getTransaction() {
        return transaction;
    }

    private void updateSummary(Movement transaction){
        transactionSummary = BizumHelper.toBizumPayment(transaction);
    }

    public void setTransaction(Movement transaction) {
        this.transaction = transaction;
        updateSummary(transaction);
        // Loading is turned off by onResult codes 2 to 7 or by a failed simulation call.
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    /**
     * Removes at most the first entry whose identifier equals the given one ignoring case, then
     * returns the whole backing list for that source. Any serviceSource other than
     * "enviar_dinero_ong" (ignoring case) targets the transfer list, and a null serviceSource
     * throws NullPointerException. Example: with identifiers [A, b, C] and a beneficiary with
     * identifier "B", index 1 is removed and [A, C] is returned.
     */
    private List<Beneficiary> removeItem(String serviceSource, Beneficiary transaction){
        boolean recipientsMoney     = serviceSource.equalsIgnoreCase("enviar_dinero_ong");
        // The bound is re-read on each pass, but the break right after a removal means the
        // shrunken size is never iterated over.
        for ( int i = 0; i < ( recipientsMoney ? ongTransactions.size() : transferTransactions.size()); i++ )
            if ( recipientsMoney ? ongTransactions.get(i).getIdentifier().equalsIgnoreCase(transaction.getIdentifier()) : transferTransactions.get(i).getIdentifier().equalsIgnoreCase(transaction.getIdentifier()) ) {
                if ( recipientsMoney )  ongTransactions.remove(i);
                else                    transferTransactions.remove(i);

                break;
            }

        if ( serviceSource.equalsIgnoreCase("enviar_dinero_ong"))   return ongTransactions;
        else                                                    return transferTransactions;
    }

    //  Events Methods

    @Override
    public void onResult(ErrorMessage r) {
        // Codes 0 and 1 let the flow go on to the payment simulation, while 2 to 7 end it. Any
        // other code posts nothing and leaves the loading state as it was.
        switch (r.getCode()) {
            case 0:
            case 1:
                statusEvent.postValue(r);
                sendPayment();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                statusEvent.postValue(r);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // This handles a transport failure of the session check itself, and only errorData is
        // posted.
        errorData.postValue(t);
    }

    public void removeAndPublish( String serviceSource, Beneficiary transaction ) {
        // removeItem already returns the list for the same source, so this branch only picks which
        // LiveData receives it.
        if ( serviceSource.equalsIgnoreCase("enviar_dinero_ong") ) ongData.postValue( removeItem(serviceSource, transaction) );
        else transferData.postValue( removeItem(serviceSource, transaction) );
    }

    /**
     * Appends each incoming beneficiary whose identifier is not yet present ignoring case, keeping
     * existing order and the first occurrence. Duplicates within the incoming list are dropped
     * too, because each added item is checked against by later ones. Example: existing [A] and
     * incoming [a, B, b] give [A, B].
     */
    private List<Beneficiary> addItems( String serviceSource, List<Beneficiary> beneficiaries ){
        if ( serviceSource.equalsIgnoreCase("enviar_dinero_ong") )
            //  Case for Ongs
            for ( Beneficiary item: beneficiaries ) {
                boolean foundAt = false;
                for (int i = 0; i < ongTransactions.size(); i++)
                    if (item.getIdentifier().equalsIgnoreCase(ongTransactions.get(i).getIdentifier())) {
                        foundAt = true;
                        break;
                    }

                if ( !foundAt ) ongTransactions.add( item );
            }
        else
            for ( Beneficiary item: beneficiaries ) {
                boolean foundAt = false;

                for (int i = 0; i < transferTransactions.size(); i++)
                    if (item.getIdentifier().equalsIgnoreCase(transferTransactions.get(i).getIdentifier())) {
                        foundAt = true;
                        break;
                    }

                if ( !foundAt ) transferTransactions.add( item );
            }

        if ( serviceSource.equalsIgnoreCase("enviar_dinero_ong")) return ongTransactions;
        else                                                      return transferTransactions;
    }

    /**
     * Repeated calls merge rather than replace, since the backing lists shrink only through
     * removeAndPublish.
     */
    public void setItems( String serviceSource, List<Beneficiary> beneficiaries ) {
        if ( serviceSource.equalsIgnoreCase("enviar_dinero_ong") ) ongData.postValue( addItems(serviceSource, beneficiaries) );
        else transferData.postValue( addItems(serviceSource, beneficiaries) );
    }
}
