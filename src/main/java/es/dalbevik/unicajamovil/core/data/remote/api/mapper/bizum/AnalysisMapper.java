package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationAnalysis;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactInfo;

public class AnalysisMapper implements Converter<OperationAnalysis, ContactInfo> {

    /**
     * Copies what the bank knows of a recipient before an operation.
     */
    @Override
    public ContactInfo convert(OperationAnalysis item) {
        ContactInfo parent = new ContactInfo();
        parent.setReference(item.getReference());
        parent.setOperationType(item.getOperationType());
        parent.setName(item.getName());
        parent.setAlias(item.getAlias());
        parent.setImageId(item.getImageId());
        return parent;
    }
}
