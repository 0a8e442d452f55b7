package es.dalbevik.unicajamovil.data.mapper.common;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.network.dto.ErrorResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;

/**
 * Maps ErrorResponse to ServiceError; a missing response gives an empty error
 */

public class StringPairMapper implements Converter<ErrorResponse, ServiceError> {

    /**
     * Never returns null. A present response passes its code and message through unchanged, nulls
     * included.
     */
    @Override
    public ServiceError map(ErrorResponse input) {
        return input != null ? new ServiceError(input.getErrorCode(),input.getErrorMessage()) : new ServiceError("","");
    }
}
