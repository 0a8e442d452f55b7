package es.dalbevik.unicajamovil.bizum.domain.model.ngo;

import java.io.Serializable;
import java.util.List;

/**
 * The list of NGOs (listaONG).
 */
public class PositionResult implements Serializable {

    private List<TransactionItemDto> items;

    public List<TransactionItemDto> getItems() {
        return items;
    }

    public void setItems(List<TransactionItemDto> items) {
        this.items = items;
    }

}
