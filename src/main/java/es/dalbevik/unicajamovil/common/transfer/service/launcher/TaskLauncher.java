/*
 * Starts account and transfer loads. Callers pass the filters plus one LiveData for the result and
 * one for the error. Nothing is returned; the outcome arrives later through those LiveData
 * objects.
 */
package es.dalbevik.unicajamovil.common.transfer.service.launcher;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;

import java.util.List;

public interface TaskLauncher {
    /**
     * In AsyncTaskLauncher, a null or empty statuses array means no status filtering.
     */
    void loadAccounts(Account.Status[] accountStatuses, LiveData<List<Account>> data, LiveData<ServiceError> errorData);
    void loadTransfers(Card.CardKind[] cardKinds, Card.ActivationState categoryFilter, Card.CancellationState stateFilter, Boolean isUrgent, LiveData<List<Card>> data, LiveData<ServiceError> errorData);
}
