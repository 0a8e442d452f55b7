/*
 * Declares the requests the data layer can start for accounts, movements and their options. Each
 * method takes its inputs plus two LiveData holders, one for the result and one for a
 * ServiceError, and returns nothing. Callers therefore observe those holders for the outcome
 * instead of reading a return value.
 */
package es.dalbevik.unicajamovil.data.launch;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.model.MovementList;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.movement.model.StringTriple;

import java.util.List;

public interface RequestLauncher {
    /**
     * In AsyncRequestLauncher the page value is used as a raw resource id for PageSizeTask, not as
     * a page index.
     */
    void loadPage(int page, LiveData<List<MenuItem>> data, LiveData<ServiceError> errorData);

    void loadAccounts(LiveData<List<MenuItem>> data, LiveData<ServiceError> errorData);

    /**
     * In AsyncRequestLauncher the product alias's id must be non-null here, while loadMovementNote
     * accepts a null id.
     */
    void loadAccountBalance(ProductAlias productAlias, LiveData<MovementList> data, LiveData<ServiceError> errorData);

    /**
     * Takes a StringTriple and yields a Result, not a MovementList like
     * loadAccountBalance.
     */
    void updateMovementCategory(StringTriple stringTriple, LiveData<Result> data, LiveData<ServiceError> errorData);

    void saveSchedule(FilterParams filterParams, LiveData<MovementList> data, LiveData<ServiceError> errorData);

    void loadMovementTypes(String account, LiveData<List<OperationDetail>> data, LiveData<ServiceError> errorData);

    void loadStatementDetail(String accountId, String movementId, LiveData<AccountMovement> data, LiveData<ServiceError> errorData);

    void loadMovementNote(ProductAlias productAlias, LiveData<MovementList> value, LiveData<ServiceError> error);

    void removeSchedule(String accountId, String movementId, LiveData<Document> data, LiveData<ServiceError> errorData);

}
