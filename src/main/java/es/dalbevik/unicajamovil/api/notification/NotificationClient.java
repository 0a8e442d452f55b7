/*
 * Declares the two notification calls: fetching the advertising banner's campaign detail and
 * sending a one-character reply for it.
 */
package es.dalbevik.unicajamovil.api.notification;

import es.dalbevik.unicajamovil.core.services.model.CampaignDetail;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public interface NotificationClient {

  StatusResponse sendBannerResponse(Character respuesta) throws UnicajaBancoException;

  CampaignDetail fetchBanner() throws UnicajaBancoException;
}
