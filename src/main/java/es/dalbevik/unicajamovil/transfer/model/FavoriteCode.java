/*
 * Serializable holder for a single favorite code String, plus a nested enum that pairs each
 * transfer scope with a one-letter code.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;

/**
 * Favorite transfer code details.
 */
public class FavoriteCode implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getCode gives the letter for a scope, e.g. INTERNACIONAL.getCode() returns "X". There is no
     * reverse lookup from letter to constant here.
     */
    public static enum TransferScope {
        NACIONAL("I"),
        INTERNACIONAL("X"),
        CCC("C");

        private String code;

        private TransferScope(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
