/*
 * Wraps a reply's signature data into a slot by handing the field copy to DetailMapper, so the
 * slot's card is a newly built receipt.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.SignatureReply;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.card.model.CardSlotB;

/**
 * SignatureReply -> CardSlotB
 */

public class HolderMapper implements ReverseConverter<CardSlotB, SignatureReply>, Converter<SignatureReply, CardSlotB> {

    @Override
    public CardSlotB map(SignatureReply input) {
        CardSlotB output = new CardSlotB();
        // DetailMapper has no fields, so a new instance per call gives the same result as a shared
        // one.
        DetailMapper mapper = new DetailMapper();
        // A null reply throws here; null signature data throws inside DetailMapper.map instead.
        output.setCard(mapper.map(input.getSignatureData()));
        return output;
    }
}
