/*
 * Loads the retentions of one account and turns each into an OperationDetail for display as a
 * movement. As a RepositoryTask, it fetches a RetentionsResponse from the account repository and
 * then passes it to transform, which maps every Retention through toMovement. setAccount supplies
 * the account that fetch queries, so it has to be called before the task runs, or null is passed
 * to the repository.
 */
package es.dalbevik.unicajamovil.movements.loader;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.movement.model.Retention;
import es.dalbevik.unicajamovil.movement.model.RetentionsResponse;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

import java.util.ArrayList;
import java.util.List;

public class MovementListLoader extends RepositoryTask<List<OperationDetail>, RetentionsResponse> {

    /**
     * Account identifier given to getRetentions. It is set only through setAccount.
     */
    private String account;

    /**
     * Constructor por defecto
     *
     * @param context
     *            Contexto
     */
    public MovementListLoader(Context context) {
        super(context);
    }

    /**
     * Creates a repository from the context on each fetch and requests the retentions of the
     * current account.
     */
    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return AccountRepositoryFactory.create(context).getRetentions(account);
    }

    /**
     * A null retentions list yields an empty list. Otherwise the output keeps the response order,
     * one movement per retention.
     */
    @Override
    public List<OperationDetail> transform(RetentionsResponse response) {

        List<OperationDetail> list = new ArrayList<>(0);

        List<Retention> retentions = response.getRetentions();
        if (retentions != null) {
            for (Retention retention : retentions) {
                list.add(toMovement(retention));
            }
        }

        return list;
    }

    /**
     *
     * @param retention Objeto Retention
     * @return devuelve el movimiento
     */
    public static OperationDetail toMovement(Retention retention) {
        // Maps the start date to the operation date and the due date to the value date. The client
        // installment becomes the note, and the accrued interest becomes the owner.
        OperationDetail movement = new OperationDetail();
        movement.setOperationDate(DateUtils.parseDate(retention.getStartDate()));
        movement.setConcept(retention.getConcept());
        movement.setCode(retention.getOperationCode());
        movement.setValueDate(DateUtils.parseDate(retention.getDueDate()));
        movement.setNote(retention.getClientInstallment());
        movement.setOwner(retention.getAccruedInterest());

        Balance balance = new Balance();
        // The amounts arrive as strings and go through Double.parseDouble, so "12.50" becomes
        // 12.5. A null amount throws NullPointerException, and a comma decimal such as "12,50"
        // throws NumberFormatException.
        balance.setAmountValue(Double.parseDouble(retention.getRetentionAmount().getAmount()));
        balance.setCurrencyCode(retention.getRetentionAmount().getCurrency());
        movement.setAmount(balance);
        // A new Balance is created so that the movement's amount and balance are separate objects.
        balance = new Balance();
        balance.setAmountValue(Double.parseDouble(retention.getTotalAmount().getAmount()));
        balance.setCurrencyCode(retention.getTotalAmount().getCurrency());
        movement.setBalance(balance);

        return movement;
    }

    /**
     * Must be called before the task executes so that fetch queries the intended account.
     */
    public void setAccount(String account) {
        this.account = account;
    }
}
