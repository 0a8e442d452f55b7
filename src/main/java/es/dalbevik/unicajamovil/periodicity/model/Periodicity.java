package es.dalbevik.unicajamovil.periodicity.model;

/**
 * Enumeration of the periodicity
 */
public enum  Periodicity {
    /**
     * The one-letter codes are the values other code reads through getCode. Each code differs from
     * every other, so changing one alters what is matched.
     */
    WEEKLY("W") , DECENNIAL("D"), BIWEEKLY("Q"), MONTHLY("M"), BIMONTHLY("B"), QUARTERLY("T"), BIANNUAL("S"), ANNUAL("A"), NOT_DEFINED("N");

    private final String code;

    /**
     * Constructor
     * @param code of the periodicity
     */
    private Periodicity(final String code){
        this.code = code;
    }

    /**
     * Get the code
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Get the periodicity from the index
     * @param index of the periodicity
     * @return the periodicity
     */
    public static Periodicity fromIndex(final Integer index){
        switch (index){
            case 0:
                return WEEKLY;
            case 1:
                return DECENNIAL;
            case 2:
                return BIWEEKLY;
            case 3:
                return MONTHLY;
            case 4:
                return BIMONTHLY;
            case 5:
                return QUARTERLY;
            case 6:
                return BIANNUAL;
            case 7:
                return ANNUAL;
            default:
                return NOT_DEFINED;
        }
    }
}
