/*
 * Turns a TransferData into a flat key-value body, sends it through the bank service's
 * submitOperation call, and reports back only the OK code of the status reply. fillRequest fills
 * the body field that fetch later sends, so both must run in that order on the same task instance.
 * The body uses the same keys and sources as FavoriteUpdateTask's body, minus that task's two
 * leading keys.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferData;
import es.dalbevik.unicajamovil.remote.dto.EmptyRequest;

/**
 * Adds a favourite through submitOperation. fillRequest must run first, or a null body is sent.
 */
public class FavoriteCreateTask
        extends RepositoryTask<Result, StatusResponse> {

    /**
     * Recreated on every fillRequest call, so a second fill discards all keys from the first.
     */
    private EmptyRequest body;

    public FavoriteCreateTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // A service is built from the context on each call. Apart from body, no state carries from
        // one fetch to the next.
        return BankServiceFactory.create(context).submitOperation(body);
    }

    @Override
    public Result transform(StatusResponse dto) {
        Result result = new Result();
        result.setMessage(dto.getOkCode());
        return result;
    }

    public void fillRequest(TransferData transferData) {
        body = new EmptyRequest();
        // These base keys are read straight from the TransferData getters. Unlike in the draft
        // task, the amount key here is not passed through AmountFormatter.
        body.put("nombreFavorita", transferData.getIban());
        body.put("pppOrigen", transferData.getDescription());
        body.put("tipoProducto", transferData.getConcept());
        body.put("cuentaDestino", transferData.getBankName());
        body.put("importe", transferData.getBranch());
        body.put("divisa", transferData.getSwift());
        body.put("fechaEnvio", transferData.getCountryCode());
        body.put("modoEnvio", transferData.getHolder());
        body.put("modalidadPagoTarjeta", transferData.getTaxId());
        body.put("indTransferenciaPeriodica", transferData.getEmail());
        body.put("periodicidad", transferData.getPhone());
        // Each of the three nested groups is copied only when its object is present. A missing
        // origin account, beneficiary or sender drops that whole set of keys.
        if (transferData.getOriginAccount() != null) {
            body.put("ordenante", transferData.getOriginAccount().getOrderer());
            body.put("porCuentaDe", transferData.getOriginAccount().getOnBehalfOf());
            body.put("concepto", transferData.getOriginAccount().getConcept());
            body.put("observacionesCargo", transferData.getOriginAccount().getObservations());
        }
        if (transferData.getBeneficiary() != null) {
            body.put("bicswiftBancoDestino", transferData.getBeneficiary().getBicSwift());
            body.put("nombreBancoDestino", transferData.getBeneficiary().getBankName());
            body.put("direccionBancoDestino", transferData.getBeneficiary().getBankAddress());
            body.put("poblacionBancoDestino", transferData.getBeneficiary().getBankCity());
            body.put("paisBancoDestino", transferData.getBeneficiary().getBankCountry());
            body.put("infoBancoDestino", transferData.getBeneficiary().getBankInfo());
            body.put("indGastosCompartidos", transferData.getBeneficiary().getSharedExpensesFlag());
        }
        // The beneficiary name travels with the sender's address details. It is sent whenever the
        // sender is present, whether or not beneficiary bank data exists.
        if (transferData.getSender() != null) {
            body.put("nombreBeneficiario", transferData.getSender().getName());
            body.put("direccionBeneficiario", transferData.getSender().getAddress());
            body.put("poblacionBeneficiario", transferData.getSender().getCity());
            body.put("paisBeneficiario", transferData.getSender().getCountry());
        }
    }
}
