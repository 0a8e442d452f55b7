/*
 * Retrofit endpoints for the notification banner: a GET that returns CampaignDetail and a form
 * POST that returns StatusResponse.
 */
package es.dalbevik.unicajamovil.api.notification;

import es.dalbevik.unicajamovil.core.services.model.CampaignDetail;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NotificationService {

  /**
   * The Character is written into the respuesta form field through Retrofit's default string
   * conversion, and a null value leaves the field out.
   */
  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/api/notificaciones/retornoBanner")
  Call<StatusResponse> sendBannerResponse(@Field("respuesta") Character respuesta);

  @GET("/services/rest/api/notificaciones/bannerPublicidad")
  @Headers("Accept: application/json")
  Call<CampaignDetail> fetchBanner();
}
