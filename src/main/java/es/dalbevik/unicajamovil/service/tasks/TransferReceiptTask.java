/*
 * Fetches a transfer receipt from the bank service, passing along the bank code, branch, type and
 * account stored through the setters.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.SimpleTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;

public class TransferReceiptTask extends SimpleTask {
    /**
     * type and account start as null explicitly, and bankCode and branch default to null, so any
     * value left unset is sent as null.
     */
    private String type = null;
    private String bankCode;
    private String branch;
    private String account = null;

    public TransferReceiptTask(final Context context) {
        super(context);
    }

    public void setBankCode(final String bankCode) {
        this.bankCode = bankCode;
    }

    public void setAccount(final String account) {
        this.account = account;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setBranch(final String branch) {
        this.branch = branch;
    }

    @Override
    public BaseResponse fetch(Void... params) {
        // The service call takes the bank code and branch before the type and account, which
        // differs from the order the fields are declared in.
        return BankServiceFactory.create(context).getTransferReceipt(bankCode, branch, type, account);
    }
}
