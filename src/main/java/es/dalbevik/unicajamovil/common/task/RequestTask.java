/*
 * Sends the HTTP request described by an Endpoint given to setRequest. SimpleTask turns the reply
 * into a Document.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.Endpoint;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class RequestTask extends SimpleTask {

    /**
     * Must be set before execute, since fetch reads its method, URI and params on the worker
     * thread.
     */
    private Endpoint request;

    public RequestTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // 1 selects POST, 0 any other method
        int method = request!=null && "POST".equalsIgnoreCase(request.getMethod())? 1:0;
        // The POST match ignores case, so "post" also selects 1. The URI and params go through
        // unchanged.
        return ServiceFactory.create(context).sendRequest(method, request.getUri(), request.getParams());
    }

    public void setRequest(Endpoint request) {
        this.request = request;
    }

}
