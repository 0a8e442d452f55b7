/*
 * Builds a DepositResult from a SignatureData response by handing its nested signature data to
 * AddressMapper and storing the result as the detail.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.response.SignatureData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.DepositResult;

public class WrapperMapper implements ReverseConverter<DepositResult, SignatureData>, Converter<SignatureData, DepositResult> {
    @Override
    public DepositResult convert(SignatureData signature) {
        DepositResult parent = new DepositResult();
        // A null response leaves the detail unset. A non-null response with null nested data still
        // gets an empty AddressData, because AddressMapper returns one for null.
        if (signature != null) {
            parent.setDetail(new AddressMapper().convert(signature.getSignatureData()));
        }
        return parent;
    }
}
