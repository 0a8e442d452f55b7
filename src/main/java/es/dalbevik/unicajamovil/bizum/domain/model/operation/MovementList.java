package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import java.io.Serializable;
import java.util.List;

/**
 * A page of Bizum movements.
 */
public class MovementList implements Serializable {

    private int totalMovements;
    private int returnedMovements;
    private int returnedPage;
    private List<Movement> movements;

    public int getTotalMovements() {
        return totalMovements;
    }

    public void setTotalMovements(int totalMovements) {
        this.totalMovements = totalMovements;
    }

    public int getReturnedMovements() {
        return returnedMovements;
    }

    public void setReturnedMovements(int returnedMovements) {
        this.returnedMovements = returnedMovements;
    }

    public int getReturnedPage() {
        return returnedPage;
    }

    public void setReturnedPage(int returnedPage) {
        this.returnedPage = returnedPage;
    }

    public List<Movement> getMovements() {
        return movements;
    }

    public void setMovements(List<Movement> movements) {
        this.movements = movements;
    }

}
