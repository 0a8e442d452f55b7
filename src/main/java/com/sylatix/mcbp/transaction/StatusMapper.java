/*
 * Maps MppLiteData status values to TransactionStatus through a lazily evaluated StatusProvider.
 * It also builds display codes by appending a suffix from CodeFormatter.
 */
package com.sylatix.mcbp.transaction;

import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.codes.CodeFormatter;
import com.sylatix.mobile_api.utils.ByteUtils;

public class StatusMapper {
    public static StatusProvider createStatusProvider(final MppLiteData data) {
        // The status is read on each getStatus call, so the provider follows later changes to data
        // rather than a snapshot.
        return () -> {
            switch (data.getStatus()) {
                case CONTEXT_CONFLICT:
                case UNSUPPORTED_TRANSIT:
                case MCHIP_DECLINED:
                case MAGSTRIPE_DECLINED:
                    return TransactionStatus.DECLINED;

                case MAGSTRIPE_FIRST_TAP:
                case MCHIP_FIRST_TAP:
                    return TransactionStatus.FIRST_TAP;

                case MAGSTRIPE_COMPLETED:
                case MCHIP_COMPLETED:
                    return TransactionStatus.COMPLETED;

                // Any status not listed becomes FAILED; CANCELED is never produced by this
                // mapping.
                default:
                    return TransactionStatus.FAILED;
            }
        };
    }

    /**
     * Turns secondary into a numeric code, asks CodeFormatter for its suffix and appends it to
     * primary's text; for primary "A" and suffix "B" the result is "AB".
     */
    public static String combineCodes(ByteArray primary, ByteArray secondary) {
        String primaryCode = ByteUtils.asString(primary);

        String trSecondaryCode = CodeFormatter.suffixFor(ByteUtils.toCode(secondary));

        // With no suffix, only the primary code is returned.
        if(trSecondaryCode == null){
            return primaryCode;
        }

        return primaryCode + trSecondaryCode;
    }

    /**
     * Same suffix rule as combineCodes, but the code type is given directly as an int.
     */
    public static String appendCodeSuffix(String primaryCode, int type) {
        String trSecondaryCode = CodeFormatter.suffixFor(type);
        if(trSecondaryCode == null){
            return primaryCode;
        }
        return primaryCode + trSecondaryCode;
    }
}
