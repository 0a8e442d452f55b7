package es.dalbevik.unicajamovil.bizum.domain.model.contact;

import java.io.Serializable;
import java.util.List;

/**
 * Bizum state of a list of phone numbers (consultaContactos).
 */
public class ContactDetailResponse implements Serializable {

    private List<BalanceInfo> items;

    public List<BalanceInfo> getItems() {
        return items;
    }

    public void setItems(List<BalanceInfo> items) {
        this.items = items;
    }

}
