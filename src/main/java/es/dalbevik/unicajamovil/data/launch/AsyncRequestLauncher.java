/*
 * Starts the background work behind every RequestLauncher request, holding only the Application
 * that each task uses as its context. Every method follows the same order: it builds a new task,
 * gives it the LiveData for the result and the LiveData for errors, and copies the request values
 * into it through setters. Only then does it call execute. A new task object is made on each call
 * and never kept, so values set for one request cannot carry over into another.
 */
package es.dalbevik.unicajamovil.data.launch;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.data.account.MovementCategoryUpdateTask;
import es.dalbevik.unicajamovil.data.statement.MovementNoteTask;
import es.dalbevik.unicajamovil.data.statement.OptionsListTask;
import es.dalbevik.unicajamovil.data.statement.PageSizeTask;
import es.dalbevik.unicajamovil.data.statement.RemoveTask;
import es.dalbevik.unicajamovil.data.statement.ScheduleTask;
import es.dalbevik.unicajamovil.data.statement.StatementDetailTask;
import es.dalbevik.unicajamovil.data.statement.TransferTask;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.model.MovementList;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.movement.model.StringTriple;
import es.dalbevik.unicajamovil.movements.loader.MovementListLoader;

import java.util.List;

public class AsyncRequestLauncher implements RequestLauncher {

    /**
     * An Application is required here rather than any Context, because the ScheduleTask
     * constructor accepts only an Application.
     */
    private Application application;

    public AsyncRequestLauncher(Application application) {
        this.application = application;
    }

    @Override
    public void saveSchedule(FilterParams filterParams, LiveData<MovementList> data, LiveData<ServiceError> errorData) {
        // ScheduleTask reads the account id from the filter's first value when it fetches, so no
        // separate account setter is called here.
        ScheduleTask transferTask = new ScheduleTask(application);
        transferTask.setData(data);
        transferTask.setErrorData(errorData);
        transferTask.setSchedule(filterParams);
        transferTask.execute();
    }

    @Override
    public void loadMovementNote(ProductAlias productAlias, LiveData<MovementList> data, LiveData<ServiceError> errorData) {
        MovementNoteTask movementNoteTask = new MovementNoteTask(application);
        movementNoteTask.setData(data);
        movementNoteTask.setErrorData(errorData);
        // The alias is used as the account id. The product id, when present, is passed as its
        // string form as the movement note; with no product id the note stays null and reaches
        // getLatestMovements as null.
        movementNoteTask.setAccountId(productAlias.getAlias());
        if (productAlias.getProductId() != null) {
            movementNoteTask.setMovementNote(productAlias.getProductId().toString());
        }
        movementNoteTask.execute();
    }

    @Override
    public void loadMovementTypes(String account, LiveData<List<OperationDetail>> data, LiveData<ServiceError> errorData) {
        MovementListLoader movementListLoader = new MovementListLoader(application);
        movementListLoader.setData(data);
        movementListLoader.setErrorData(errorData);
        movementListLoader.setAccount(account);
        movementListLoader.execute();
    }

    @Override
    public void removeSchedule(String accountId, String movementId, LiveData<Document> data, LiveData<ServiceError> errorData) {
        // TransferTask fetches the receipt for this account and movement from the repository, and
        // the outcome is published through the Document LiveData.
        TransferTask transferTask = new TransferTask(application);
        transferTask.setData(data);
        transferTask.setErrorData(errorData);
        transferTask.setAccountId(accountId);
        transferTask.setMovementId(movementId);
        transferTask.execute();
    }

    @Override
    public void loadStatementDetail(String accountId, String movementId, LiveData<AccountMovement> data, LiveData<ServiceError> errorData) {
        // StatementDetailTask fetches the movement detail and maps it into an AccountMovement for
        // the data LiveData.
        StatementDetailTask transferTask = new StatementDetailTask(application);
        transferTask.setData(data);
        transferTask.setErrorData(errorData);
        transferTask.setAccountId(accountId);
        transferTask.setMovementId(movementId);
        transferTask.execute();

    }

    @Override
    public void loadAccountBalance(ProductAlias productAlias, LiveData<MovementList> data, LiveData<ServiceError> errorData) {
        // RemoveTask requests a movements page with the alias as account id and the product id as
        // page reference; unlike loadMovementNote there is no null check here, so productId must
        // be set or toString throws NullPointerException.
        RemoveTask movementsTask = new RemoveTask(application);
        movementsTask.setData(data);
        movementsTask.setErrorData(errorData);
        movementsTask.setAccountId(productAlias.getAlias());
        movementsTask.setReference(productAlias.getProductId().toString());
        movementsTask.execute();
    }

    @Override
    public void loadAccounts(LiveData<List<MenuItem>> data, LiveData<ServiceError> errorData) {
        OptionsListTask optionsListTask = new OptionsListTask(application);
        optionsListTask.setData(data);
        optionsListTask.setErrorData(errorData);
        // The task extends the raw RepositoryTask: the array must be a Void[] or doInBackground fails its cast.
        optionsListTask.execute(new Void[0]);
    }

    @Override
    public void loadPage(int page, LiveData<List<MenuItem>> data, LiveData<ServiceError> errorData) {
        // The int is handed to PageSizeTask as a raw resource id, so callers must pass the id of
        // an existing raw resource.
        PageSizeTask pageSizeTask = new PageSizeTask(application);
        pageSizeTask.setData(data);
        pageSizeTask.setErrorData(errorData);
        pageSizeTask.setPageSize(page);
        pageSizeTask.execute(new Void[0]);

    }

    @Override
    public void updateMovementCategory(StringTriple stringTriple, LiveData<Result> data, LiveData<ServiceError> errorData) {
        // The data LiveData receives a Result whose message is the status response's OK code.
        MovementCategoryUpdateTask categoryUpdateTask = new MovementCategoryUpdateTask(application);
        categoryUpdateTask.setData(data);
        categoryUpdateTask.setErrorData(errorData);
        // The triple is read as account number, movement number, then category, the order setParams
        // expects.
        categoryUpdateTask.setParams(stringTriple.getFirst(), stringTriple.getSecond(), stringTriple.getThird());
        categoryUpdateTask.execute();
    }
}
