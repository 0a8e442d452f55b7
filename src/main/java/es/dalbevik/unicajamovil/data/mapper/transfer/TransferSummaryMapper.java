/*
 * Copies a transfer summary's content, file name and extension into a new BizumContent. No other
 * values are changed or derived.
 */
package es.dalbevik.unicajamovil.data.mapper.transfer;

import es.dalbevik.unicajamovil.bizum.payment.SourceTransferSummary;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;

public class TransferSummaryMapper implements
        Converter<SourceTransferSummary, BizumContent>,
        ReverseConverter<BizumContent, SourceTransferSummary> {


    /**
     * input must not be null, because each getter is called on it without a check.
     */
    @Override
    public BizumContent map(SourceTransferSummary input) {
        BizumContent bizumSummary = new BizumContent();
        bizumSummary.setContent(input.getContent());
        bizumSummary.setFileName(input.getFileName());
        bizumSummary.setExtension(input.getExtension());
        return bizumSummary;

    }
}
