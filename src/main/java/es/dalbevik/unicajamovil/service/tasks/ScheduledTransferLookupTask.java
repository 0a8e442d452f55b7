/*
 * Finds one scheduled transfer in the bank's list and converts it into a TransferForm. fetch asks
 * for the whole list of programmed transfers of one fixed product type. transform then searches
 * that list locally, using whichever criterion the caller set. A transfer reference takes
 * priority, the movement number is used only when no reference is set, and with neither set
 * transform returns null.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ProgrammedTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferItem;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;

public class ScheduledTransferLookupTask
        extends RepositoryTask<TransferForm, ProgrammedTransfersResponse> {

    /**
     * Fixed at "PE" and changed by no setter in this class, so every fetch sends the same product
     * type.
     */
    private String productType = "PE";
    /**
     * When both this and movementNumber are set, only this one is searched for.
     */
    private String transferReference;
    private String movementNumber;

    public ScheduledTransferLookupTask(final Context context) {
        super(context);
    }

    public void setTransferReference(String transferReference) {
        this.transferReference = transferReference;
    }

    public void setMovementNumber(String movementNumber) {
        this.movementNumber = movementNumber;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getProgrammedTransfers(productType);
    }

    @Override
    public TransferForm transform(ProgrammedTransfersResponse response) {
        TransferForm result = null;

        // Busca por referencia y, si no hay, por número de movimiento
        if (this.transferReference != null) {
            // The first item whose reference is equal by String.equals is returned, so case and
            // spacing must match exactly and later duplicates are never reached.
            for (TransferItem transfers : response.getProgrammedTransfers()) {
                if (transfers.getTransferReference().equals(this.transferReference)) {
                    return toTransferForm(transfers);
                }
            }

        } else if (this.movementNumber != null) {
            for (TransferItem transfers : response.getProgrammedTransfers()) {
                // Items that are null or have a missing or empty movement number are skipped. Both
                // sides are compared as integers, so "007" matches "7". Text that is not a whole
                // number on either side makes Integer.parseInt throw NumberFormatException out of
                // transform.
                if (transfers != null
                        && transfers.getMovementNumber() != null
                        && !transfers.getMovementNumber().isEmpty()
                        && Integer.parseInt(transfers.getMovementNumber()) == Integer.parseInt(movementNumber)) {
                    return toTransferForm(transfers);
                }
            }
        }

        // Reached only when nothing matched or no criterion was set, and the result is null in
        // both cases.
        return result;
    }

    /**
     * Copies the item field by field into a new form, and the movement number ends up in the
     * form's swift slot. TransferUpdateTask reads this form's code, reference, name and swift
     * values back when the form is handed to it through setAccount.
     */
    public TransferForm toTransferForm(TransferItem transfers) {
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

}
