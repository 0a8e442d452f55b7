/*
 * Fetches the receipt of a periodic transfer from the bank service, using the key stored by
 * setKey.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.SimpleTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;

public class PeriodicTransferReceiptTask extends SimpleTask {
    /**
     * Starts null, so if setKey is never called, fetch passes null as the key.
     */
    private String key = null;

    public PeriodicTransferReceiptTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) {
        return BankServiceFactory.create(context).getPeriodicTransferReceipt(key);
    }

    public void setKey(String key) {
        this.key = key;
    }
}
