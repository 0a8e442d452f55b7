/*
 * Contract for loading a list of Beneficiary for a CardOperation. This Beneficiary is the
 * transfer.model type, not the remote.dto class of the same name.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.CardOperation;

import java.util.List;

public interface TransferListLoader {
    void loadTransfers(CardOperation operation, LiveData<List<Beneficiary>> beneficiaries,
                       LiveData<ServiceError> serviceError);
}
