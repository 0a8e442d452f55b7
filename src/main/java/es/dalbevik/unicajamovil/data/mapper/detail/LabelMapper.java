/*
 * Builds an addition result whose only set field is its label, copied unchanged from the
 * response's DC id.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.DcResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.card.CardAdditionResult;

/**
 * Maps DcResponse to CardAdditionResult
 */

public class LabelMapper implements ReverseConverter<CardAdditionResult, DcResponse>, Converter<DcResponse, CardAdditionResult> {

    @Override
    public CardAdditionResult map(DcResponse input) {
        CardAdditionResult output = new CardAdditionResult();
        // The getter is called without a check, so a null response throws NullPointerException,
        // unlike StringPairMapper, which returns an empty error for null.
        output.setLabel(input.getDcId());
        return output;
    }
}
