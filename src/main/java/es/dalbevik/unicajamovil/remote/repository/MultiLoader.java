/*
 * Contract with two loads: a list of TransferOptions with no input, and a single Amount computed
 * from an ExchangeAmount request. Each load reports errors through its own LiveData<ServiceError>.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.Amount;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.remote.dto.ExchangeAmount;

import java.util.List;

public interface MultiLoader {

    void loadItems(LiveData<List<TransferOptions>> options, LiveData<ServiceError> serviceError);

    void loadTransferItems(ExchangeAmount request, LiveData<Amount> amount,
                           LiveData<ServiceError> serviceError);
}
