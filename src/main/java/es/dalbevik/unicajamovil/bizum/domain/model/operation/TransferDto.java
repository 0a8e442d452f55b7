package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import java.io.Serializable;

/**
 * Result of cancelling or rejecting an operation.
 */
public class TransferDto implements Serializable {

    private String okCode;

    public String getOkCode() {
        return okCode;
    }

    public void setOkCode(String okCode) {
        this.okCode = okCode;
    }

    /**
     * The value handed to the listener: the result code.
     */
    public String build() {
        return okCode;
    }

}
