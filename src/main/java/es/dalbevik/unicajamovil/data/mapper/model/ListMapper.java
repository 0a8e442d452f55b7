/*
 * Converts a validated contacts list into a contact detail response by mapping each entry through
 * EntryMapper into a new list, keeping the input order.
 */
package es.dalbevik.unicajamovil.data.mapper.model;

import es.dalbevik.unicajamovil.network.dto.contacts.ContactEntry;
import es.dalbevik.unicajamovil.network.dto.contacts.ValidatedContactsList;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.BalanceInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactDetailResponse;

import java.util.ArrayList;

/**
 * Maps ValidatedContactsList to ContactDetailResponse
 */

public class ListMapper implements Converter<ValidatedContactsList, ContactDetailResponse> {

    @Override
    public ContactDetailResponse map(ValidatedContactsList input) {
        ContactDetailResponse output = new ContactDetailResponse();
        ArrayList<BalanceInfo> contacts = new ArrayList<>();
        // When the contacts list is missing, items is set to an empty, non-null list. The input
        // object itself is not checked, so a null input throws on this line.
        if(input.getValidatedContacts() != null) {
            EntryMapper contactsMapper = new EntryMapper();
            for (ContactEntry entry : input.getValidatedContacts()) {
                // A null element throws inside EntryMapper.map. Duplicates are kept: two entries
                // with the same mobile give two items.
                contacts.add(contactsMapper.map(entry));
            }
        }
        output.setItems(contacts);
        return output;
    }
}
