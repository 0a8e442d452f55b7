/*
 * Converts an OperationsResult into a PaymentContent, keeping its result and mapping each
 * BizumOperation to a BizumItem with ServiceMapper in list order. ReverseConverter declares no
 * methods, so only the forward map is implemented.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentContent;
import es.dalbevik.unicajamovil.network.dto.bizum.BizumOperation;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsResult;

import java.util.ArrayList;

public class GroupMapper implements ReverseConverter<PaymentContent, OperationsResult>, Converter<OperationsResult, PaymentContent> {

    public PaymentContent map(OperationsResult report) {
        PaymentContent entity = new PaymentContent();
        entity.setResult(report.getResult());
        ArrayList<BizumItem> items = new ArrayList<>();

        final ServiceMapper mapper = new ServiceMapper();
        // getOperations must not return null, or the for-each throws NullPointerException; an
        // empty list gives an empty item list.
        for (BizumOperation reply : report.getOperations()) {
            items.add(mapper.map(reply));
        }

        entity.setItems(items);
        return entity;
    }
}
