package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.DcResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.DcResult;

/**
 * Maps DcResponse to DcResult
 */

public class LabelMapper implements ReverseConverter<DcResult, DcResponse>, Converter<DcResponse, DcResult> {

    /**
     * The label gets the OK code unchanged. Nothing else is copied, and a null response throws.
     */
    @Override
    public DcResult map(DcResponse input) {
        DcResult output = new DcResult();
        output.setLabel(input.getOkCode());
        return output;
    }
}
