/*
 * Implements NotificationClient over the NotificationService Retrofit interface, using the
 * inherited retrofit instance and the same pattern as the authentication client.
 * ServiceCaller.execute runs each call against an expected response class. Any result other than
 * that subtype, null included, becomes UnicajaBancoException with ErrorType UNEXPECTED.
 */
package es.dalbevik.unicajamovil.api.notification;

import android.content.Context;

import es.dalbevik.unicajamovil.core.services.model.CampaignDetail;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public class NotificationClientImpl extends BaseServiceClient
    implements NotificationClient {

  /**
   * Uses the single-argument BaseServiceClient constructor, unlike AuthClientImpl, which also
   * passes a flag.
   */
  public NotificationClientImpl(Context context) {
    super(context);
  }

  @Override
  public StatusResponse sendBannerResponse(Character respuesta)
      throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(NotificationService.class).sendBannerResponse(respuesta),
            StatusResponse.class);
    if (result instanceof StatusResponse) {
      return (StatusResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public CampaignDetail fetchBanner() throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(NotificationService.class).fetchBanner(),
            CampaignDetail.class);
    if (result instanceof CampaignDetail) {
      return (CampaignDetail) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }
}
