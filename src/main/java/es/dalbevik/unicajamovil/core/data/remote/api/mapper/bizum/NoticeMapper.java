package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.OperationResult;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;

public class NoticeMapper implements Converter<OperationResult, TransferNotice> {

    /**
     * The result code of modificaUsuario becomes the notice description.
     */
    @Override
    public TransferNotice convert(OperationResult item) {
        TransferNotice parent = new TransferNotice();
        parent.setDescription(item.getCode());
        return parent;
    }
}
