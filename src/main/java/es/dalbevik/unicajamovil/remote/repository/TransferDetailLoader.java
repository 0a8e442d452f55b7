/*
 * Contract for loading a list of AccountCharge for a BalanceRequest, reporting failures through a
 * separate LiveData<ServiceError>; nothing is returned directly.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.remote.dto.BalanceRequest;

import java.util.List;

public interface TransferDetailLoader {

    void loadTransferDetails(BalanceRequest request, LiveData<List<AccountCharge>> accountCharges,
                             LiveData<ServiceError> serviceError);
}
