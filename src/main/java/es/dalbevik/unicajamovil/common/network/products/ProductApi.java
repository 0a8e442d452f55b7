package es.dalbevik.unicajamovil.common.network.products;

import es.dalbevik.unicajamovil.common.model.dto.AccountListResponse;
import es.dalbevik.unicajamovil.common.model.dto.CardsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Retrofit interface declaring two GET requests, one for the card list and one for the account
 * list. Each returns a Call that must still be executed. Paths start with a slash, so Retrofit
 * resolves them against the host of its base URL, dropping any path the base URL has.
 */
public interface ProductApi {

    @GET("/services/rest/api/productos/listatarjetas")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<CardsResponse> listCards();

    @GET("/services/rest/api/productos/listacuentas")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<AccountListResponse> listAccounts();
}
