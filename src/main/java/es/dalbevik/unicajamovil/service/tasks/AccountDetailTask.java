/*
 * Runs one signing call for the ChannelCoordinates given at construction and turns the reply into
 * an AccountMovement. fetch calls signOperation on a service built from the context. transform
 * copies the signature result fields and converts the deferred signers list into FeeOption entries
 * through mapEntries. A null reply yields null. A reply without a signature result still yields an
 * AccountMovement, carrying only the fee options, which may themselves be null.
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
import es.dalbevik.unicajamovil.remote.dto.ChannelCoordinates;
import es.dalbevik.unicajamovil.remote.dto.SignatureResponse;
import es.dalbevik.unicajamovil.remote.dto.SignersResponse;
import es.dalbevik.unicajamovil.transfer.model.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.FeeOption;

/**
 * Signs an operation with a ChannelCoordinates request and maps the SignatureResponse into an
 * AccountMovement.
 */
public class AccountDetailTask extends RepositoryTask<AccountMovement, SignatureResponse> {

    /**
     * Package-private and set only by the constructor; fetch sends it as it is.
     */
    ChannelCoordinates request;

    public AccountDetailTask(Context context, ChannelCoordinates request) {
        super(context);
        this.request = request;
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        // A new service object is created from the context on each fetch.
        return BankServiceFactory.create(context).signOperation(request);
    }

    @Override
    public AccountMovement transform(SignatureResponse response) {
        AccountMovement account = null;

        if(response != null) {
            account = new AccountMovement();

            if (response.getSignatureResult() != null) {
                account.setReference(response.getSignatureResult().getReference());
                account.setConcept(response.getSignatureResult().getConcept());

                // The discard and accept operations are each wrapped in a Balance of amount and
                // currency only when present. Otherwise those parts of the AccountMovement are
                // left untouched.
                if(response.getSignatureResult().getDiscardOperation() != null) {
                    account.discardOperation(new Balance(response.getSignatureResult().getDiscardOperation().getAmount(), response.getSignatureResult().getDiscardOperation().getCurrency()));
                }

                if(response.getSignatureResult().getAcceptOperation() != null) {
                    account.acceptOperation(new Balance(response.getSignatureResult().getAcceptOperation().getAmount(), response.getSignatureResult().getAcceptOperation().getCurrency()));
                }

                // The remaining values are copied without conversion, whatever they hold,
                // including null.
                account.setAmount(response.getSignatureResult().getAmount());
                account.setTax(response.getSignatureResult().getTax());
                account.setBalance(response.getSignatureResult().getBalance());
                account.setCommission(response.getSignatureResult().getCommission());
                account.discardAmount(response.getSignatureResult().getDiscardAmount());
                account.adjustAmount(response.getSignatureResult().getAcceptAmount());
                account.acceptAmount(response.getSignatureResult().getAcceptAmount());
                // The value date string is converted with DateUtils.parseDate. What an unparsable
                // string produces depends on that helper.
                account.setValueDate(DateUtils.parseDate(response.getSignatureResult().getValueDate()));
                account.setExtraFee(response.getSignatureResult().getExtraFee());
                account.setFinalBalance(response.getSignatureResult().getFinalBalance());
            }

            // Fees are set even when the signature result is missing, and may be null.
            account.setFees(mapEntries(response.getDeferred()));
        }

        return account;
    }

    // Returns null when there are no signers
    private FeeOption[] mapEntries(SignersResponse deferred) {
        FeeOption[] options = null;

        if(deferred != null && deferred.getSigners() != null && deferred.getSigners().length > 0) {
            options = new FeeOption[deferred.getSigners().length];
            // Options keep the signers' order: signer i becomes options[i], so three signers give
            // a three-element array. Each signer's name becomes the fee code, and its signed and
            // mandatory yes/no strings become the taxable and mandatory flags through parseYesNo.
            for(int i = 0; i < deferred.getSigners().length; i++) {
                FeeOption feeOption = new FeeOption();

                feeOption.setFeeCode(deferred.getSigners()[i].getName());
                feeOption.setTaxable(TextFormatUtils.parseYesNo(deferred.getSigners()[i].getSigned()));
                feeOption.setMandatory(TextFormatUtils.parseYesNo(deferred.getSigners()[i].getMandatory()));

                options[i] = feeOption;
            }
        }

        return options;
    }
}
