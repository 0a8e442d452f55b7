/*
 * Fetches the movements that match a FilterParams and maps them through the shared StatementTask
 * transform.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.app.Application;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

public class ScheduleTask extends StatementTask {

    private FilterParams schedule;

    public ScheduleTask(Application application) {
        super(application);
    }

    @Override
    public BaseResponse fetch(Void... params) {
        // Copying the filter's first value into the account id before fetching lets transform
        // record it in the MovementList. With a null filter the account id keeps any earlier
        // value, and getMovements receives null.
        if (schedule != null) {
            setAccountId(schedule.getFirst());
        }
        return AccountRepositoryFactory.create(context).getMovements(schedule);
    }

    public void setSchedule(FilterParams filterParams) {
        this.schedule = filterParams;
    }
}
