/*
 * Copies the code of a ResultCode response into a new ValueData.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.response.ResultCode;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ValueData;

public class ValueMapper implements ReverseConverter<ValueData, ResultCode>, Converter<ResultCode, ValueData> {

    @Override
    public ValueData convert(ResultCode item) {
        ValueData parent = new ValueData();
        // item is used without a null check, so callers must pass a non-null ResultCode.
        parent.setCode(item.getCode());
        return parent;
    }
}
