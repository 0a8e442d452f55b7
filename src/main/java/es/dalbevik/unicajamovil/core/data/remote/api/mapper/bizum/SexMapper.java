/*
 * Turns the portability indicator of a PortabilityStatus response into a numeric status on a new
 * SexValue.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.response.PortabilityStatus;
import es.dalbevik.unicajamovil.bizum.domain.model.user.SexValue;

public class SexMapper implements Converter<PortabilityStatus, SexValue> {
    @Override
    public SexValue convert(PortabilityStatus item) {
        SexValue parent = new SexValue();
        // The comparison ignores case, so "n" gives 1, "S" gives 2 and any other value gives 0.
        // Neither item nor its indicator is null-checked, so both must be non-null.
        if (item.getPortabilityIndicator().equalsIgnoreCase("N")) {
            parent.setStatus(1);
        } else if (item.getPortabilityIndicator().equalsIgnoreCase("S")) {
            parent.setStatus(2);
        } else {
            parent.setStatus(0);
        }
        return parent;
    }
}
