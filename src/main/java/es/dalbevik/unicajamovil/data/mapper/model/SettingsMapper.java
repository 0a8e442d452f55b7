package es.dalbevik.unicajamovil.data.mapper.model;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

/**
 * Maps Movement to Beneficiary
 */

public class SettingsMapper implements Converter<Movement,Beneficiary> {


    /**
     * Only name, account (the other party's mobile, its Bizum account) and id reach the Beneficiary, copied unchanged. A null movement throws.
     */
    @Override
    public Beneficiary map(Movement input) {
        Beneficiary output = new Beneficiary();

        output.setName(input.getName());
        output.setAccount(input.getPhone());
        output.setId(input.getContactId()); // the contact's id, as the movement filter matches it
        return output;
    }
}
