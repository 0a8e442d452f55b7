/*
 * Supplies RawResourceListTask with the raw resource options_list_commissions through its only
 * override, so the options come from that resource.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.task.RawResourceListTask;

public class CommissionsOptionsTask extends RawResourceListTask {
    public CommissionsOptionsTask(Context context) {
        super(context);
    }

    @Override
    public int getResourceId() {
        return R.raw.options_list_commissions;
    }
}
