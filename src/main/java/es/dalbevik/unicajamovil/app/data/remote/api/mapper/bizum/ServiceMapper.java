/*
 * Maps one BizumOperation to a BizumItem field by field: Bizum reference, beneficiary name and
 * mobile, transaction id, operation id as the item id, and Bizum status. GroupMapper and
 * NodeMapper call it once per operation.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.network.dto.bizum.BizumOperation;

public class ServiceMapper implements ReverseConverter<BizumItem, BizumOperation>, Converter<BizumOperation, BizumItem> {

    /**
     * Values are copied without conversion; ReverseConverter adds no methods to implement.
     */
    public BizumItem map(BizumOperation report) {
        BizumItem entity = new BizumItem();
        entity.setReference(report.getBizumReference());
        entity.setName(report.getBeneficiaryName());
        entity.setPhone(report.getBeneficiaryMobile());
        entity.setTransactionId(report.getTransactionId());
        entity.setId(report.getOperationId());
        entity.setStatus(report.getBizumStatus());
        return entity;
    }

}
