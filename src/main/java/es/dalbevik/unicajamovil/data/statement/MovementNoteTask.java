/*
 * Fetches the latest movements for the account set through setAccountId, passing the movement note
 * along. The inherited StatementTask transform builds the MovementList.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

public class MovementNoteTask extends StatementTask {

	/**
	 * Stays null unless setMovementNote is called, and fetch passes it through as it is.
	 */
	private String movementNote = null;

	/**
	 * Constructor.
	 *
	 * @param context The context
	 */
	public MovementNoteTask(Context context) {
		super(context);
	}

	@Override
	public BaseResponse fetch(Void... params) {
		return AccountRepositoryFactory.create(context).getLatestMovements(getAccountId(), movementNote);
	}

	public void setMovementNote(String ptdNote) {
		this.movementNote = ptdNote;
	}

}
