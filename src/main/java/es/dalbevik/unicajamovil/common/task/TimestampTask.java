/*
 * Like SnapshotTask, but the reply comes from checkAliveWithHeaders and the Result also carries
 * the response's timestamp. It extends the parent's transform instead of replacing it.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public class TimestampTask extends SnapshotTask {
    public TimestampTask(Context context) {
        super(context);
    }

    @Override
    public StatusResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).checkAliveWithHeaders();
    }

    @Override
    public Result transform(StatusResponse response) {
        // Reusing the parent's transform keeps the OK-code mapping in one place before the
        // timestamp is added.
        Result result = super.transform(response);
        result.setTimestamp(response.getTimestamp());
        return result;
    }
}
