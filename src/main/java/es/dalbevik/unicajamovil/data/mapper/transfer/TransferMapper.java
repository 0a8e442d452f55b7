/*
 * Turns an OkResponse from the network DTO package into a TransferDto for the domain model. It
 * builds a new object on each call and keeps no fields.
 */
package es.dalbevik.unicajamovil.data.mapper.transfer;

import es.dalbevik.unicajamovil.network.dto.bizum.OkResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.TransferDto;

/**
 * Only the OK code is copied into the TransferDto. A null response throws.
 */
public class TransferMapper implements Converter<OkResponse, TransferDto>,
        ReverseConverter<TransferDto, OkResponse> {

    @Override
    public TransferDto map(OkResponse input) {
        // Each call returns its own TransferDto, so a caller can change the result without
        // touching later mappings.
        TransferDto transfer = new TransferDto();
        transfer.setOkCode(input.getOkCode());
        return transfer;
    }
}
