/*
 * Works like OptionsListTask, except that the raw resource id is chosen at run time through
 * setPageSize instead of being fixed.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.task.RawResourceListTask;

public class PageSizeTask extends RawResourceListTask {

    /**
     * Defaults to 0 when setPageSize is never called, and getResourceId then returns 0.
     */
    int pageSize;

    public PageSizeTask(Context context) {
        super(context);
    }

    @Override
    public int getResourceId() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
