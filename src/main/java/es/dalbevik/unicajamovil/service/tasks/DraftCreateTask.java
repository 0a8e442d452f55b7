/*
 * Builds a key-value body from a TransferCreateRequest and sends it to the bank service's
 * validateOperation call. The status reply is then reduced to a Result that holds only its OK
 * code. The body is the state that fillRequest and fetch share. Each fillRequest call replaces it
 * with a fresh map, so values from an earlier fill never carry over.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferCreateRequest;
import es.dalbevik.unicajamovil.remote.dto.EmptyResponse;

/**
 * Saves a transfer as a draft. fillRequest must run before fetch, or a null body is sent to
 * validateOperation.
 */
public class DraftCreateTask
        extends RepositoryTask<Result, StatusResponse> {
    /**
     * Holds the request as string keys to values. Keys whose source object is null are left out of
     * the map rather than put with null values.
     */
    private EmptyResponse body;

    public DraftCreateTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // A service is obtained from the factory on every fetch, using the context inherited from
        // the base task.
        return BankServiceFactory.create(context).validateOperation(body);
    }

    @Override
    public Result transform(StatusResponse dto) {
        // Only the OK code is copied into the result message, and no other part of the status
        // reply is read here.
        Result result = new Result();
        result.setMessage(dto.getOkCode());
        return result;
    }

    public void fillRequest(TransferCreateRequest transfer) {
        body = new EmptyResponse();
        body.put("pppOrigen", transfer.getDescription());
        body.put("tipoProducto", transfer.getCurrency());
        body.put("cuentaDestino", transfer.getDestination());
        // The amount goes through AmountFormatter.formatFixed, so the body carries the formatter's
        // fixed form rather than the value as held in the request.
        body.put("importe", AmountFormatter.formatFixed(transfer.getAmount()));
        body.put("divisa", transfer.getOriginAccount());
        body.put("fechaEnvio", transfer.getDestinationAccount());
        body.put("modoEnvio", transfer.getAlias());
        body.put("modalidadPagoTarjeta", transfer.getNotes());
        body.put("indPeriodica", transfer.getBankCode());
        body.put("periodicidad", transfer.getSubject());
        // The four charge keys are added only when the source account is present. Without it they
        // are absent from the body, not sent as null.
        if (transfer.getSourceAccount() != null) {
            body.put("ordenante", transfer.getSourceAccount().getOrderer());
            body.put("porCuentaDe", transfer.getSourceAccount().getOnBehalfOf());
            body.put("concepto", transfer.getSourceAccount().getConcept());
            body.put("observacionesCargo", transfer.getSourceAccount().getObservations());
        }
        // The beneficiary name key is written in this block and read from the sender party, so it
        // is sent only when target data and the sender party are both present.
        if (transfer.getTargetData() != null) {
            if (transfer.getSenderParty() != null) {
                body.put("nombreBeneficiario", transfer.getSenderParty().getName());
            }
            body.put("bicSwiftBancoDestino", transfer.getTargetData().getBicSwift());
            body.put("nombreBancoDestino", transfer.getTargetData().getBankName());
            body.put("direccionBancoDestino", transfer.getTargetData().getBankAddress());
            body.put("poblacionBancoDestino", transfer.getTargetData().getBankCity());
            body.put("paisBancoDestino", transfer.getTargetData().getBankCountry());
            body.put("infoBancoDestino", transfer.getTargetData().getBankInfo());
            body.put("indGastosCompartidos", transfer.getTargetData().getSharedExpensesFlag());
        }
        // Address, city and country depend only on the sender party, so unlike the name they are
        // sent even when target data is missing. For example, if target data is null and a sender
        // party is present, these three keys are sent and nombreBeneficiario is not.
        if (transfer.getSenderParty() != null) {
            body.put("direccionBeneficiario", transfer.getSenderParty().getAddress());
            body.put("poblacionBeneficiario", transfer.getSenderParty().getCity());
            body.put("paisBeneficiario", transfer.getSenderParty().getCountry());
        }
    }
}
