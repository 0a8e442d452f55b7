/*
 * Defines the account operations the rest of the app calls, each returning a parsed response
 * object. Five methods declare UnicajaBancoException. getMovements, getLatestMovements,
 * getMovementsPage and getReceipt declare none, yet the implementation rethrows any failure from
 * them unchecked, so callers must still expect exceptions.
 */
package es.dalbevik.unicajamovil.service;

import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.movement.model.MovementDetailResponse;
import es.dalbevik.unicajamovil.movement.model.MovementsResponse;
import es.dalbevik.unicajamovil.movement.model.RetentionsResponse;
import es.dalbevik.unicajamovil.movement.model.SimpleOkResponse;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.ClientAccountResponse;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public interface AccountRepository {

    MovementsResponse getMovements(FilterParams filterParams);

    SimpleOkResponse updateAlias(String productId, String alias, String productType) throws UnicajaBancoException;

    MovementsResponse getLatestMovements(String account, String movementNumber);

    StatusResponse updateCategory(String account, String movementNumber, String category) throws UnicajaBancoException;

    MovementDetailResponse getMovementDetail(String account, String movementNumber) throws UnicajaBancoException;

    MovementsResponse getMovementsPage(String account, String movementNumber);

    /**
     * Returns a document rather than parsed JSON; the implementation fetches it through a generic
     * path call, not through the account API.
     */
    DocumentResponse getReceipt(String account, String movementNumber);

    RetentionsResponse getRetentions(String account) throws UnicajaBancoException;

    ClientAccountResponse getAccountDetail(String account) throws UnicajaBancoException;

}
