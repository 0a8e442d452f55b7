/*
 * Copies the code of a ConfirmationCode response into a new AccountDetailResult.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.response.ConfirmationCode;
import es.dalbevik.unicajamovil.bizum.domain.model.user.AccountDetailResult;

public class KeyMapper implements ReverseConverter<AccountDetailResult, ConfirmationCode>, Converter<ConfirmationCode, AccountDetailResult> {
    @Override
    public AccountDetailResult convert(ConfirmationCode item) {
        AccountDetailResult parent = new AccountDetailResult();
        // There is no null check here, so the caller must pass a non-null ConfirmationCode or this
        // line throws a NullPointerException.
        parent.setCode(item.getCode());
        return parent;
    }
}
