package es.dalbevik.unicajamovil.bizum.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents to store the returned page of bizum movements
 */
public class MovementsPage {

    // Número de movimientos totales.
    @SerializedName("numMovimientosTotales")
    private int totalMovements;

    // Número de movimientos devueltos.
    @SerializedName("numMovimientosDevueltos")
    private int returnedMovements;

    // Número de página devuelta.
    @SerializedName("numPaginaDevuelta")
    private int returnedPage;

    // Lista de elementos de la página
    @SerializedName("listaMovimientos")
    private List<BizumPayment> movements;

    /**
     * Null, not empty, when listaMovimientos is absent.
     */
    public List<BizumPayment> getMovements() {
        return movements;
    }

    /**
     * returnedMovements counts this page only and totalMovements counts all pages. Any count
     * missing from the response reads as 0.
     */
    public int getReturnedMovements() {
        return returnedMovements;
    }

    public int getTotalMovements() {
        return totalMovements;
    }

    public int getReturnedPage() {
        return returnedPage;
    }
}
