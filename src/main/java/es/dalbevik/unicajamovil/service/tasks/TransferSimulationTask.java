/*
 * Simulates a transfer in three steps. fillParams flattens a TransferRecord into a key-value
 * request, and fetch sends it to simulateTransfer on a service created from the context. transform
 * splits the reply into signature details and an optional cost breakdown inside a TransferRequest.
 * fillParams must be called before the task runs, because params is only created there; without
 * it, fetch passes null.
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
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;
import es.dalbevik.unicajamovil.transfer.model.Balance;
import es.dalbevik.unicajamovil.transfer.model.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;

public class TransferSimulationTask extends RepositoryTask<TransferRequest, SimulationResponse> {
    /**
     * Filled through put as a key-value map. It is replaced on each fillParams call, so values
     * from an earlier record never remain.
     */
    private FinalEmptyResponse params;

    public TransferSimulationTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        return BankServiceFactory.create(context).simulateTransfer(params);
    }

    @Override
    public TransferRequest transform(SimulationResponse request) {
        TransferRequest transfer = new TransferRequest();

        // Signature data is read unconditionally and copied field by field into an AccountDetail,
        // without conversion.
        AccountDetail detail = new AccountDetail();
        detail.setCode(request.getSignatureData().getOfficeKey());
        detail.setLabel(request.getSignatureData().getOperationCode());
        detail.setName(request.getSignatureData().getCoordinate());
        detail.setPosition(request.getSignatureData().getCoordinateDigits());
        detail.setName(request.getSignatureData().getCoordinate());
        detail.setKind(request.getSignatureData().getDualChannel());
        detail.setIndex(request.getSignatureData().getKeyIndicator());
        detail.setDetail(request.getSignatureData().getReference());
        detail.setValue(request.getSignatureData().getPhone());

        transfer.setRequest(detail);

        // The simulation block is optional. When it is absent, the TransferRequest carries only
        // the AccountDetail and no Balance.
        if(request.getSimulation() != null) {
            Balance balance = new Balance();
            // Eight commission and expense values go into the Balance, some through the
            // ignore-named calls and some through setters, each passed as received.
            balance.ignoreCredit(request.getSimulation().getOpeningCommission());
            balance.ignorePending(request.getSimulation().getCurrencyChangeCreditCommission());
            balance.ignoreLimit(request.getSimulation().getCurrencyChangeChargeCommission());
            balance.setAvailable(request.getSimulation().getIssueCommission());
            balance.ignoreRetained(request.getSimulation().getStandardCommission());
            balance.ignoreOverdraft(request.getSimulation().getNostpCommission());
            balance.setBooked(request.getSimulation().getCreditCommission());
            balance.setBlocked(request.getSimulation().getSwiftExpenses());

            transfer.setBalance(balance);
        }

        return transfer;
    }

    // Builds the request parameters from the transfer record
    public void fillParams(TransferRecord cardRef) {
        // A new map is created on each call. With a null record it stays empty, and fetch sends
        // that empty map.
        params = new FinalEmptyResponse();

        if(cardRef != null) {
            params.put("pppOrigen", cardRef.getRecordId());
            // Unlike the other fields, the product type is dereferenced with toString, so a record
            // without one throws NullPointerException here.
            params.put("tipoProducto", cardRef.getProductType().toString());
            params.put("cuentaDestino", cardRef.getReference());
            // Amounts go through AmountFormatter.formatFixed, dates through
            // DateUtils.formatIsoDate, character codes through characterToString, and the
            // confirmed flag through booleanToYesNo.
            params.put("importe", AmountFormatter.formatFixed(cardRef.getRate()));
            params.put("divisa", cardRef.getCurrency());
            // tipoTransferencia is left out of the map entirely when the record has no transfer
            // type, rather than being put as null.
            if (cardRef.getTransferType() != null) {
                params.put("tipoTransferencia", cardRef.getTransferType().getCode());
            }
            params.put("fechaEnvio", DateUtils.formatIsoDate(cardRef.getCreatedDate()));
            params.put("modoEnvio", TextFormatUtils.characterToString(cardRef.getStatus()));
            params.put("ordenante", cardRef.getChannel());
            params.put("nifOrdenante", cardRef.getRemark());
            params.put("telefonoMovil", cardRef.getBranchCode());
            params.put("porCuentaDe", cardRef.getTitle());
            params.put("concepto", cardRef.getConcept());
            params.put("observacionesCargo", cardRef.getSubject());
            params.put("bicswiftBancoDestino", cardRef.getEmail());
            params.put("nombreBancoDestino", cardRef.getBankName());
            params.put("direccionBancoDestino", cardRef.getPhone());
            params.put("poblacionBancoDestino", cardRef.getZipCode());
            params.put("paisBancoDestino", cardRef.getSortCode());
            params.put("infoBancoDestino", cardRef.getBankCode());
            params.put("indGastosCompartidos", TextFormatUtils.characterToString(cardRef.getOperationType()));
            params.put("nombreBeneficiario", cardRef.getHolderName());
            params.put("direccionBeneficiario", cardRef.getAddress());
            params.put("poblacionBeneficiario", cardRef.getCity());
            params.put("paisBeneficiario", cardRef.getSwift());
            params.put("indPeriodica", TextFormatUtils.booleanToYesNo(cardRef.getConfirmed()));
            params.put("periodicidad", TextFormatUtils.characterToString(cardRef.getKind()));
            params.put("fechaVencimiento", DateUtils.formatIsoDate(cardRef.getEndDate()));
            // The occurrence count is written as its text form, so 12 becomes "12". When the count
            // is absent, null is put.
            params.put("numRecibos", cardRef.getOccurrences() != null ? cardRef.getOccurrences().toString() : null);
            params.put("importeVencimiento", AmountFormatter.formatFixed(cardRef.getBalance()));
            params.put("periodicidadCrecimiento", TextFormatUtils.characterToString(cardRef.getCategory()));
            params.put("fechaRevisionCrecimiento", DateUtils.formatIsoDate(cardRef.getStartDate()));
            params.put("importeCrecimiento", AmountFormatter.formatFixed(cardRef.getMinAmount()));
            params.put("porcentajeCrecimiento", AmountFormatter.formatFixed(cardRef.getMaxAmount()));
            params.put("tipoTarjeta", cardRef.getNote());
            params.put("modalidadPago", cardRef.getMemo());
        }
    }
}
