/*
 * Asks the auth client to select the contract named by accountId, then turns a LoginResponse into
 * one Movement for that contract. setAccountId must be called before fetch, because fetch sends
 * the field to selectContract and transform matches contract numbers against it. transform also
 * hands the response's PSD identification id to TppRedirectManager. It then attaches the service
 * codes, last access time, user name and remember-user flag to the Movement.
 */
package es.dalbevik.unicajamovil.loader;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.CodeEntry;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ContractResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.ServiceDataDto;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Concreta los datos del contrato
 */
public class AccountDetailTask extends RepositoryTask<Movement, LoginResponse> {

    /**
     * Contract number to select and to look for among the returned contracts; a contract matches
     * only when its number is equal to this string.
     */
    private String accountId;

    /**
     * Instancia el cargador de detalles de contrato
     *
     * @param context contexto padre
     */
    public AccountDetailTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... arg0) throws UnicajaBancoException {
        // A new client is built from the task's context on each call, and accountId is passed
        // unchanged.
        BaseResponse response = AuthClientFactory.create(context).selectContract(accountId);
        return response;
    }

    @Override
    public Movement transform(LoginResponse serviceModel) {
        // The redirect confirmation is stored before any contract matching, so it is set whether
        // or not a contract matches.
        if (serviceModel != null) {
            TppRedirectManager.setConfirmation(serviceModel.getPsdIdentificationId());
        }
        Movement model = null;
        // A null response or a null contract list skips the whole build, and transform returns
        // null.
        List<ContractResponse> contracts = serviceModel != null ? serviceModel.getContracts() : null;
        if (contracts != null) {
            // Each service becomes one CodeEntry of code and data, in the response's order; the
            // Movement built below receives this list.
            List<CodeEntry> entries = new ArrayList<>();
            for (ServiceDataDto service : serviceModel.getServices()) {
                entries.add(new CodeEntry(service.getServiceCode(), service.getServiceData()));
            }
            for (ContractResponse dto : serviceModel.getContracts()) {
                // Example: with contracts A and B and accountId B, A is skipped and the Movement
                // is built from B; the break below stops the loop at the first match.
                if (dto.getContractNumber().equals(accountId)) {
                    model = new Movement(
                            dto.getContractNumber(),
                            dto.getContractDescription(),
                            dto.getProfile(),
                            dto.getAvatar(),
                            DateUtils.parseDateTime(serviceModel.getLastAccess()),
                            entries,
                            dto.getContractAlias());
                    model.setCategory(serviceModel.getUserName());
                    // Returned is true only when the remember-user value equals S in either case,
                    // so s counts too; any other value, or null, gives false.
                    model.setReturned("S".equalsIgnoreCase(serviceModel.getRememberUser()));
                }
                if (model != null) {
                    break;
                }
            }
            // The person code comes from the response itself, not from the matched contract.
            model.setNote(serviceModel.getPersonCode());
        }
        return model;
    }

    /**
     * Must be called before fetch; transform also reads it when matching.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
