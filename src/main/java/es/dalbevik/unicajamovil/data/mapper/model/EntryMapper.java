/*
 * Copies a contact entry's mobile and contact status into a new balance info. ListMapper calls it
 * once for each entry in a validated list.
 */
package es.dalbevik.unicajamovil.data.mapper.model;

import es.dalbevik.unicajamovil.network.dto.contacts.ContactEntry;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.BalanceInfo;

/**
 * ContactEntry -> BalanceInfo
 */

public class EntryMapper implements Converter<ContactEntry, BalanceInfo> {

    @Override
    public BalanceInfo map(ContactEntry input) {
        BalanceInfo output = new BalanceInfo();

        // Values pass through unchanged, and a null entry throws NullPointerException at this
        // first getter.
        output.setMobile(input.getMobile());
        output.setContactStatus(input.getContactStatus());

        return output;
    }
}
