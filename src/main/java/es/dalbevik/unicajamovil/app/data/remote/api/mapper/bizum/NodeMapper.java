/*
 * Converts an OperationsReply into a PaymentResult in the same steps GroupMapper uses for
 * OperationsResult. The result is copied, and each BizumOperation becomes a BizumItem through
 * ServiceMapper, with order preserved.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.network.dto.bizum.BizumOperation;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsReply;

import java.util.ArrayList;

public class NodeMapper implements ReverseConverter<PaymentResult, OperationsReply>, Converter<OperationsReply, PaymentResult> {

    public PaymentResult map(OperationsReply report) {
        PaymentResult entity = new PaymentResult();
        entity.setResult(report.getResult());
        ArrayList<BizumItem> items = new ArrayList<>();

        // ServiceMapper holds no fields, so a single instance is reused for the whole loop.
        final ServiceMapper mapper = new ServiceMapper();
        // A null operations list throws NullPointerException here, while an empty one yields no
        // items.
        for (BizumOperation reply : report.getOperations()) {
            items.add(mapper.map(reply));
        }

        entity.setItems(items);
        return entity;
    }
}
