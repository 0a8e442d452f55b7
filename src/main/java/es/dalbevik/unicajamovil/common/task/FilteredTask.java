/*
 * Fetches a document from the path given to setFilter, through a service built with this task's
 * cache flag. SimpleTask turns the reply into a Document.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class FilteredTask extends SimpleTask {

    /**
     * The only constructor always overwrites this default.
     */
    private boolean cacheEnabled = true;
    private String filter;



    public FilteredTask(Context context, boolean cacheEnabled) {
        super(context);
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.createWithOptions(context,false,cacheEnabled).getByUrl(filter);
    }

    /**
     * Must be called before execute; the path is passed unchanged to getByUrl on the worker
     * thread.
     */
    public void setFilter(String path) {
        this.filter = path;
    }
}
