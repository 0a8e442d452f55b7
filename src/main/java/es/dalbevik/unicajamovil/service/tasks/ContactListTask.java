/*
 * Loads the user's contacts and turns each into a Statement whose movements are Recipient objects,
 * one per bank account of that contact. fetch calls getContacts with no input, so no setter has to
 * run first. transform walks contacts and their accounts in response order.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.remote.dto.BankAccount;
import es.dalbevik.unicajamovil.remote.dto.Contact;
import es.dalbevik.unicajamovil.remote.dto.ContactListResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ContactListTask extends RepositoryTask<List<Statement>, ContactListResponse> {
    public ContactListTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getContacts();
    }

    @Override
    public List<Statement> transform(ContactListResponse response) {
        List<Statement> result = new ArrayList<Statement>(0);
        // A null contacts list yields an empty result rather than an error; each contact's
        // accounts list, though, is iterated without a check and must be non-null.
        if (response.getContacts() != null) {
            for (Contact contact : response.getContacts()) {
                Statement statement = new Statement();
                // Contact id, name and alias go into the Statement's fromDate, toDate and
                // accountNumber fields, and the last-used date is passed to ignoreFilter.
                statement.setFromDate(contact.getContactId());
                statement.setToDate(contact.getContactName());
                statement.setAccountNumber(contact.getAlias());
                statement.ignoreFilter(contact.getLastUsedDate());

                List<Recipient> recipients = new ArrayList<Recipient>(0);
                for (BankAccount account : contact.getAccounts()) {
                    // Account fields map onto Recipient as follows: number to name, alias to
                    // surname, bank name to documentNumber, SWIFT code to phone, bank address to
                    // email, bank city to address, country code to city, extra info to postalCode.
                    Recipient recipient = new Recipient();
                    recipient.setName(account.getAccountNumber());
                    recipient.setSurname(account.getAccountAlias());
                    recipient.setDocumentNumber(account.getBankName());
                    recipient.setPhone(account.getSwiftCode());
                    recipient.setEmail(account.getBankAddress());
                    recipient.setAddress(account.getBankCity());
                    recipient.setCity(account.getCountryCode());
                    recipient.setPostalCode(account.getExtraInfo());
                    recipients.add(recipient);

                }
                statement.setMovements(recipients);
                result.add(statement);
            }
        }
        return result;
    }

}
