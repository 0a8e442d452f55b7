/*
 * Copies a Bizum OperationCoordinates response into a new AddressData domain object field by
 * field, and is also used by WrapperMapper for nested signature data.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.response.OperationCoordinates;
import es.dalbevik.unicajamovil.bizum.domain.model.user.AddressData;

public class AddressMapper implements ReverseConverter<AddressData, OperationCoordinates>, Converter<OperationCoordinates, AddressData> {
    @Override
    public AddressData convert(OperationCoordinates item) {
        AddressData parent = new AddressData();
        // A null input returns an empty AddressData instead of null, so callers such as
        // WrapperMapper always get an object back.
        if (item != null) {
            parent.setDocument(item.getCoordinate());
            // Fields are paired by position rather than by name: coordinate digits go into
            // attempts, dual channel into signature type and reference into id, so a change on
            // either side must keep these pairs aligned.
            parent.setAttempts(item.getCoordinateDigits());
            parent.setOfficeKey(item.getOfficeKey());
            parent.setSignatureType(item.getDualChannel());
            parent.setPhone(item.getPhone());
            parent.setId(item.getReference());
            parent.setCode(item.getOperationCode());
            parent.setKeysIndicator(item.getKeysIndicator());
        }
        return parent;
    }
}
