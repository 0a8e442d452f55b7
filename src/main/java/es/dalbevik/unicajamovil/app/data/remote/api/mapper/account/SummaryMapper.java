/*
 * Turns one AccountDetail into a domain Account. The four text fields are copied, with the IBAN
 * stored as the account number, and the two amounts are converted by ExtraMapper and DetailMapper.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.account;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.network.dto.account.AccountDetail;

public class SummaryMapper implements Converter<AccountDetail, Account> {

    public Account map(AccountDetail report) {

        Account account = new Account();
        account.setAlias(report.getAlias());
        account.setAccountNumber(report.getIban());
        account.setDescription(report.getDescription());
        account.setProductCode(report.getProductCode());

        // getBalance and getAvailable must both be non-null, because the nested mappers call
        // getters on them directly.
        ExtraMapper extra = new ExtraMapper();
        account.setBalance(extra.map(report.getBalance()));

        DetailMapper detail = new DetailMapper();
        account.setAvailableBalance(detail.map(report.getAvailable()));

        return account;
    }
}
