/*
 * Sends an edited favourite transfer to the bank service and returns the reply's OK code as a
 * Result. fillRequest copies TransferData into the key-value map held in requestParams. fetch then
 * posts that map through the service's cancelSubmission call. The map has the same keys and
 * sources as the one FavoriteCreateTask builds, plus two leading keys, idFavorita and
 * tipoRegistro, taken from the account number and payment method.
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
 * Modifies a favourite transfer. fillRequest must run before the task executes, because fetch sends
 * requestParams as it stands and the field starts out unset.
 */
@SuppressWarnings("unchecked")
public class FavoriteUpdateTask extends RepositoryTask<Result, StatusResponse> {
    /**
     * Null until fillRequest runs. Each later fill replaces the whole map.
     */
    private EmptyRequest requestParams;

    public FavoriteUpdateTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // The map is handed to the service as it stands, and this task adds no keys at send time.
        return BankServiceFactory.create(context).cancelSubmission(requestParams);
    }

    @Override
    public Result transform(StatusResponse response) {
        // Only the OK code is read from the reply.
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }


    public void fillRequest(TransferData transferData) {
        requestParams = new EmptyRequest();
        // These two keys come first and are the only ones that differ from the create task's body.
        // The rest use the same key names and the same getters.
        requestParams.put("idFavorita", transferData.getAccountNumber());
        requestParams.put("tipoRegistro", transferData.getPaymentMethod());
        requestParams.put("nombreFavorita", transferData.getIban());
        requestParams.put("pppOrigen", transferData.getDescription());
        requestParams.put("tipoProducto", transferData.getConcept());
        requestParams.put("cuentaDestino", transferData.getBankName());
        requestParams.put("importe", transferData.getBranch());
        requestParams.put("divisa", transferData.getSwift());
        requestParams.put("fechaEnvio", transferData.getCountryCode());
        requestParams.put("modoEnvio", transferData.getHolder());
        requestParams.put("modalidadPagoTarjeta", transferData.getTaxId());
        requestParams.put("indTransferenciaPeriodica", transferData.getEmail());
        requestParams.put("periodicidad", transferData.getPhone());

        // The nested groups are optional. When the origin account, beneficiary or sender is null,
        // its keys are not put at all, so the request lacks them entirely instead of carrying
        // nulls.
        if (transferData.getOriginAccount() != null) {
            requestParams.put("ordenante", transferData.getOriginAccount().getOrderer());
            requestParams.put("porCuentaDe", transferData.getOriginAccount().getOnBehalfOf());
            requestParams.put("concepto", transferData.getOriginAccount().getConcept());
            requestParams.put("observacionesCargo", transferData.getOriginAccount().getObservations());
        }
        if (transferData.getBeneficiary() != null) {
            requestParams.put("bicswiftBancoDestino", transferData.getBeneficiary().getBicSwift());
            requestParams.put("nombreBancoDestino", transferData.getBeneficiary().getBankName());
            requestParams.put("direccionBancoDestino", transferData.getBeneficiary().getBankAddress());
            requestParams.put("poblacionBancoDestino", transferData.getBeneficiary().getBankCity());
            requestParams.put("paisBancoDestino", transferData.getBeneficiary().getBankCountry());
            requestParams.put("infoBancoDestino", transferData.getBeneficiary().getBankInfo());
            requestParams.put("indGastosCompartidos", transferData.getBeneficiary().getSharedExpensesFlag());
        }
        // Unlike in the draft task, the beneficiary name here depends only on the sender, so it is
        // sent whenever the sender is present.
        if (transferData.getSender() != null) {
            requestParams.put("nombreBeneficiario", transferData.getSender().getName());
            requestParams.put("direccionBeneficiario", transferData.getSender().getAddress());
            requestParams.put("poblacionBeneficiario", transferData.getSender().getCity());
            requestParams.put("paisBeneficiario", transferData.getSender().getCountry());
        }

    }
}
