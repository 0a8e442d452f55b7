/*
 * Asks the bank service to simulate a periodic transfer and maps the reply into a TransferRequest.
 * fillRequest converts a TransferRecord into a key-value body, formatting the amount, the period
 * character and the end date along the way. fetch sends that body to simulatePeriodicTransfer.
 * transform then builds an AccountDetail from the reply's signature data and, when the reply
 * carries simulation figures, a Balance from its commissions.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.AccountDetail;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.Balance;
import es.dalbevik.unicajamovil.transfer.model.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;

/**
 * Simulates a periodic transfer. fillRequest must run before fetch so that the
 * request body exists.
 */
public class PeriodicTransferSimulationTask
        extends RepositoryTask<TransferRequest, SimulationResponse> {

    /**
     * Rebuilt from scratch by each fillRequest call, so only the most recent record is sent.
     */
    private FinalEmptyResponse requestBody;

    public PeriodicTransferSimulationTask(final Context context) {
        super(context);
    }

    /**
     * If fillRequest was never called, requestBody is still null when it is passed to
     * simulatePeriodicTransfer.
     */
    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).simulatePeriodicTransfer(requestBody);
    }

    @Override
    public TransferRequest transform(SimulationResponse dto) {
        // The signature data is read without a null check, so transform expects every reply to
        // carry it.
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
        // The account detail is always attached. The balance below is attached only when the reply
        // has a simulation block, and setBalance is skipped otherwise.
        transferRequest.setRequest(accountDetail);

        if (dto.getSimulation() != null) {
            Balance balance = new Balance();
            // Six simulation figures are mapped one each to six Balance slots, and the values are
            // not converted here.
            balance.ignoreCredit(dto.getSimulation().getOpeningCommission());
            balance.ignorePending(dto.getSimulation().getCurrencyChangeCreditCommission());
            balance.setBooked(dto.getSimulation().getCreditCommission());
            balance.setAvailable(dto.getSimulation().getIssueCommission());
            balance.setBlocked(dto.getSimulation().getSwiftExpenses());
            balance.ignoreRetained(dto.getSimulation().getStandardCommission());

            transferRequest.setBalance(balance);
        }

        return transferRequest;
    }

    public void fillRequest(TransferRecord transferRecord) {
        requestBody = new FinalEmptyResponse();
        // The rate is formatted with AmountFormatter.formatFixed before it is stored under the
        // amount key, so the body holds the formatter's string form.
        requestBody.put("importe", AmountFormatter.formatFixed(transferRecord.getRate()));
        requestBody.put("divisa", transferRecord.getCurrency());
        requestBody.put("ordenante", transferRecord.getChannel());
        requestBody.put("nifOrdenante", transferRecord.getRemark());
        requestBody.put("porCuentaDe", transferRecord.getTitle());
        requestBody.put("observacionesCargo", transferRecord.getSubject());
        // Before sending, the period kind is turned into a string through TextFormatUtils and the
        // end date into ISO date form through DateUtils.
        requestBody.put("periodicidad", TextFormatUtils.characterToString(transferRecord.getKind()));
        requestBody.put("fechaVencimiento", DateUtils.formatIsoDate(transferRecord.getEndDate()));
        // A null occurrence count stays null, and otherwise its toString form is sent, so 12
        // becomes "12".
        requestBody.put("numRecibos", transferRecord.getOccurrences() != null ? transferRecord.getOccurrences().toString() : null);
        // The remaining keys are copied from the record as they are, with no formatting.
        requestBody.put("numCuentaOrigen", transferRecord.getAccountNumber());
        requestBody.put("ibanAbono", transferRecord.getIban());
        requestBody.put("beneficiario", transferRecord.getAlias());
        requestBody.put("obsAbono", transferRecord.getDescription());
        requestBody.put("fechaProx", transferRecord.getOrigin());
        requestBody.put("tipoVencimiento", transferRecord.getLabel());
        requestBody.put("importeTotal", transferRecord.getSummary());
        requestBody.put("tipoCrecimiento", transferRecord.getDetail());
        requestBody.put("periodicidadRevCrec", transferRecord.getComment());
        requestBody.put("fechaRevCrec", transferRecord.getDestination());
        requestBody.put("importeCrec", transferRecord.getExtra());
        requestBody.put("porcCrecimiento", transferRecord.getExtraInfo());
    }
}
