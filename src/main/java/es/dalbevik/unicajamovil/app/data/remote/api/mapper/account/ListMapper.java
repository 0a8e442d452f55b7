/*
 * Builds the domain AccountList from the network class of the same simple name, so the source type
 * is written fully qualified. Each AccountDetail passes through SummaryMapper in list order.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.account;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.network.dto.account.AccountDetail;

import java.util.ArrayList;

public class ListMapper implements Converter<es.dalbevik.unicajamovil.network.dto.account.AccountList, AccountList> {

    public AccountList map(es.dalbevik.unicajamovil.network.dto.account.AccountList report) {
        AccountList aux = new AccountList();
        ArrayList<Account> accounts = new ArrayList<>();

        // A null accounts list still produces an AccountList, holding an empty list rather than
        // null.
        if (report.getAccounts() != null) {
            //només pintem comptes si en tenim
            SummaryMapper converter = new SummaryMapper();
            // SummaryMapper has no fields, so one instance serves every entry.
            for (AccountDetail entity : report.getAccounts()) {
                accounts.add(converter.map(entity));
            }
        }


        aux.setAccounts(accounts);
        return aux;

    }
}
