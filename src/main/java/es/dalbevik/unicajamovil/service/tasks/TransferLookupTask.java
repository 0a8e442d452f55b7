/*
 * Finds one transfer among those listed for a given code and converts it into a TransferForm.
 * fetch passes the code set through setCode to getTransfers. transform searches the returned list
 * locally, first by the key set through setKey and, when no key is set, by the position set
 * through setPosition. With neither set, or with no match, transform returns null.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferItem;
import es.dalbevik.unicajamovil.common.model.dto.TransfersResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;

public class TransferLookupTask
        extends RepositoryTask<TransferForm, TransfersResponse> {

    /**
     * Compared with each item's transfer reference, and when set it takes priority over position.
     */
    private String key;
    /**
     * Holds a movement number as text, which is compared numerically with each item's movement
     * number.
     */
    private String position;
    /**
     * The only fetch argument. If setCode was never called, null is passed on unchanged.
     */
    private String code;

    public TransferLookupTask(final Context context) {
        super(context);
    }

    public void setPosition(String numericId) {
        this.position = numericId;
    }

    public void setCode(String accountNumber) {
        this.code = accountNumber;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getTransfers(code);
    }

    @Override
    public TransferForm transform(TransfersResponse response) {
        TransferForm result = null;
        // Busca por referencia y, si no hay, por número de movimiento
        if (this.key != null) {
            for (TransferItem transfers : response.getTransfers()) {
                // String.equals is used, so the match is exact. The first matching item wins and
                // later duplicates are ignored.
                if (transfers.getTransferReference().equals(this.key)) {
                    return toTransfer(transfers);
                }
            }

        } else if (this.position != null) {
            for (TransferItem transfers : response.getTransfers()) {
                // Items that are null or lack a movement number are skipped. The comparison is
                // numeric, so position "42" matches an item numbered "0042". Text that is not a
                // whole number on either side makes Integer.parseInt throw NumberFormatException
                // from transform.
                if(transfers!= null
                        && transfers.getMovementNumber() != null
                        && !transfers.getMovementNumber().isEmpty()
                        && Integer.parseInt(transfers.getMovementNumber()) == Integer.parseInt(position)) {
                    return toTransfer(transfers);
                }
            }
        }

        return result;
    }

    /**
     * Performs the same field-by-field copy as the scheduled lookup's converter. The same form
     * slots receive the same item values, including the movement number stored as swift.
     */
    public TransferForm toTransfer(TransferItem transfers) {
        TransferForm transferForm = new TransferForm();

        transferForm.setTransferNumber(transfers.getTransferNumber());
        transferForm.setCode(transfers.getPppCharge());
        transferForm.setProductType(transfers.getProductType());
        transferForm.setName(transfers.getTransferReference());
        transferForm.setReference(transfers.getTransferType());
        transferForm.setTransferStatus(transfers.getTransferStatus());
        transferForm.setSendDate(transfers.getSendDate());

        transferForm.setConcept(transfers.getOriginAccountNumber());
        transferForm.setOriginAlias(transfers.getOriginAlias());
        transferForm.setOriginCardNumber(transfers.getOriginCardNumber());

        transferForm.setDescription(transfers.getDestinationAccountNumber());

        transferForm.setAmount(transfers.getAmount());
        transferForm.setAlias(transfers.getConcept());
        transferForm.setBankCode(transfers.getBeneficiaryName());
        transferForm.setPeriodicFlag(transfers.getPeriodicFlag());

        transferForm.setFavoriteId(transfers.getFavoriteId());
        transferForm.setFavoriteName(transfers.getFavoriteName());

        transferForm.setBranch(transfers.getContactName());

        transferForm.setMessage103Flag(transfers.getMessage103Flag());
        transferForm.setUserRelationCode(transfers.getUserRelationCode());
        transferForm.setOrdererName(transfers.getOrdererName());

        transferForm.setDestinationAlias(transfers.getDestinationAlias());
        transferForm.setDestinationUserRelationCode(transfers.getDestinationUserRelationCode());

        transferForm.setSwift(transfers.getMovementNumber());

        return transferForm;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
