/*
 * Builds the first slot type from a signature request, delegating the copy of its signature data
 * to DetailMapper, the same path HolderMapper takes for replies.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.SignatureRequest;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.card.model.CardSlotA;

/**
 * SignatureRequest -> CardSlotA
 */

public class WrapperMapper implements ReverseConverter<CardSlotA, SignatureRequest>, Converter<SignatureRequest, CardSlotA> {

    @Override
    public CardSlotA map(SignatureRequest input) {
        CardSlotA output = new CardSlotA();
        DetailMapper mapper = new DetailMapper();
        // A null request throws here, and null signature data throws inside DetailMapper.map.
        output.setCard(mapper.map(input.getSignatureData()));
        return output;
    }
}
