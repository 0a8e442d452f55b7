/*
 * Declares two loads that return nothing directly; each result or error goes through the LiveData
 * objects the caller passes in.
 */
package es.dalbevik.unicajamovil.movement.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;

public interface MovementRepository {

    void loadData(String value, LiveData<Account> data, LiveData<ServiceError> errorData);
    /**
     * The start and end dates are passed through as raw strings, with no parsing or range check at
     * this level.
     */
    void loadMovementsInRange(String accountNumber, String startDate, String endDate,
                              LiveData<Result> data, LiveData<ServiceError> errorData);

}
