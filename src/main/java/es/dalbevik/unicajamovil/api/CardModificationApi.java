/*
 * Retrofit endpoint for the card-modification query: a form-encoded POST with the opcion and ppp
 * fields, answered with JSON mapped to CardModificationResponse.
 */
package es.dalbevik.unicajamovil.api;

import es.dalbevik.unicajamovil.remote.dto.CardModificationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CardModificationApi {

    /**
     * The explicit headers fix the UTF-8 form charset and request JSON.
     */
    @FormUrlEncoded
    @POST("/services/rest/api/tarjetas/consultaModTarj")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    Call<CardModificationResponse> fetchCardModification(@Field("opcion") String opcion, @Field("ppp") String ppp);

}
