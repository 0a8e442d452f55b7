package es.dalbevik.unicajamovil.data.remote.network.api.mapper.unregister;

import java.io.Serializable;

import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.transfer.model.TransferDetail;

/**
 * The unregister survey is the page whose address the cross-selling text BIZUM-GEST-001 holds.
 */
public class ContentItemMapper implements Converter<ContentItem, Serializable> {

    /** The survey screen reads the address as the concept of a TransferDetail. */
    @Override
    public Serializable map(ContentItem input) {
        TransferDetail survey = new TransferDetail();
        survey.setConcept(input.getContent());
        return survey;
    }
}
