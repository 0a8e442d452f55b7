/*
 * Pairs an AccountDetail result with a Boolean success flag. Both start null and are filled only
 * through setters, so a null success means it was never set.
 */
package es.dalbevik.unicajamovil.core.directaccess;

public class ServiceResult {
    private es.dalbevik.unicajamovil.common.model.AccountDetail result;

    private Boolean success;

    public es.dalbevik.unicajamovil.common.model.AccountDetail getResult() {
        return result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setResult(es.dalbevik.unicajamovil.common.model.AccountDetail result) {
        this.result = result;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
