/*
 * Enum of four transfer types, each with a one-letter code, with lookups from constant to code and
 * from code back to constant.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Transfer types.
 */
public enum TransferType {
    PROPIA("P"),
    SEPA("S"),
    SWIFT("W"),
    TRASPASO("T");

    private String code;

    TransferType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares by code rather than identity; since the four codes differ, this matches this ==
     * other. A null argument returns false instead of throwing.
     */
    public boolean hasSameCode(TransferType other) {
        if (other == null) {
            return false;
        }
        return this.getCode().equals(other.getCode());
    }

    /**
     * Maps a code back to its constant, e.g. "W" gives SWIFT. Null, an unknown letter or lowercase
     * "w" all give null, so callers must check the result.
     */
    public static TransferType fromCode(String code) {
        TransferType result = null;
        if (code != null) {
            switch (code) {
                case "P":
                    result = PROPIA;
                    break;
                case "S":
                    result = SEPA;
                    break;
                case "W":
                    result = SWIFT;
                    break;
                case "T":
                    result = TRASPASO;
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
