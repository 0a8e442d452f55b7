/*
 * Turns a reset response into a PIN reset result by copying its ok code into the label. No other
 * field is set.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.ResetResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.card.PinResetResult;

/**
 * Maps ResetResponse to PinResetResult
 */

public class TagMapper implements ReverseConverter<PinResetResult, ResetResponse>, Converter<ResetResponse, PinResetResult> {

    @Override
    public PinResetResult map(ResetResponse input) {
        PinResetResult output = new PinResetResult();
        // No null check: a null response throws NullPointerException, and a null ok code passes
        // through as null.
        output.setLabel(input.getOkCode());
        return output;
    }
}
