/*
 * Turns a ReferenceData response into a new AlertResult. The class keeps no fields, so one
 * instance can serve any number of calls.
 */
package es.dalbevik.unicajamovil.data.mapper.code;

import es.dalbevik.unicajamovil.reference.response.ReferenceData;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.qr.AlertResult;

/**
 * Copies data and reference unchanged. A null input throws NullPointerException.
 */
public class CodeMapper implements Converter<ReferenceData, AlertResult> {

    @Override
    public AlertResult map(ReferenceData input) {
        // A fresh AlertResult is built on each call, so results from separate calls never share an
        // object.
        AlertResult alert = new AlertResult();
        alert.setData(input.getData());
        alert.setReference(input.getReference());
       return alert;
    }
}
