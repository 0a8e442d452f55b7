package es.dalbevik.unicajamovil.api;

import java.util.List;

import es.dalbevik.unicajamovil.common.model.dto.FavoriteTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.ProgrammedTransfersResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDataResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDraftsResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransfersResponse;
import es.dalbevik.unicajamovil.remote.dto.AccountTypeResponse;
import es.dalbevik.unicajamovil.remote.dto.ArrivalDatesResponse;
import es.dalbevik.unicajamovil.remote.dto.ContactListResponse;
import es.dalbevik.unicajamovil.remote.dto.CounterValueResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyRate;
import es.dalbevik.unicajamovil.remote.dto.EmptyRequest;
import es.dalbevik.unicajamovil.remote.dto.EmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.FinalEmptyResponse;
import es.dalbevik.unicajamovil.remote.dto.IbanDataResponse;
import es.dalbevik.unicajamovil.remote.dto.PartiesResponse;
import es.dalbevik.unicajamovil.remote.dto.SignatureResponse;
import es.dalbevik.unicajamovil.remote.dto.SignedDeferredResponse;
import es.dalbevik.unicajamovil.remote.dto.SimulationResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferSummaryResponse;
import es.dalbevik.unicajamovil.remote.dto.TransferTypeResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface of the transfer services (used by RemoteBankClient). Form fields and JSON
 * bodies, in the style of the other interfaces; the keys are those of the DTOs sent.
 */
