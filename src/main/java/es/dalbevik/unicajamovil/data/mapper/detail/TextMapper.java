package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.ActivateResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.ActivateResult;

/**
 * Maps ActivateResponse to ActivateResult
 */

public class TextMapper implements ReverseConverter<ActivateResult, ActivateResponse>, Converter<ActivateResponse, ActivateResult> {

    /**
     * The label takes the OK code as it is. No other value is copied, and a null activate response
     * throws.
     */
    @Override
    public ActivateResult map(ActivateResponse input) {
        ActivateResult output = new ActivateResult();
        output.setLabel(input.getOkCode());
        return output;
    }
}
