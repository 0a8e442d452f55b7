/*
 * Copies an activate response's ok code into the label of a new device removal result. Nothing
 * else is read or set.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.ActivateResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.card.DeviceRemovalResult;

/**
 * Maps ActivateResponse to DeviceRemovalResult
 */

public class TextMapper implements ReverseConverter<DeviceRemovalResult, ActivateResponse>, Converter<ActivateResponse, DeviceRemovalResult> {

    @Override
    public DeviceRemovalResult map(ActivateResponse input) {
        DeviceRemovalResult output = new DeviceRemovalResult();
        // A null response throws at this getter, and the ok code is passed on exactly as the
        // response holds it, null included.
        output.setLabel(input.getOkCode());
        return output;
    }
}
