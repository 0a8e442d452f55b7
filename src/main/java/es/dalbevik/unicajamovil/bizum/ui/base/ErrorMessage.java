/*
 * Holds an error code, its message text and whether it may be dismissed. Values are set only by
 * the constructors and read through getters.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

public class ErrorMessage {

    private int code;
    private String message;
    private boolean dismissable;

    public ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
        // The two-argument form always marks the error as not dismissable.
        this.dismissable = false;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public ErrorMessage(int code, String message, boolean dismissable) {
        this.code = code;
        this.message = message;
        this.dismissable = dismissable;
    }
}
