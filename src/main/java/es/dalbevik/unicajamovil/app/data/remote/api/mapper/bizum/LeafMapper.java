/*
 * Converts a SignatureResponse into a SimulatedPayment, storing the signature indicator as its
 * status and carrying the signature data across unchanged.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.network.dto.bizum.SignatureResponse;

public class LeafMapper implements Converter<SignatureResponse, SimulatedPayment> {

    /**
     * Overrides Converter.map, so convert on this mapper delegates here.
     */
    public SimulatedPayment map(SignatureResponse report) {
        SimulatedPayment item = new SimulatedPayment();
        item.setStatus(report.getSignatureIndicator());
        item.setSignatureData(report.getSignatureData());
        return item;
    }
}
