/*
 * Retrofit description of the authentication endpoints. Each method maps to one path under
 * /services/rest and names the response type that the configured converter decodes into. POST
 * methods send form-encoded fields. The three GET methods send no body, and selectContract passes
 * its contract number as a query parameter. Field names are the server's wire names and must stay
 * exactly as written.
 */
package es.dalbevik.unicajamovil.api;

import es.dalbevik.unicajamovil.core.services.model.ChallengeResponse;
import es.dalbevik.unicajamovil.core.services.model.ContractList;
import es.dalbevik.unicajamovil.core.services.model.ContractSummary;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {

  /**
   * Leading slashes make Retrofit resolve each path against the host root of the base URL,
   * dropping any path the base URL carries. Only this method and changeForcedPassword state
   * charset=UTF-8 in Content-Type.
   */
  @FormUrlEncoded
  @Headers({
    "Content-Type: application/x-www-form-urlencoded;charset=UTF-8",
    "Accept: application/json"
  })
  @POST("/services/rest/autenticacion")
  Call<LoginResponse> authenticate(
      @Field("tpp-hub-id") String tppHubId,
      @Field("usuario") String username,
      @Field("password") String password,
      @Field("origen") String origin,
      @Field("uuid") String uuid);

  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/api/registrohuella")
  Call<StatusResponse> registerFingerprint(
      @Field("uuid") String uuid,
      @Field("marca") String marca,
      @Field("modelo") String modelo,
      @Field("clvPublica") String clvPublica);

  @GET("/services/rest/listacontratos")
  @Headers("Accept: application/json")
  Call<ContractList> getContracts();

  /**
   * The OTP travels in the field named password, the same wire name the login endpoint uses for
   * the account password.
   */
  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/autenticacion/validaOtp")
  Call<LoginResponse> validateOtp(@Field("password") String otp);

  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/autenticacion/huella")
  Call<LoginResponse> authenticateFingerprint(
      @Field("tpp-hub-id") String tppHubId,
      @Field("uuid") String uuid,
      @Field("retoFirmado") String retoFirmado,
      @Field("origen") String origen);

  /**
   * Sends numContrato as a URL query parameter. Unlike its neighbours, it sets no Accept header.
   */
  @GET("/services/rest/selcontrato")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Call<LoginResponse> selectContract(@Query("numContrato") String numContrato);

  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/api/utilidades/datosaddusuario/altaAtt")
  Call<BaseResponse> addUserAttribute(
      @Field("atributo") String atributo, @Field("valor") String valor);

  @GET("/services/rest/desconexion")
  @Headers("Accept: application/json")
  Call<ContractSummary> disconnect();

  /**
   * The field is named UUID in upper case, while the other endpoints use uuid. The exact spelling
   * is what the server receives, so keep it.
   */
  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/autenticacion/desafio")
  Call<ChallengeResponse> requestChallenge(@Field("UUID") String uuid);

  @FormUrlEncoded
  @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
  @POST("/services/rest/api/bajahuella")
  Call<StatusResponse> removeFingerprint(@Field("uuid") String uuid);

  @FormUrlEncoded
  @Headers({
    "Content-Type: application/x-www-form-urlencoded;charset=UTF-8",
    "Accept: application/json"
  })
  @POST("/services/rest/autenticacion/cambioforzado")
  Call<LoginResponse> changeForcedPassword(
      @Field("usuario") String usuario,
      @Field("password") String password,
      @Field("newPassword") String newPassword);
}
