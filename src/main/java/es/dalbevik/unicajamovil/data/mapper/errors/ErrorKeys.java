/*
 * Translates a four-letter operation error code into a message key by looking it up in a fixed
 * table of twenty entries. Each key is operation_error_ followed by the code in lower case, for
 * example MSDP gives operation_error_msdp.
 */
package es.dalbevik.unicajamovil.data.mapper.errors;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps operation error codes to their message keys
 */

public class ErrorKeys {

    public static String toErrorKey(String code){
        // The table is a local map rebuilt with twenty insertions on every call, so it is never
        // shared or changed between calls.
        Map<String, String> map = new HashMap<>();

        map.put("MSDP","operation_error_msdp");
        map.put("TXDP","operation_error_txdp");
        map.put("RJVL","operation_error_rjvl");
        map.put("RVLB","operation_error_rvlb");
        map.put("NENC","operation_error_nenc");
        map.put("NENO","operation_error_neno");
        map.put("NENB","operation_error_nenb");
        map.put("EPTE","operation_error_epte");
        map.put("ESEC","operation_error_esec");
        map.put("ETMT","operation_error_etmt");
        map.put("ERRS","operation_error_errs");
        map.put("FRAD","operation_error_frad");
        map.put("LIMP","operation_error_limp");
        map.put("IMAX","operation_error_imax");
        map.put("IMIN","operation_error_imin");
        map.put("LDIR","operation_error_ldir");
        map.put("LDNR","operation_error_ldnr");
        map.put("LMNR","operation_error_lmnr");
        map.put("LMNS","operation_error_lmns");
        map.put("NSLD","operation_error_nsld");


        // The lookup is exact and case sensitive: "MSDP" finds its key, but "msdp" or any code not
        // in the table returns null. A null code also returns null, because HashMap accepts null
        // as a lookup key.
        return map.get(code);
    }

}
