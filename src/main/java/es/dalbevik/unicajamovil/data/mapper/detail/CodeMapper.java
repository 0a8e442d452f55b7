/*
 * Builds a removal result whose only set field is its label, taken unchanged from the response's
 * ok code.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.UpdateResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.card.CardRemovalResult;

/**
 * Maps UpdateResponse to CardRemovalResult
 */

public class CodeMapper implements ReverseConverter<CardRemovalResult, UpdateResponse>, Converter<UpdateResponse, CardRemovalResult> {

    @Override
    public CardRemovalResult map(UpdateResponse input) {
        CardRemovalResult output = new CardRemovalResult();
        // No null check: a null response throws NullPointerException at this getter, and a null ok
        // code is copied as null.
        output.setLabel(input.getOkCode());
        return output;
    }
}
