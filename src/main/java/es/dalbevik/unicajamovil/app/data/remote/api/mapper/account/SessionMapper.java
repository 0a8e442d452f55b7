/*
 * Copies every SessionInfo field into a TransactionList setter one to one, with no conversion.
 * Each value goes to the setter named on its line; for example, the session type is stored as the
 * currency and the last access as the message.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.mapper.account;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.SessionInfo;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;

public class SessionMapper implements Converter<SessionInfo, TransactionList> {

    public TransactionList map(SessionInfo report) {
        TransactionList result = new TransactionList();
        result.setCurrency(report.getType());
        result.setCode(report.getContractNif());
        result.setLabel(report.getUserNif());
        result.setDate(report.getUserName());
        result.setAmount(report.getRememberUser());
        // Passes on the services list as getServices returns it, which may be null.
        result.setItems(report.getServices());
        result.setRecipient(report.getHolderContract());
        result.setMessage(report.getLastAccess());
        return result;
    }
}
