package es.dalbevik.unicajamovil.common.network.products;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.AccountListResponse;
import es.dalbevik.unicajamovil.common.model.dto.CardsResponse;

/**
 * Both fetches report failure by throwing the checked exception instead of returning an error
 * object.
 */
public interface ProductRepository {

    /**
     * Obtiene las tarjetas
     */
    CardsResponse fetchCards() throws UnicajaBancoException;

    /**
     * Obtiene las cuentas asociadas al cliente
     *
     * @throws UnicajaBancoException Error en la petición
     */
    AccountListResponse fetchAccounts() throws UnicajaBancoException;
}
