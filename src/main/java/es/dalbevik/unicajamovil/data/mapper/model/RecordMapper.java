/*
 * Copies name, phone and email from a contact record into a new contact info, unchanged.
 */
package es.dalbevik.unicajamovil.data.mapper.model;

import es.dalbevik.unicajamovil.core.data.remote.api.dto.contacts.ContactRecord;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.core.domain.model.contact.ContactInfo;

/**
 * Maps ContactRecord to ContactInfo
 */

public class RecordMapper implements Converter<ContactRecord, ContactInfo> {

    @Override
    public ContactInfo map(ContactRecord input) {
        ContactInfo contactInfo = new ContactInfo();

        // No null check: a null record throws NullPointerException here, and null fields are
        // copied as null.
        contactInfo.setName(input.getName());
        contactInfo.setPhone(input.getPhone());
        contactInfo.setEmail(input.getEmail());

        return contactInfo;
    }
}
