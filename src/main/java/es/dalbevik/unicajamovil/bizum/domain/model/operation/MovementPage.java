package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import java.io.Serializable;
import java.util.List;

/**
 * A page of movements as the Bizum home shows it: the movements loaded so far and the last page read.
 */
public class MovementPage implements Serializable {

    private List<Movement> movements;
    private int page;

    public List<Movement> getMovements() {
        return movements;
    }

    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public MovementPage(List<Movement> movements, int page) {
        this.movements = movements;
        this.page = page;
    }

    public boolean isEmpty() {
        return movements == null || movements.isEmpty();
    }

}
