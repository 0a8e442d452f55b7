package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.movement.model.MovementDetailResponse;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

/**
 * Fetches one movement's detail for an account and maps it to the app's AccountMovement.
 */
public class StatementDetailTask extends RepositoryTask<AccountMovement, MovementDetailResponse> {

    private String accountId;
    private String movementId = null;

    public StatementDetailTask(Context context) {
        super(context);
    }

	/**
     * @param accountId the accountId to set
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

	/**
	 * The parameter type is written by its full name because the imported AccountMovement is the
	 * result type.
	 */
	public static AccountMovement toStatementDetail(es.dalbevik.unicajamovil.movement.model.AccountMovement response) {
		AccountMovement detail = new AccountMovement();
		// Fields map by position, not name. For example, operation time goes to setStatus and
		// posting time goes to setConcept.
		detail.setOrigin(response.getIban());
		detail.setReceiver(response.getCcc());
		detail.setReference(response.getOperationCode());
		detail.setValueDate(DateUtils.parseDate(response.getOperationDate()));
		detail.setStatus(response.getOperationTime());
		detail.setBookingDate(DateUtils.parseDate(response.getPostingDate()));
		detail.setConcept(response.getPostingTime());
		detail.setDueDate(DateUtils.parseDate(response.getValueDate()));
		// The receipt flag ("S" when the movement has one) is what the detail screen reads as the
		// category to offer the receipt.
		detail.setCategory(response.getReceipt());
		detail.setFormattedAmount(response.getOffice());
		detail.setType(response.getConcept());
		detail.setNumber(response.getCategory());
		detail.setDescription(response.getMovementNumber());
		detail.setSubject(response.getAction());
		// Amount, original amount and balance are optional, and a null value leaves that field
		// unset. The objects holding the values must still be non-null.
		// The detail screen and its actions read the movement's amount as getBalance() (its sign tells an
		// emitted movement from a received one) and the balance after it as getAmount().
		if (response.getAmount().getAmount() != null) {
			detail.setBalance(new Balance(Double.valueOf(Double.parseDouble(response.getAmount().getAmount())),
					response.getAmount().getCurrency()));
		}
		if (response.getOriginalAmount().getAmount() != null) {
			detail.setAvailableBalance(new Balance(Double.valueOf(Double.parseDouble(response.getOriginalAmount().getAmount())),
					response.getOriginalAmount().getCurrency()));
		}
		if (response.getBalance().getAmount() != null) {
			detail.setAmount(new Balance(Double.valueOf(Double.parseDouble(response.getBalance().getAmount())),
					response.getBalance().getCurrency()));
		}
		return detail;
	}

    @Override
    public AccountMovement transform(MovementDetailResponse response) {
		// A null detail in the response throws inside toStatementDetail.
		return toStatementDetail(response.getDetail());
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return AccountRepositoryFactory.create(context).getMovementDetail(accountId, movementId);
    }

	/**
     * @param movementId the movementId to set
     */
    public void setMovementId(String movementId) {
        this.movementId = movementId;
    }
}
