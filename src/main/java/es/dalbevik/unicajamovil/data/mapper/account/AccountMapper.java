/*
 * Wraps the code from a status response in a new AccountDto, so callers always receive an
 * AccountDto and never null.
 */
package es.dalbevik.unicajamovil.data.mapper.account;

import es.dalbevik.unicajamovil.status.response.StatusCodeResponse;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;

public class AccountMapper implements
        Converter<StatusCodeResponse, AccountDto>,
        ReverseConverter<AccountDto, StatusCodeResponse> {

    @Override
    public AccountDto map(StatusCodeResponse input) {
        AccountDto output = new AccountDto();
        // A null input still yields an empty AccountDto with no code set, instead of null or an
        // exception.
        if(input != null) {
            output.setCode(input.getCode());
        }
        return output;
    }

}
