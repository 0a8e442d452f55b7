/*
 * Base class for tasks whose responses are movement lists: subclasses supply fetch, and transform
 * here turns a MovementsResponse into a MovementList. The account id is the only state shared with
 * subclasses, through setAccountId and getAccountId. transform copies that id into the list, so it
 * has to be set before the task runs for the list to carry it.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.MovementList;
import es.dalbevik.unicajamovil.model.Position;
import es.dalbevik.unicajamovil.movement.model.DetailedMovement;
import es.dalbevik.unicajamovil.movement.model.LastMovement;
import es.dalbevik.unicajamovil.movement.model.MovementsResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class StatementTask extends RepositoryTask<MovementList, MovementsResponse> {

    private String accountId;

    protected StatementTask(Context context) {
        super(context);
    }

    @Override
    public MovementList transform(MovementsResponse response) {
        MovementList movementList = new MovementList();
        // The account id set before the task ran is stored through setPageSize, and is null if
        // none was set.
        movementList.setPageSize(accountId);
        // A null movements list leaves the accounts unset rather than empty, while an empty list
        // from the response gives an empty accounts list.
        if (response.getMovements() != null) {
            List<AccountDetail> accountDetails = new ArrayList<AccountDetail>(0);
            List<DetailedMovement> movements = response.getMovements();
            if (movements != null) {
                for (DetailedMovement detailedMovement : movements) {
                    accountDetails.add(toMovement(detailedMovement));
                }
            }
            movementList.setAccounts(accountDetails);
        }
        // The noData value becomes the next key only when present; otherwise the MovementList
        // keeps its own default.
        if (response.getNoData() != null) {
            movementList.setNextKey(response.getNoData());
        }
        if (response.getMoreMovements() != null) {
            movementList.setPosition(toCurrency(response.getMoreMovements()));
        }
        return movementList;
    }

    private static AccountDetail toMovement(DetailedMovement detailedMovement) {
        AccountDetail accountDetail = new AccountDetail();
        accountDetail.setHolder(detailedMovement.getMovementNumber());
        accountDetail.setIban(detailedMovement.getConcept());
        accountDetail.setDate(DateUtils.parseDate(detailedMovement.getOperationDate()));
        // Both amounts are parsed from strings, so "-12.50" becomes -12.5, and a null or
        // non-numeric string throws out of the transform.
        accountDetail.setBalance(new Balance(Double.valueOf(Double.parseDouble(detailedMovement.getAmount().getAmount())), detailedMovement.getAmount().getCurrency()));
        accountDetail.setAvailableBalance(new Balance(Double.valueOf(Double.parseDouble(detailedMovement.getBalance().getAmount())), detailedMovement.getBalance().getCurrency()));
        accountDetail.setAlias(detailedMovement.getReceipt());
        accountDetail.setCurrency(detailedMovement.getCategory());
        return accountDetail;
    }

    private static Position toCurrency(LastMovement currency) {
        Position position = null;
        // Example: lastMovementNumber "25" gives a Position with index 25. A null number returns a
        // null position, and non-integer text throws NumberFormatException.
        if (currency.getLastMovementNumber() != null) {
            position = new Position();
            position.setIndex(Integer.parseInt(currency.getLastMovementNumber()));
        }
        return position;
    }

	/**
     * @param accountId the accountId to set
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
    	return this.accountId;
    }
}
