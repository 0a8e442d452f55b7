/*
 * Retrofit description of the notification and operation-signing endpoints. Each method POSTs its
 * arguments as a form-encoded body, asks for a JSON reply and returns a Call that has not yet run.
 * The body type is ActiveDevice for simulateTokenRegistration and StatusResponse for the others.
 * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and not
 * beneath any path it carries. Retrofit leaves a null field value out of the form body.
 */
package es.dalbevik.unicajamovil.notifications.api;

import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.core.services.model.ActiveDevice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NotificationsApi {

    /**
     * Sends uuid, operation id, challenge and its signature under the openapi prefix.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/openapi/firmaOperacion")
    Call<StatusResponse> signOperation(@Field("uuid") String uuid,
                                         @Field("idOperacion") String idOperacion,
                                         @Field("reto") String reto,
                                         @Field("firmaReto") String firmaReto);

    /**
     * Sends the same four fields as signOperation plus reason, to the cancel path.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/openapi/cancelaOperacion")
    Call<StatusResponse> cancelOperation(@Field("uuid") String uuid,
                                         @Field("idOperacion") String idOperacion,
                                         @Field("reto") String reto,
                                         @Field("firmaReto") String firmaReto,
                                         @Field("reason") String reason);


    /**
     * Sends the same fields as signOperation, but under the api/mfa prefix instead of openapi.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/api/mfa/firmaOperacion")
    Call<StatusResponse> signMfaOperation(@Field("uuid") String uuid,
                                         @Field("idOperacion") String idOperacion,
                                         @Field("reto") String reto,
                                         @Field("firmaReto") String firmaReto);


    /**
     * Posts seven device fields and expects an ActiveDevice body in reply.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/api/notificaciones/simulaAltaToken")
    Call<ActiveDevice> simulateTokenRegistration(@Field("token") String token,
                                     @Field("uuid") String uuid,
                                     @Field("marca") String marca,
                                     @Field("modelo") String modelo,
                                     @Field("clavepublica") String clavepublica,
                                     @Field("plataforma") String plataforma,
                                     @Field("version") String version);

    /**
     * Takes only two fields, with no uuid or token.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/api/notificaciones/altaToken")
    Call<StatusResponse> registerToken(@Field("coordenada") String coordenada,
                                    @Field("dobleCanal") String dobleCanal);

    /**
     * Carries both the previous and the new token, together with uuid and challenge.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/api/notificaciones/refrescaToken")
    Call<StatusResponse> refreshToken(@Field("tokenPrevio") String tokenPrevio,
                                    @Field("uuid") String uuid,
                                    @Field("tokenNuevo") String tokenNuevo,
                                    @Field("desafio") String desafio);

    /**
     * Unlike the other token calls, this path sits under openapi.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/openapi/notificaciones/bajaToken")
    Call<StatusResponse> deleteToken(@Field("token") String token,
                                    @Field("uuid") String uuid);

}
