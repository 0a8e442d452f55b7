/*
 * Converts a BalanceAmount network value into a domain Balance, copying quantity and currency
 * unchanged.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.account;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.domain.model.account.Balance;
import es.dalbevik.unicajamovil.network.dto.account.BalanceAmount;

public class ExtraMapper implements Converter<BalanceAmount, Balance> {

    /**
     * A null report throws NullPointerException at the first getter call, since nothing checks it.
     */
    public Balance map(BalanceAmount report) {

        Balance balance = new Balance();
        balance.setQuantity(report.getQuantity());
        balance.setCurrency(report.getCurrency());

        return balance;
    }
}
