package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.ResetResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.ResetResult;

/**
 * Maps ResetResponse to ResetResult
 */

public class TagMapper implements ReverseConverter<ResetResult, ResetResponse>, Converter<ResetResponse, ResetResult> {

    /**
     * Only the OK code is carried over, as the label. A null reset response throws.
     */
    @Override
    public ResetResult map(ResetResponse input) {
        ResetResult output = new ResetResult();
        output.setLabel(input.getOkCode());
        return output;
    }
}
