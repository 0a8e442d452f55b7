/*
 * Sends a deferred signature request and turns the reply into TransferCosts. fetch passes the
 * ChannelTransferRef held since construction to the service's signDeferred call. transform copies
 * the signature result's description, reference, balances, amounts and value date, then converts
 * the signers into FeeOption items through convertCharges.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferCosts;
import es.dalbevik.unicajamovil.transfer.model.FeeOption;
import es.dalbevik.unicajamovil.remote.dto.ChannelTransferRef;
import es.dalbevik.unicajamovil.remote.dto.SignedDeferredResponse;
import es.dalbevik.unicajamovil.remote.dto.SignersResponse;

/**
 * Sends a deferred signature. The ChannelTransferRef is given at construction and stays
 * fixed for the task's life.
 */
@SuppressWarnings("unchecked")
public class DeferredSignTask extends RepositoryTask<TransferCosts, SignedDeferredResponse> {
    /**
     * Set by the constructor; it has package access, so classes in this package can also read or
     * reassign it.
     */
    ChannelTransferRef request;

    public DeferredSignTask(Context context, ChannelTransferRef request) {
        super(context);
        this.request = request;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).signDeferred(request);
    }

    @Override
    public TransferCosts transform(SignedDeferredResponse response) {
        // Stays null when the response is null, so callers must handle a null TransferCosts.
        TransferCosts result = null;
        if (response != null) {
            result = new TransferCosts();
            // Without a signature result, the TransferCosts keeps only the signer items set below.
            if (response.getSignatureResult() != null) {
                result.setDescription(response.getSignatureResult().getDescription());
                result.setReference(response.getSignatureResult().getReference());
                if (response.getSignatureResult().getOriginAccount() != null) {
                    // Each balance is built only when its account object is present; its amount
                    // value goes through Double.valueOf before reaching the Balance constructor
                    // together with the currency code.
                    result.setOriginAccount(new Balance(Double.valueOf(response.getSignatureResult().getOriginAccount().getAmountValue()), response.getSignatureResult().getOriginAccount().getCurrencyCode()));
                }
                if (response.getSignatureResult().getDestinationAccount() != null) {
                    result.setDestinationAccount(new Balance(Double.valueOf(response.getSignatureResult().getDestinationAccount().getAmountValue()), response.getSignatureResult().getDestinationAccount().getCurrencyCode()));
                }
                result.setAmount(response.getSignatureResult().getAmount());
                result.setTax(response.getSignatureResult().getTax());
                result.setFee(response.getSignatureResult().getFee());
                result.setTotal(response.getSignatureResult().getTotal());
                result.setMinimum(response.getSignatureResult().getMinimum());
                result.setBalance(response.getSignatureResult().getBalance());
                result.setMaximum(response.getSignatureResult().getBalance());
                result.setDate(DateUtils.parseDate(response.getSignatureResult().getValueDate()));
            }
            // Runs whenever the response is non-null, even without a signature result, and may set
            // null items.
            result.setItems(convertCharges(response.getDeferred()));
        }
        return result;
    }

    /**
     * Builds one FeeOption per signer, in signer order; a null SignersResponse, a null signer
     * array or an empty array all give null rather than an empty array.
     */
    private FeeOption[] convertCharges(SignersResponse signers) {
        FeeOption[] charges = null;
        if (signers != null && signers.getSigners() != null && signers.getSigners().length > 0) {
            charges = new FeeOption[signers.getSigners().length];
            FeeOption fee;
            for (int i = 0; i < signers.getSigners().length; i++){
                fee = new FeeOption();
                // The signer name becomes the fee code, and the signed and mandatory values are
                // converted by TextFormatUtils.parseYesNo into taxable and mandatory; for example,
                // two signers give an array of length two, with index i holding signer i.
                fee.setFeeCode(signers.getSigners()[i].getName());
                fee.setTaxable(TextFormatUtils.parseYesNo(signers.getSigners()[i].getSigned()));
                fee.setMandatory(TextFormatUtils.parseYesNo(signers.getSigners()[i].getMandatory()));
                charges[i] = fee;
            }
        }
        return charges;
    }
}
