package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.DeleteResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.DeleteResult;

/**
 * Maps DeleteResponse to DeleteResult
 */

public class ValueMapper implements ReverseConverter<DeleteResult, DeleteResponse>, Converter<DeleteResponse, DeleteResult> {

    /**
     * Only the OK code is copied, stored as the label. Nothing else is carried over, and a null
     * response throws.
     */
    @Override
    public DeleteResult map(DeleteResponse input) {
        DeleteResult output = new DeleteResult();
        output.setLabel(input.getOkCode());
        return output;
    }
}
