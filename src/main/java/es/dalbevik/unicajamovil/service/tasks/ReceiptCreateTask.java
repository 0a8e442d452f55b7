package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.AccountDetail;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TextUtils2;
import es.dalbevik.unicajamovil.api2.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferBalance;
import es.dalbevik.unicajamovil.transfer.model2.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model2.TransferRequest;
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;

/**
 * Previews a receipt through previewTransfer. fillRequest must run before fetch so that the
 * request body exists.
 */
public class ReceiptCreateTask
        extends RepositoryTask<TransferRequest, SimulationResponse> {

    private FinalEmptyResponse requestBody;

    public ReceiptCreateTask(final Context context) {
        super(context);
    }

    /**
     * If fillRequest was never called, requestBody is still null when it is passed to
     * previewTransfer.
     */
    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).simulatePeriodicTransfer(requestBody);
    }

    /**
     * Account data is read without a null check, so the response must carry it. The simulation
     * block is optional.
     */
    @Override
    public TransferRequest transform(SimulationResponse dto) {
        TransferRequest transferRequest = new TransferRequest();

        AccountDetail accountDetail = new AccountDetail();
        accountDetail.setCode(dto.getSignatureData().getOfficeKey());
        accountDetail.setLabel(dto.getSignatureData().getOperationCode());
        accountDetail.setName(dto.getSignatureData().getCoordinate());
        accountDetail.setPosition(dto.getSignatureData().getCoordinateDigits());

        accountDetail.setName(dto.getSignatureData().getCoordinate());
        accountDetail.setKind(dto.getSignatureData().getDualChannel());
        accountDetail.setLabel(dto.getSignatureData().getOperationCode());
        accountDetail.setDetail(dto.getSignatureData().getReference());
        accountDetail.setValue(dto.getSignatureData().getPhone());
        transferRequest.setRequest(accountDetail);

        // Without a simulation the request gets no balance, so consumers must handle a missing
        // balance.
        if (dto.getSimulation() != null) {
            TransferBalance balance = new TransferBalance();
            balance.setAmount(dto.getSimulation().getAmount());
            balance.setCurrency(dto.getSimulation().getCurrency());
            balance.setCommission(dto.getSimulation().getCommission());
            balance.setAvailable(dto.getSimulation().getAvailable());
            balance.setExpenses(dto.getSimulation().getExpenses());
            balance.setReleasedAmount(dto.getSimulation().getReleasedAmount());

            transferRequest.setBalance(balance);
        }

        return transferRequest;
    }

    /**
     * Builds a fresh body on every call and discards any earlier one. Values are sent as read
     * unless converted below.
     */
    public void fillRequest(TransferRecord transferRecord) {
        requestBody = new FinalEmptyResponse();
        // The amount goes through AmountFormatter.formatFixed, so the service receives a
        // fixed-format string.
        requestBody.put("importe", AmountFormatter.formatFixed(transferRecord.getAmount()));
        requestBody.put("divisa", transferRecord.getCurrency());
        requestBody.put("ordenante", transferRecord.getOrderer());
        requestBody.put("nifOrdenante", transferRecord.getOrdererNif());
        requestBody.put("porCuentaDe", transferRecord.getOnBehalfOf());
        requestBody.put("observacionesCargo", transferRecord.getChargeObservations());
        // Periodicity is word-capitalized and the due date is ISO-formatted. The other dates in
        // this body pass through unchanged.
        requestBody.put("periodicidad", TextUtils2.capitalizeWords(transferRecord.getPeriodicity()));
        requestBody.put("fechaVencimiento", DateUtils.formatIsoDate(transferRecord.getDueDate()));
        // The receipt count is sent in its string form. A null count is sent as null, not as the
        // text "null".
        requestBody.put("numRecibos", transferRecord.getReceiptCount() != null ? transferRecord.getReceiptCount().toString() : null);
        requestBody.put("numCuentaOrigen", transferRecord.getOriginAccountNumber());
        requestBody.put("ibanAbono", transferRecord.getCreditIban());
        requestBody.put("beneficiario", transferRecord.getBeneficiary());
        requestBody.put("obsAbono", transferRecord.getCreditObservations());
        requestBody.put("fechaProx", transferRecord.getNextDate());
        requestBody.put("tipoVencimiento", transferRecord.getDueType());
        requestBody.put("importeTotal", transferRecord.getTotalAmount());
        requestBody.put("tipoCrecimiento", transferRecord.getGrowthType());
        requestBody.put("periodicidadRevCrec", transferRecord.getGrowthReviewPeriodicity());
        requestBody.put("fechaRevCrec", transferRecord.getGrowthReviewDate());
        requestBody.put("importeCrec", transferRecord.getGrowthAmount());
        requestBody.put("porcCrecimiento", transferRecord.getGrowthPercentage());
    }
}
