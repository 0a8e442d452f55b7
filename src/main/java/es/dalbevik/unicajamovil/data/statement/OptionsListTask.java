/*
 * Supplies the fixed raw resource holding the movement type options, which RawResourceListTask
 * obtains through getResourceId.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.task.RawResourceListTask;

public class OptionsListTask extends RawResourceListTask {

    public OptionsListTask(Context context) {
        super(context);
    }

    @Override
    public int getResourceId() {
        return R.raw.options_list_movements_type;
    }
}
