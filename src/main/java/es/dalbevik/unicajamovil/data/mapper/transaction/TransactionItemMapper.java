package es.dalbevik.unicajamovil.data.mapper.transaction;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.TransactionItemDto;

/**
 * Maps one item to a Beneficiary. It copies title, subtitle and id. An NGO starts unselected: a tap on
 * its row in the list selects it, and the list hands the selected one to the form.
 */
public class TransactionItemMapper implements Converter<TransactionItemDto, Beneficiary> {
    @Override
    public Beneficiary map(TransactionItemDto input) {
        Beneficiary ret = new Beneficiary();
        ret.setName(input.getName());
        ret.setImage(input.getImage());
        ret.setId(input.getId());
        // The NGO code is the number a donation goes to: the screens read it as the phone.
        ret.setPhone(input.getId());
        return ret;
    }
}
