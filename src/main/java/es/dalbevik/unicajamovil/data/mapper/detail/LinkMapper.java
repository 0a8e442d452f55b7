/*
 * Wraps a status's signature data into a third slot type. Unlike the two other slot mappers, it
 * delegates to MovementMapper rather than DetailMapper.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.SignatureStatus;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card.MovementMapper;
import es.dalbevik.unicajamovil.card.model.CardSlotC;

/**
 * SignatureStatus -> CardSlotC
 */

public class LinkMapper implements ReverseConverter<CardSlotC, SignatureStatus>, Converter<SignatureStatus, CardSlotC> {

    @Override
    public CardSlotC map(SignatureStatus input) {
        CardSlotC output = new CardSlotC();
        // A new MovementMapper is created on every call, so no instance is kept between calls.
        MovementMapper mapper = new MovementMapper();
        // A null status throws NullPointerException here, before MovementMapper is reached.
        output.setCard(mapper.map(input.getSignatureData()));
        return output;
    }
}
