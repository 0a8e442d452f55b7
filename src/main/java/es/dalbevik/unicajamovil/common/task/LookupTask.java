/*
 * Requests a reference for a reference id and alias through the service factory's sendSms call,
 * then wraps the returned reference text in a Title. Both setters must be called before fetch
 * runs, because fetch passes the fields as they stand, nulls included.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ReferenceResponse;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;

/**
 * Asynchronously look up the reference for the given reference id and alias.
 */
public class LookupTask extends RepositoryTask<Title, ReferenceResponse> {
    /**
     * Set through setReferenceId and sent unchanged as the first sendSms argument.
     */
    private String referenceId;

    private String alias;

    public LookupTask(Context context) {
        super(context);
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).sendSms(referenceId, alias);
    }

    @Override
    public Title transform(ReferenceResponse response) {
        final Title title = new Title();
        title.setText(response.getReference());
        return title;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
