package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.SignatureRequest;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.core.domain.model.card.SignatureRequestResult;

/**
 * SignatureRequest -> SignatureRequestResult
 */

public class WrapperMapper implements ReverseConverter<SignatureRequestResult, SignatureRequest>, Converter<SignatureRequest, SignatureRequestResult> {

    /**
     * The card comes from the signature data through DetailMapper, so it follows that class's
     * field pairing. A null request throws here.
     */
    @Override
    public SignatureRequestResult map(SignatureRequest input) {
        SignatureRequestResult output = new SignatureRequestResult();
        DetailMapper mapper = new DetailMapper();
        output.setCard(mapper.map(input.getSignatureData()));
        return output;
    }
}
