/*
 * Calls checkAlive and returns a Result whose message is the response's OK code. TimestampTask
 * reuses this transform and adds a timestamp.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public class SnapshotTask extends RepositoryTask<Result, StatusResponse> {

    public SnapshotTask(Context context) {
        super(context);
    }

    @Override
    public StatusResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).checkAlive();
    }

    @Override
    public Result transform(StatusResponse response) {
        Result ret = new Result();
        // Only the OK code is copied; the timestamp is filled by TimestampTask.
        ret.setMessage(response.getOkCode());
        return ret;
    }
}
