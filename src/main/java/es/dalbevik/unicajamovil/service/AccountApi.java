/*
 * Declares the account endpoints as a Retrofit interface. Each method returns a Call that sends
 * one request to a fixed path and yields the response body parsed into the named type. Read calls
 * pass their values as URL query parameters, while updateAlias and updateCategory send
 * form-encoded fields. The repository implementation builds a proxy of this interface for each
 * request and hands the resulting Call to ServiceCaller.
 */
package es.dalbevik.unicajamovil.service;

import es.dalbevik.unicajamovil.movement.model.MovementDetailResponse;
import es.dalbevik.unicajamovil.movement.model.MovementsResponse;
import es.dalbevik.unicajamovil.movement.model.RetentionsResponse;
import es.dalbevik.unicajamovil.movement.model.SimpleOkResponse;
import es.dalbevik.unicajamovil.common.model.dto.ClientAccountResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    @GET(value = "/services/rest/api/cuentas/retenciones/listado")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    Call<RetentionsResponse> getRetentions(@Query(value = "ccc") String account);

    /**
     * Although this is a POST, every filter travels in the query string. The ten values map by
     * position, so callers must pass them in this exact order, account first and category last.
     * Retrofit leaves out any query parameter whose value is null, so unset filters are simply
     * omitted.
     */
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    @POST(value = "/services/rest/api/cuentas/movimientos")
    Call<MovementsResponse> getMovements(@Query(value = "ppp") String account, @Query(value = "importedesde") String amountFrom, @Query(value = "importehasta") String amountTo, @Query(value = "fechadesde") String dateFrom, @Query(value = "fechahasta") String dateTo, @Query(value = "concepto") String concept, @Query(value = "tipomov") String movementType, @Query(value = "nummov") String movementNumber, @Query(value = "orden") String order, @Query(value = "categoria") String category);

    @GET(value = "/services/rest/api/cuentas/detallecuenta")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    Call<ClientAccountResponse> getAccountDetail(@Query(value = "ppp") String account);

    /**
     * FormUrlEncoded makes each Field a body entry; a rename, for example, sends idproducto, alias
     * and tipoproducto.
     */
    @POST(value = "/services/rest/api/modalias")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @FormUrlEncoded
    Call<SimpleOkResponse> updateAlias(@Field(value = "idproducto") String productId, @Field(value = "alias") String alias, @Field(value = "tipoproducto") String productType);

    @GET(value = "/services/rest/api/cuentas/movimientos/ultimos")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    Call<MovementsResponse> getLatestMovements(@Query(value = "ppp") String account, @Query(value = "nummov") String movementNumber);

    /**
     * Follows the same form-encoded pattern as updateAlias, sending the account, movement number
     * and category as body fields.
     */
    @POST(value = "/services/rest/api/cuentas/movimientos/modificaCategoria")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @FormUrlEncoded
    Call<StatusResponse> updateCategory(@Field(value = "ppp") String account, @Field(value = "numMovimiento") String movementNumber, @Field(value = "categoria") String category);

    @GET(value = "/services/rest/api/cuentas/movimientos/detallemovimiento")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    Call<MovementDetailResponse> getMovementDetail(@Query(value = "ppp") String account, @Query(value = "nummov") String movementNumber);

    /**
     * Takes the same parameter names as getLatestMovements and getMovementDetail but targets the
     * paging path.
     */
    @GET(value = "/services/rest/api/cuentas/movimientos/paginacion")
    @Headers(value = {"Content-Type: application/x-www-form-urlencoded"})
    Call<MovementsResponse> getMovementsPage(@Query(value = "ppp") String account, @Query(value = "nummov") String movementNumber);
}
