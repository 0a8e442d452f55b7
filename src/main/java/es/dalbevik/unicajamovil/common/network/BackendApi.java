/*
 * Retrofit description of the backend. It has fixed JSON endpoints for liveness, the key check,
 * SMS sending, the user profile and active notifications. It also has generic GET and POST calls
 * to any path, and a GET to any URL, whose raw bodies are downloaded as documents.
 */
package es.dalbevik.unicajamovil.common.network;

import es.dalbevik.unicajamovil.common.model.dto.KeyResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.NotificationSettingsResponse;
import es.dalbevik.unicajamovil.common.model.dto.ReferenceResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface BackendApi {

    /**
     * A path starting with a slash resolves against the host of the base URL and drops any path
     * the base URL has.
     */
    @GET("/services/rest/api/isalive")
    @Headers({"Accept: application/json"})
    Call<StatusResponse> checkAlive();

    @GET("/services/rest/openapi/ck")
    @Headers({"Accept: application/json"})
    Call<KeyResponse> checkOpenApi();

    /**
     * encoded = true inserts the path as given, so its slashes form separate segments instead of
     * being escaped. Retrofit rejects a null parameters map.
     */
    @GET("{servicePath}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ResponseBody> getFromPath(
            @Path(value = "servicePath", encoded = true) String path,
            @QueryMap Map<String, String> parameters);

    @GET
    Call<ResponseBody> getByUrl(@Url String url);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("{servicePath}")
    Call<ResponseBody> postToPath(
            @Path(value = "servicePath", encoded = true) String path,
            @FieldMap Map<String, String> parameters);

    /**
     * reference is sent as form field referencia and returnUrl as codoper.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    @POST("/services/rest/api/firmaoperaciones/enviosms")
    Call<ReferenceResponse> sendSms(@Field("referencia") String reference,
                                    @Field("codoper") String returnUrl
    );

    @GET("/services/rest/perfilusuario")
    @Headers({"Accept: application/json"})
    Call<LoginResponse> getUserProfile();

    @GET("/services/rest/api/notificacionesActivas")
    @Headers({"Accept: application/json"})
    Call<NotificationSettingsResponse> getActiveNotifications();
}
