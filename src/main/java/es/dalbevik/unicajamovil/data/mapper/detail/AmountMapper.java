/*
 * Copies three profile fields into a new card detail, with no conversion of values.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.MpaProfile;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.card.model.CardDetail;

/**
 * Maps MpaProfile to CardDetail
 */

public class AmountMapper implements ReverseConverter<CardDetail, MpaProfile>, Converter<MpaProfile, CardDetail> {

    @Override
    public CardDetail map(MpaProfile input) {
        CardDetail output = new CardDetail();
        // The pairing is positional: active flag becomes the label, id the value and phone the
        // detail. A null profile throws NullPointerException here.
        output.setLabel(input.getCmsMpaActive());
        output.setValue(input.getCmsMpaId());
        output.setDetail(input.getPhone());
        return output;
    }
}
