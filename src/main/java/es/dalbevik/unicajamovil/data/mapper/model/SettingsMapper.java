package es.dalbevik.unicajamovil.data.mapper.model;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.core.domain.model.contact.Beneficiary;
import es.dalbevik.unicajamovil.core.domain.model.movement.Movement;

/**
 * Maps Movement to Beneficiary
 */

public class SettingsMapper implements Converter<Movement,Beneficiary> {


    /**
     * Only name, account and id reach the Beneficiary, copied unchanged. A null movement throws.
     */
    @Override
    public Beneficiary map(Movement input) {
        Beneficiary output = new Beneficiary();

        output.setName(input.getName());
        output.setAccount(input.getAccount());
        output.setId(input.getId());
        return output;
    }
}
