/*
 * Declares the card-modification query, returning a typed response and reporting failures as
 * UnicajaBancoException.
 */
package es.dalbevik.unicajamovil.api;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.remote.dto.CardModificationResponse;

public interface CardModificationService {
    CardModificationResponse fetchCardModification(String opcion, String ppp) throws UnicajaBancoException;
}
