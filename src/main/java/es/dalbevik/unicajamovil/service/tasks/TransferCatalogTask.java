/*
 * Requests the cost and timing options for a foreign transfer and groups them by priority. setBody
 * builds the ForeignTransfer request from a PaymentOrder, and fetch sends it to the catalog call.
 * transform turns each of the three schedules in the reply into a Transfer tagged base, urgent or
 * immediate. A schedule absent from the reply leaves its slot in the group null.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.PaymentOrder;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.remote.dto.ForeignTransfer;
import es.dalbevik.unicajamovil.remote.dto.TransferCostSchedule;
import es.dalbevik.unicajamovil.remote.dto.TransferSummaryResponse;

public class TransferCatalogTask
        extends RepositoryTask<TransferGroup, TransferSummaryResponse> {

    /**
     * Null until setBody runs, and fetch passes it as it stands.
     */
    private ForeignTransfer body;

    public TransferCatalogTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getTransferCatalog(body);
    }

    @Override
    public TransferGroup transform(TransferSummaryResponse data) {
        TransferGroup transferGroup = new TransferGroup();

        // The transfer type code is resolved through TransferType.fromCode before the three
        // options are filled in.
        transferGroup.setType(TransferType.fromCode(data.getTransferType()));
        transferGroup.setPrimary(toNotice(data.getBaseTransfer()));
        // Priority is set only on options that exist, since toNotice returns null for a missing
        // schedule. For example, a reply with no urgent schedule leaves the secondary slot null
        // and untagged.
        if (transferGroup.getPrimary() != null) {
            transferGroup.getPrimary().setPriority(Transfer.TransferPriority.BASE);
        }
        transferGroup.setSecondary(toNotice(data.getUrgentTransfer()));
        if (transferGroup.getSecondary() != null) {
            transferGroup.getSecondary().setPriority(Transfer.TransferPriority.URGENTE);
        }
        transferGroup.setTertiary(toNotice(data.getImmediateTransfer()));
        if (transferGroup.getTertiary() != null) {
            transferGroup.getTertiary().setPriority(Transfer.TransferPriority.INMEDIATA);
        }

        return transferGroup;
    }

    /**
     * Returns null for a null schedule. Otherwise the two dates are parsed with DateUtils and the
     * cost figures are copied as they are. Urgent is true only when the available flag is exactly
     * "S", and any other value, including null, gives false.
     */
    private Transfer toNotice(TransferCostSchedule schedule) {
        Transfer transfer = null;

        if (schedule != null) {
            transfer = new Transfer();
            transfer.setUrgent("S".equals(schedule.getAvailable()));
            transfer.setRequestDate(DateUtils.parseDate(schedule.getDepartureDate()));
            transfer.setExecutionDate(DateUtils.parseDate(schedule.getArrivalDate()));
            transfer.setAmount(schedule.getCommission());
            transfer.setFee(schedule.getCurrencyChangeCommission());
            transfer.setCommission(schedule.getIssueCommission());
            transfer.setTotalAmount(schedule.getSwiftExpenses());
            transfer.setNostpCommission(schedule.getNostpCommission());
            transfer.setTax(schedule.getPeriodicCommission());
        }
        return transfer;
    }

    public void setBody(PaymentOrder paymentOrder) {
        body = new ForeignTransfer();
        // The amount is formatted with AmountFormatter.formatFixed. The order's category must not
        // be null, since toString is called on it a few lines below.
        body.setAmount(AmountFormatter.formatFixed(paymentOrder.getAmount()));
        body.setCurrency(paymentOrder.getValueDate());
        body.setOriginPpp(paymentOrder.getBeneficiaryName());
        body.setProductType(paymentOrder.getCategory().toString());
        body.setCardType(paymentOrder.getCurrency());
        body.setDestinationAccount(paymentOrder.getOrderNumber());
        body.setSwiftBic(paymentOrder.getDescription());
        body.setBeneficiaryCountry(paymentOrder.getNotes());
        body.setCurrency(paymentOrder.getValueDate());
        body.setBankName(paymentOrder.getStatus());
        body.setBankCountry(paymentOrder.getChannel());
    }
}
