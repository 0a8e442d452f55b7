package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.UpdateResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.UpdateResult;

/**
 * Maps UpdateResponse to UpdateResult
 */

public class CodeMapper implements ReverseConverter<UpdateResult, UpdateResponse>, Converter<UpdateResponse, UpdateResult> {

    /**
     * Only the OK code is copied, into the label, without change. A null update response throws.
     */
    @Override
    public UpdateResult map(UpdateResponse input) {
        UpdateResult output = new UpdateResult();
        output.setLabel(input.getOkCode());
        return output;
    }
}
