/*
 * Fetches one page of movements for the account id held in StatementTask, using the reference to
 * choose the page. The shared StatementTask transform maps the response into a MovementList.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

public class RemoveTask extends StatementTask {

    /**
     * Null unless setReference is called; fetch passes it to getMovementsPage as it is.
     */
    private String reference = null;
    /**
     * Constructor.
     *
     * @param context The context
     */
    public RemoveTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) {
        return AccountRepositoryFactory.create(context).getMovementsPage(getAccountId(), reference);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
