/*
 * Turns a BizumUser response into a BizumUserQuery. Name, surnames, alias, document id, mobile and
 * IBAN are copied directly, and four text codes become small integers plus a boolean flag. Each
 * code is compared ignoring case, and any value not listed falls back to 0, or to false for the
 * flag.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.bizum;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.response.BizumUser;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

public class PersonMapper implements Converter<BizumUser, BizumUserQuery> {

    @Override
    public BizumUserQuery convert(BizumUser item) {
        BizumUserQuery parent = new BizumUserQuery();
        // A null user returns an empty BizumUserQuery, and none of the translations below run.
        if (item != null) {
            parent.setName(item.getName());
            parent.setSurnames(item.getSurnames());
            // The alias goes into nickname and the document id into userId.
            parent.setNickname(item.getAlias());
            parent.setUserId(item.getDocumentId());
            // When item is non-null, the user indicator, document type, user status, status reason
            // and PIN indicator must all be non-null, because equalsIgnoreCase is called on each.
            // For example "m" gives typology 2 and an unlisted "X" gives 0.
            if (item.getBizumUserIndicator().equalsIgnoreCase("M")) {
                parent.setTypology(2);
            } else if (item.getBizumUserIndicator().equalsIgnoreCase("N")) {
                parent.setTypology(1);
            } else if (item.getBizumUserIndicator().equalsIgnoreCase("P")) {
                parent.setTypology(3);
            } else {
                parent.setTypology(0);
            }
            if (item.getDocumentType().equalsIgnoreCase("NIF")) {
                parent.setDocumentType(1);
            } else if (item.getDocumentType().equalsIgnoreCase("NIE")) {
                parent.setDocumentType(2);
            } else if (item.getDocumentType().equalsIgnoreCase("PASS")) {
                parent.setDocumentType(3);
            } else {
                parent.setDocumentType(0);
            }
            // Status and status reason use separate tables. "REGT" and "ACTV" give 1 and 2 in
            // both, but "BAJA" gives 4 as a status and 5 as a reason, because the reason table
            // puts "BQSI" and "BJSI" at 3 and 4.
            if (item.getUserStatus().equalsIgnoreCase("REGT")) {
                parent.setStatus(1);
            } else if (item.getUserStatus().equalsIgnoreCase("ACTV")) {
                parent.setStatus(2);
            } else if (item.getUserStatus().equalsIgnoreCase("BLOQ")) {
                parent.setStatus(3);
            } else if (item.getUserStatus().equalsIgnoreCase("BAJA")) {
                parent.setStatus(4);
            } else {
                parent.setStatus(0);
            }
            if (item.getStatusReason().equalsIgnoreCase("REGT")) {
                parent.setStatusReason(1);
            } else if (item.getStatusReason().equalsIgnoreCase("ACTV")) {
                parent.setStatusReason(2);
            } else if (item.getStatusReason().equalsIgnoreCase("BQSI")) {
                parent.setStatusReason(3);
            } else if (item.getStatusReason().equalsIgnoreCase("BJSI")) {
                parent.setStatusReason(4);
            } else if (item.getStatusReason().equalsIgnoreCase("BAJA")) {
                parent.setStatusReason(5);
            } else {
                parent.setStatusReason(0);
            }
            parent.setPhone(item.getMobile());
            parent.setIban(item.getIban());
            // Only "S" or "s" sets the flag to true, and any other non-null value leaves it false.
            if (item.getPinIndicator().equalsIgnoreCase("S")) {
                parent.setFlagged(true);
            } else {
                parent.setFlagged(false);
            }
        }
        return parent;
    }
}
