/*
 * Converts an AvailableAmount network value into a domain AvailableBalance by copying its quantity
 * and currency unchanged.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.account;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.domain.model.account.AvailableBalance;
import es.dalbevik.unicajamovil.network.dto.account.AvailableAmount;

public class DetailMapper implements Converter<AvailableAmount, AvailableBalance> {

    /**
     * Overrides Converter.map, so Converter.convert on this mapper also lands here; report must be
     * non-null.
     */
    public AvailableBalance map(AvailableAmount report) {

        AvailableBalance detail = new AvailableBalance();
        detail.setQuantity(report.getQuantity());
        detail.setCurrency(report.getCurrency());
        return detail;
    }
}
