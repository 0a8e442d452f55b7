/*
 * Loads the stored data of one transfer and converts it into a TransferConfirmation. fetch takes
 * its four query arguments either from a TransferForm handed in with setAccount or from the
 * separate code, number and alias values. transform then flattens the reply's transfer data and
 * amount into the confirmation.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDataDetail;
import es.dalbevik.unicajamovil.common.model.dto.TransferDataResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankService;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferConfirmation;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;

public class TransferUpdateTask
        extends RepositoryTask<TransferConfirmation, TransferDataResponse> {
    /**
     * Used only when no TransferForm has been set. code and number become the first two arguments
     * and alias the fourth, and null is always sent as the third.
     */
    String code;
    String number;
    String alias;
    /**
     * When set, this form takes priority over code, number and alias.
     */
    TransferForm account;

    public TransferUpdateTask(final Context context) {
        super(context);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        BankService service = BankServiceFactory.create(context);
        // The form's code, reference, name and swift values fill the four arguments. A form built
        // by the lookup tasks carries the item's charge, transfer type, transfer reference and
        // movement number in those slots.
        if(account!= null)
            return service.getTransferData(account.getCode(),account.getReference(),account.getName(),account.getSwift());

        else

            return service.getTransferData(code, number,null, alias);
    }

    @Override
    public TransferConfirmation transform(TransferDataResponse dto) {

        TransferConfirmation result = new TransferConfirmation();
        TransferDataDetail data = dto.getTransferData();
        // The reply's amount and currency are wrapped in a Balance. The amount is read from the
        // transfer data without a null check, so the reply must carry both the transfer data and
        // its amount.
        Balance cuantia= new Balance();
        cuantia.setAmountValue(data.getAmount().getAmount());
        cuantia.setCurrencyCode(data.getAmount().getCurrency());

        // The remaining values are copied across without conversion.
        result.setOriginAccountNumber(data.getOriginAccountNumber());
        result.setDestinationAccountNumber(data.getDestinationAccountNumber());
        result.setAccount(cuantia);
        result.setAccountNumber(data.getConcept());
        result.setHolderName(data.getObservations());
        result.setOrderer(data.getOrderer());
        result.setOnBehalfOf(data.getOnBehalfOf());
        result.setAlias(data.getDestinationBankSwift());
        result.setSortCode(data.getDestinationBankName());
        result.setBranch(data.getDestinationBankAddress());
        result.setSwift(data.getDestinationBankCity());
        result.setConcept(data.getDestinationBankCountry());
        result.setDescription(data.getDestinationBankInfo());
        result.setNotes(data.getSharedExpensesFlag());
        result.setBeneficiaryName(data.getBeneficiaryName());
        result.setBeneficiaryAddress(data.getBeneficiaryAddress());
        result.setBeneficiaryCity(data.getBeneficiaryCity());
        result.setBeneficiaryCountry(data.getBeneficiaryCountry());

        return result;
    }

    public void setAccount(TransferForm account){
        this.account = account;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
