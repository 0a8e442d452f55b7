/*
 * Contract for loading a list of BankInfo into a LiveData, with a LiveData<ServiceError> for
 * failures.
 */
package es.dalbevik.unicajamovil.remote.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.BankInfo;

import java.util.List;

public interface StatementListLoader {
    void loadStatements(LiveData<List<BankInfo>> bankInfoList, LiveData<ServiceError> serviceError);
}