public interface BankRestApi {

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/tipotransferencia")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    Call<TransferTypeResponse> requestTransfer(@Field("pppOrigen") String originPpp, @Field("divisa") String currency,
                                               @Field("cuentaDestino") String destinationAccount);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/contactos/modificacontacto")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    Call<StatusResponse> updateBeneficiary(@Field("alias") String alias, @Field("nombre") String name,
                                           @Field("numCuenta") String accountNumber, @Field("codSwift") String swiftCode,
                                           @Field("domiBanco") String bankAddress, @Field("nombreBanco") String bankName,
                                           @Field("codPaisBan") String bankCountryCode, @Field("idContacto") String contactId,
                                           @Field("aliasCuenta") String accountAlias, @Field("poblBanco") String bankCity,
                                           @Field("infoAdi") String extraInfo);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/contactos/altacontacto")
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    Call<StatusResponse> createBeneficiary(@Field("alias") String alias, @Field("nombre") String name,
                                           @Field("numCuenta") String accountNumber, @Field("codSwift") String swiftCode,
                                           @Field("domiBanco") String bankAddress, @Field("nombreBanco") String bankName,
                                           @Field("codPaisBan") String bankCountryCode, @Field("idContacto") String contactId,
                                           @Field("aliasCuenta") String accountAlias, @Field("poblBanco") String bankCity,
                                           @Field("infoAdi") String extraInfo);

    @GET("/services/rest/api/transferencias/fechallegada")
    Call<ArrivalDatesResponse> getArrivalDate(@Query("divisa") String currency, @Query("importe") String amount,
                                              @Query("fechaEnvio") String sendDate);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/contactos/bajacontacto")
    Call<StatusResponse> markContactUsed(@Field("idContacto") String contactId);

    @GET("/services/rest/api/transferencias/tipocuenta")
    Call<AccountTypeResponse> getAccountType(@Query("cuenta") String account, @Query("codBanco") String bankCode,
                                             @Query("pais") String country);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/contactos/bajacuenta")
    Call<StatusResponse> cancelOperation(@Field("numContrato") String contractNumber, @Field("referencia") String reference);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/confirmaoperacion")
    Call<StatusResponse> confirmOperation(@Field("ppp") String account, @Field("fechadesde") String startDate,
                                          @Field("fechahasta") String endDate);

    @GET("/services/rest/api/transferencias/contactos")
    Call<ContactListResponse> getContacts();

    @GET("/services/rest/api/transferencias/favoritas")
    Call<FavoriteTransfersResponse> getFavorites();

    @GET("/services/rest/api/transferencias/listado")
    Call<TransfersResponse> getTransfers(@Query("ppp") String code, @Query("fechadesde") String from,
                                         @Query("fechahasta") String to);

    @GET("/services/rest/api/divisas")
    Call<List<CurrencyRate>> getCurrencies();

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/extranjero/catalogo")
    Call<TransferSummaryResponse> getTransferCatalog(@Field("pppOrigen") String originPpp, @Field("bicSwiftBancoDestino") String bic,
                                                     @Field("nombreBeneficiario") String beneficiaryName, @Field("divisa") String currency,
                                                     @Field("importe") String amount, @Field("cuentaDestino") String destinationAccount,
                                                     @Field("referencia") String reference, @Field("gastos") String expenses,
                                                     @Field("concepto") String concept);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/extranjero/catalogo")
    Call<TransferSummaryResponse> getTransferCatalogWithDate(@Field("pppOrigen") String originPpp, @Field("bicSwiftBancoDestino") String bic,
                                                             @Field("nombreBeneficiario") String beneficiaryName, @Field("divisa") String currency,
                                                             @Field("importe") String amount, @Field("cuentaDestino") String destinationAccount,
                                                             @Field("referencia") String reference, @Field("fechaEjecucion") String executionDate,
                                                             @Field("gastos") String expenses, @Field("concepto") String concept);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/favoritas/baja")
    Call<StatusResponse> deleteFavorite(@Field("referencia") String reference);

    @GET("/services/rest/api/divisas/contravalor")
    Call<CounterValueResponse> getCounterValue(@Query("importe") String amount, @Query("divisa") String currency,
                                               @Query("divisaDestino") String targetCurrency);

    @GET("/services/rest/api/transferencias/justificante")
    Call<ResponseBody> getTransferReceipt(@Query("codBanco") String bankCode, @Query("sucursal") String branch,
                                          @Query("tipo") String type, @Query("cuenta") String account);

    @GET("/services/rest/api/transferencias/datos")
    Call<TransferDataResponse> getTransferData(@Query("codigo") String code, @Query("referencia") String reference,
                                               @Query("nombre") String name, @Query("swift") String swift);

    @GET("/services/rest/api/transferencias/periodicas")
    Call<ProgrammedTransfersResponse> getProgrammedTransfers(@Query("tipoProducto") String productType);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/periodicas/simula")
    Call<SimulationResponse> simulatePeriodicTransfer(@FieldMap FinalEmptyResponse fields);

    @GET("/services/rest/api/transferencias/datosiban")
    Call<IbanDataResponse> getTransferDetail(@Query("referencia") String reference);

    @GET("/services/rest/api/transferencias/intervinientes")
    Call<PartiesResponse> getParties(@Query("ppp") String account, @Query("divisa") String currency);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/favoritas/modifica")
    Call<StatusResponse> cancelSubmission(@FieldMap EmptyRequest fields);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/borradores/baja")
    Call<StatusResponse> deleteDraft(@Field("referencia") String reference);

    @GET("/services/rest/api/transferencias/borradores")
    Call<TransferDraftsResponse> getDrafts();

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/simula")
    Call<SimulationResponse> simulateTransfer(@FieldMap FinalEmptyResponse fields);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/firma")
    Call<SignatureResponse> signOperation(@Field("dobleCanal") String doubleChannel, @Field("coordenada") String coordinate);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/firmadiferida")
    Call<SignedDeferredResponse> signDeferred(@Field("refTransferencia") String transferRef, @Field("coordenada") String coordinate,
                                              @Field("dobleCanal") String doubleChannel);

    @GET("/services/rest/api/transferencias/periodicas/justificante")
    Call<ResponseBody> getPeriodicTransferReceipt(@Query("referencia") String reference);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/favoritas/alta")
    Call<StatusResponse> submitOperation(@FieldMap EmptyRequest fields);

    @FormUrlEncoded
    @POST("/services/rest/api/transferencias/borradores/alta")
    Call<StatusResponse> validateOperation(@FieldMap EmptyResponse fields);
}
