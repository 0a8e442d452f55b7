/*
 * Converts a ConfirmationResponse into a domain Confirmation whose code is the response's OK code;
 * nothing else is carried over.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.confirmation;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.app.domain.model.confirmation.Confirmation;
import es.dalbevik.unicajamovil.network.dto.confirmation.ConfirmationResponse;

public class SimpleMapper implements ReverseConverter<Confirmation, ConfirmationResponse>, Converter<ConfirmationResponse, Confirmation> {

    /**
     * Overrides Converter.map, so convert on this mapper also ends here; ReverseConverter requires
     * nothing further.
     */
    public Confirmation map(ConfirmationResponse report) {
        Confirmation item = new Confirmation();
        item.setCode(report.getOkCode());
        return item;
    }
}
