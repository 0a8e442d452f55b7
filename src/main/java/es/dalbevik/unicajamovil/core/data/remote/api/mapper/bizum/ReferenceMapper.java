/*
 * Copies the key from an AsymmetricKey response into the publicKey field of a new ReferenceData.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.response.AsymmetricKey;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;

public class ReferenceMapper implements ReverseConverter<ReferenceData, AsymmetricKey>, Converter<AsymmetricKey, ReferenceData> {
    @Override
    public ReferenceData convert(AsymmetricKey item) {
        ReferenceData parent = new ReferenceData();
        // A null response returns a ReferenceData with no public key set instead of returning
        // null.
        if (item != null) {
            parent.setPublicKey(item.getKey());
        }
        return parent;
    }
}
