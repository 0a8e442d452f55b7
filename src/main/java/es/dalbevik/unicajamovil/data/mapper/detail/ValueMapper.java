/*
 * Copies a delete response's ok code into the label of a new NFC service result, the only field it
 * sets.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.network.dto.profile.DeleteResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.card.NfcServiceResult;

/**
 * Maps DeleteResponse to NfcServiceResult
 */

public class ValueMapper implements ReverseConverter<NfcServiceResult, DeleteResponse>, Converter<DeleteResponse, NfcServiceResult> {

    @Override
    public NfcServiceResult map(DeleteResponse input) {
        NfcServiceResult output = new NfcServiceResult();
        // The code is stored raw, with no translation through ErrorKeys. A null response throws
        // NullPointerException here.
        output.setLabel(input.getOkCode());
        return output;
    }
}
