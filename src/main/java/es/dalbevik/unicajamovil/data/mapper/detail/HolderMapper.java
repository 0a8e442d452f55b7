package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.SignatureReply;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.SignatureReplyResult;

/**
 * SignatureReply -> SignatureReplyResult
 */

public class HolderMapper implements ReverseConverter<SignatureReplyResult, SignatureReply>, Converter<SignatureReply, SignatureReplyResult> {

    /**
     * The card is built from the signature data by DetailMapper and keeps that class's field
     * pairing. A null reply throws here.
     */
    @Override
    public SignatureReplyResult map(SignatureReply input) {
        SignatureReplyResult output = new SignatureReplyResult();
        DetailMapper mapper = new DetailMapper();
        output.setCard(mapper.map(input.getSignatureData()));
        return output;
    }
}
