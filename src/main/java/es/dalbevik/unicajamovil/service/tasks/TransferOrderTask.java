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
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;
import es.dalbevik.unicajamovil.transfer.model.SimulationBalance;
import es.dalbevik.unicajamovil.transfer.model2.TransferRecord;
import es.dalbevik.unicajamovil.transfer.model2.TransferRequest;

/**
 * Simulates a transfer. fillParams must run before execute so that fetch has parameters to send.
 */
public class TransferOrderTask extends RepositoryTask<TransferRequest, SimulationResponse> {
    private FinalEmptyResponse params;

    public TransferOrderTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        return BankServiceFactory.create(context).simulateTransfer(params);
    }

    @Override
    public TransferRequest transform(SimulationResponse request) {
        // The detail part is always copied. The balance is set only when the response has a
        // simulation.
        TransferRequest transfer = new TransferRequest();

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

        if(request.getSimulation() != null) {
            SimulationBalance balance = new SimulationBalance();
            balance.setCurrent(request.getSimulation().getCurrent());
            balance.setPending(request.getSimulation().getPending());
            balance.setLimit(request.getSimulation().getLimit());
            balance.setAvailable(request.getSimulation().getAvailable());
            balance.setRetained(request.getSimulation().getRetained());
            balance.setOverdraft(request.getSimulation().getOverdraft());
            balance.setBooked(request.getSimulation().getBooked());
            balance.setBlocked(request.getSimulation().getBlocked());

            transfer.setBalance(balance);
        }

        return transfer;
    }

    // Builds the request parameters from the transfer record
    public void fillParams(TransferRecord cardRef) {
        // A new map is made on each call. With a null cardRef it stays empty and is still sent.
        params = new FinalEmptyResponse();

        if(cardRef != null) {
            params.put("pppOrigen", cardRef.getOriginPpp());
            // The other keys are always put even when the value is null. Only tipoTransferencia
            // below is left out when missing.
            params.put("tipoProducto", cardRef.getProductType().toString());
            params.put("cuentaDestino", cardRef.getDestinationAccount());
            // Amounts go through formatFixed and dates through formatIsoDate, so the request
            // carries strings, not numbers or date objects.
            params.put("importe", AmountFormatter.formatFixed(cardRef.getAmount()));
            params.put("divisa", cardRef.getCurrency());
            if (cardRef.getTransferType() != null) {
                params.put("tipoTransferencia", cardRef.getTransferType().getCode());
            }
            params.put("fechaEnvio", DateUtils.formatIsoDate(cardRef.getSendDate()));
            params.put("modoEnvio", TextUtils2.characterToString(cardRef.getSendMode()));
            params.put("ordenante", cardRef.getOrderingParty());
            params.put("nifOrdenante", cardRef.getOrderingPartyNif());
            params.put("telefonoMovil", cardRef.getMobilePhone());
            params.put("porCuentaDe", cardRef.getOnBehalfOf());
            params.put("concepto", cardRef.getConcept());
            params.put("observacionesCargo", cardRef.getChargeRemarks());
            params.put("bicswiftBancoDestino", cardRef.getDestinationBankBic());
            params.put("nombreBancoDestino", cardRef.getDestinationBankName());
            params.put("direccionBancoDestino", cardRef.getDestinationBankAddress());
            params.put("poblacionBancoDestino", cardRef.getDestinationBankTown());
            params.put("paisBancoDestino", cardRef.getDestinationBankCountry());
            params.put("infoBancoDestino", cardRef.getDestinationBankInfo());
            // Boolean flags are sent as yes/no strings through booleanToYesNo.
            params.put("indGastosCompartidos", TextUtils2.booleanToYesNo(cardRef.getSharedCharges()));
            params.put("nombreBeneficiario", cardRef.getBeneficiaryName());
            params.put("direccionBeneficiario", cardRef.getBeneficiaryAddress());
            params.put("poblacionBeneficiario", cardRef.getBeneficiaryTown());
            params.put("paisBeneficiario", cardRef.getBeneficiaryCountry());
            params.put("indPeriodica", TextUtils2.booleanToYesNo(cardRef.getPeriodic()));
            params.put("periodicidad", TextUtils2.capitalizeWords(cardRef.getPeriodicity()));
            params.put("fechaVencimiento", DateUtils.formatIsoDate(cardRef.getDueDate()));
            // When the receipt count is null, the key is still put, with a null value.
            params.put("numRecibos", cardRef.getReceiptCount() != null ? cardRef.getReceiptCount().toString() : null);
            params.put("importeVencimiento", AmountFormatter.formatFixed(cardRef.getDueAmount()));
            params.put("periodicidadCrecimiento", TextUtils2.capitalizeWords(cardRef.getGrowthPeriodicity()));
            params.put("fechaRevisionCrecimiento", DateUtils.formatIsoDate(cardRef.getGrowthReviewDate()));
            params.put("importeCrecimiento", AmountFormatter.formatFixed(cardRef.getGrowthAmount()));
            params.put("porcentajeCrecimiento", AmountFormatter.formatFixed(cardRef.getGrowthPercentage()));
            params.put("tipoTarjeta", cardRef.getCardType());
            params.put("modalidadPago", cardRef.getPaymentMode());
        }
    }
}
