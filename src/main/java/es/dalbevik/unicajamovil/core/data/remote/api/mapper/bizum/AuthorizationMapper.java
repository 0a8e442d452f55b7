package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.signature.SignatureOperationData;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.signature.SignatureOperationEnvelope;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;

public class AuthorizationMapper implements Converter<SignatureOperationEnvelope, AuthorizationData> {

    /**
     * Copies the signature asked by simulaModificaUsuario. An envelope without data gives an empty result.
     */
    @Override
    public AuthorizationData convert(SignatureOperationEnvelope item) {
        AuthorizationData parent = new AuthorizationData();
        SignatureOperationData data = item.getOperationData();
        if (data != null) {
            parent.setOperatorCode(data.getOperatorCode());
            parent.setCoordinate(data.getCoordinate());
            parent.setCoordinateDigits(data.getCoordinateDigits());
            parent.setDoubleChannel(data.getDoubleChannel());
            parent.setKeyIndicator(data.getKeyIndicator());
            parent.setOfficeKey(data.getOfficeKey());
            parent.setPhone(data.getPhone());
            parent.setReference(data.getReference());
        }
        return parent;
    }
}
