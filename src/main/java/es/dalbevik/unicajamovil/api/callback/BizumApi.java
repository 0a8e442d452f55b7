/*
 * Declares the Retrofit HTTP contract that BizumClient turns into a proxy. Each method maps to one
 * backend path, mostly under /services/rest/api/bizum, and returns a new Call that sends nothing
 * until it is executed or enqueued. BizumClient's Gson converter turns each JSON response body
 * into the method's declared type. Form POSTs send their arguments as named form fields, while the
 * argument-free POSTs and the GETs carry no form body. Several paths come as a simula… path beside
 * a same-named one, and two paths are each reached by two methods that send different field sets.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.payment.MovementsPage;
import es.dalbevik.unicajamovil.bizum.payment.SourceTransferSummary;
import es.dalbevik.unicajamovil.bizum.response.AsymmetricKey;
import es.dalbevik.unicajamovil.bizum.response.ConfirmationCode;
import es.dalbevik.unicajamovil.bizum.response.PortabilityStatus;
import es.dalbevik.unicajamovil.bizum.response.ResultCode;
import es.dalbevik.unicajamovil.bizum.response.SignatureData;
import es.dalbevik.unicajamovil.bizum.response.UserQueryResponse;
import es.dalbevik.unicajamovil.cards.model.CardList;
import es.dalbevik.unicajamovil.charity.response.CharityListResponse;
import es.dalbevik.unicajamovil.network.dto.confirmation.ConfirmationResponse;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationAnalysis;
import es.dalbevik.unicajamovil.network.dto.contacts.ValidatedContactsList;
import es.dalbevik.unicajamovil.network.dto.account.AccountList;
import es.dalbevik.unicajamovil.network.dto.bizum.OkResponse;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsReply;
import es.dalbevik.unicajamovil.network.dto.bizum.OperationsResult;
import es.dalbevik.unicajamovil.network.dto.bizum.SignatureResponse;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.OperationResult;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.SessionInfo;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.signature.SignatureOperationEnvelope;
import es.dalbevik.unicajamovil.network.dto.profile.ActivateResponse;
import es.dalbevik.unicajamovil.network.dto.profile.DcResponse;
import es.dalbevik.unicajamovil.network.dto.profile.DeleteResponse;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureStatus;
import es.dalbevik.unicajamovil.network.dto.profile.MpaProfile;
import es.dalbevik.unicajamovil.network.dto.profile.ResetResponse;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureReply;
import es.dalbevik.unicajamovil.network.dto.profile.SignatureRequest;
import es.dalbevik.unicajamovil.network.dto.profile.UpdateResponse;
import es.dalbevik.unicajamovil.reference.response.ReferenceData;
import es.dalbevik.unicajamovil.status.response.StatusCodeResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BizumApi {

    /**
     * GET under /api/productos, outside the bizum subtree; it sends no parameters and none of the
     * explicit headers the form calls declare.
     */
    @GET("/services/rest/api/productos/listatarjetas")
    Call<CardList> getCardList();

    /**
     * The header pair declares the form media type with charset=UTF-8 and asks for JSON, and every
     * form call here repeats it. The double amount goes out in its Java string form, so 12.5 is
     * sent as "12.5" and 10 as "10.0".
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/anulaOperacion")
    Call<OkResponse> cancelOperation(@Field("idOperacionOriginal") String idOperacionOriginal,
                                     @Field("importeOriginal") double importeOriginal,
                                     @Field("motivo") String motivo);

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/consultaOperacionesBizum")
    Call<MovementsPage> getOperations(@Field("tipoPeticion") String tipoPeticion,
                                      @Field("numPaginaActual") Integer numPaginaActual);


    /**
     * Sends the single codigoPortabilidad field, and the reply is read as ConfirmationCode.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/usuario/altaUsuarioPortabilidad")
    Call<ConfirmationCode> addPortabilityUser(@Field("codigoPortabilidad") String codigoPortabilidad);


    /**
     * Sends tipoOperacion and the operation id under the upper-case field name UUID; the reply is
     * read as SignatureOperationEnvelope.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/usuario/simulaModificaUsuario")
    Call<SignatureOperationEnvelope> simulateUserModify(@Field("tipoOperacion") String tipoOperacion,
                                                        @Field("UUID") String operationId);


    /**
     * Mirrors uploadContent in field naming: tipoDescarga/tipoDato/idDescarga here against
     * tipoCarga/tipoDato/idCarga there, on the descarga and carga content paths.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/contenido/descargaContenidoBizum")
    Call<SourceTransferSummary> downloadContent(@Field("tipoDescarga") String tipoDescarga,
                                                @Field("tipoDato") String tipoDato,
                                                @Field("idDescarga") String idDescarga);




    /**
     * Sends coordenada and claveSeguridad to reseteaPIN; simulateResetDevicePin targets the
     * simulaReseteaPIN path beside it but sends cmsIdMpa and PINPagos instead.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/dispositivo/reseteaPIN")
    Call<ResetResponse> resetDevicePin(@Field("coordenada") String coordenada,
                                       @Field("claveSeguridad") String claveSeguridad);

    /**
     * Sends dcId, ppp and cmsIdMpa to bajaTarjeta; a null argument drops that field from the form
     * instead of sending an empty value.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/tarjeta/bajaTarjeta")
    Call<UpdateResponse> removeCard(@Field("dcId") String dcId,
                                    @Field("ppp") String ppp,
                                    @Field("cmsIdMpa") String cmsIdMpa);


    /**
     * Holds at most six phone numbers, one per field from movil.1 to movil.6. Null slots are
     * omitted, so three contacts with the rest null send only movil.1 to movil.3, and more than
     * six numbers need separate calls.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/consultas/consultaContactos")
    Call<ValidatedContactsList> queryContacts(@Field("movil.1") String m1,
                                              @Field("movil.2") String m2,
                                              @Field("movil.3") String m3,
                                              @Field("movil.4") String m4,
                                              @Field("movil.5") String m5,
                                              @Field("movil.6") String m6);

    @POST("/services/rest/api/bizum/ckAsimetrico")
    Call<AsymmetricKey> getAsymmetricKey();

    /**
     * Takes only cmsIdMpa, the same field that removeCard and simulateAddCard send, and posts it
     * to bajaDispositivo.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/tarjeta/bajaDispositivo")
    Call<ActivateResponse> removeDevice(@Field("cmsIdMpa") String cmsIdMpa);

    /**
     * Field names are case-sensitive on the wire: ppp stays lower-case while PINPagos keeps its
     * capitals, as in simulateResetDevicePin.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/dispositivo/simulaAltaDispositivo")
    Call<SignatureStatus> simulateAddDevice(@Field("ppp") String ppp,
                                             @Field("PINPagos") String pinPagos);


    /**
     * Sends ppp, pinBizum, coordenada and claveSeguridad; modifyUser sends the same four plus a
     * leading tipoOperacion to modificaUsuario.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/usuario/altaUsuario")
    Call<PortabilityStatus> addUser(@Field("ppp") String ppp,@Field("pinBizum") String pinBizum,
                                    @Field("coordenada") String coordenada,
                                    @Field("claveSeguridad") String claveSeguridad);


    /**
     * The reply is read as OperationResult from the session DTO package, not as one of the bizum
     * response types used by addUser.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/usuario/modificaUsuario")
    Call<OperationResult> modifyUser(@Field("tipoOperacion") String tipoOperacion,
                                     @Field("ppp") String ppp,
                                     @Field("pinBizum") String pinBizum,
                                     @Field("coordenada") String coordenada,
                                     @Field("claveSeguridad") String claveSeguridad);


    /**
     * The payload travels as the data field with nombreFichero and extensionFichero. Because the
     * body is form-URL-encoded, reserved characters in data are percent-encoded, so "a+b" goes out
     * as "a%2Bb" and the body grows beyond the raw string.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/contenido/cargaContenidoBizum")
    Call<StatusCodeResponse> uploadContent(@Field("tipoCarga") String tipoCarga,
                                           @Field("tipoDato") String tipoDato,
                                           @Field("idCarga") String idCarga,
                                           @Field("data") String data,
                                           @Field("nombreFichero") String nombreFichero,
                                           @Field("extensionFichero") String extensionFichero);

    /**
     * Single-beneficiary form of simulaEnviaPago: it sends referenciaOperacion and only slot 1 of
     * nombreBeneficiario and indUsuarioActivo, with no movilBeneficiario, ppp or UUID field.
     * simulateSendPaymentBatch can send all of those to the same path.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/simulaEnviaPago")
    Call<SignatureResponse> simulateSendPayment(@Field("referenciaOperacion") String referenciaOperacion,
                                                @Field("importe") String importe,
                                                @Field("moneda") String moneda,
                                                @Field("tipoOperacion") String tipoOperacion,
                                                @Field("tipoPago") String tipoPago,
                                                @Field("concepto") String concepto,
                                                @Field("nombreBeneficiario.1") String nombre1,
                                                @Field("indUsuarioActivo.1") String indUsuarioActivo);

    /**
     * Takes up to ten recipients as numbered pairs nombreDestinatario.N and movilDestinatario.N,
     * after five common fields. Null pairs are left out, so a two-recipient request sends 5 + 4 =
     * 9 fields. importeOperacion is a String, so the caller decides its formatting.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/solicitaPago")
    Call<OperationsResult> requestPayment(@Field("importeOperacion") String importeOperacion,
                                          @Field("moneda") String moneda,
                                          @Field("tipoOperacion") String tipoOperacion,
                                          @Field("tipoPago") String tipoPago,
                                          @Field("conceptoSolicitud") String conceptoSolicitud,
                                          @Field("nombreDestinatario.1") String nombre1,
                                          @Field("movilDestinatario.1") String telefono1,
                                          @Field("nombreDestinatario.2") String nombre2,
                                          @Field("movilDestinatario.2") String telefono2,
                                          @Field("nombreDestinatario.3") String nombre3,
                                          @Field("movilDestinatario.3") String telefono3,
                                          @Field("nombreDestinatario.4") String nombre4,
                                          @Field("movilDestinatario.4") String telefono4,
                                          @Field("nombreDestinatario.5") String nombre5,
                                          @Field("movilDestinatario.5") String telefono5,
                                          @Field("nombreDestinatario.6") String nombre6,
                                          @Field("movilDestinatario.6") String telefono6,
                                          @Field("nombreDestinatario.7") String nombre7,
                                          @Field("movilDestinatario.7") String telefono7,
                                          @Field("nombreDestinatario.8") String nombre8,
                                          @Field("movilDestinatario.8") String telefono8,
                                          @Field("nombreDestinatario.9") String nombre9,
                                          @Field("movilDestinatario.9") String telefono9,
                                          @Field("nombreDestinatario.10") String nombre10,
                                          @Field("movilDestinatario.10") String telefono10);

    /**
     * Ten-slot form of simulaEnviaPago: each slot N sends nombreBeneficiario.N,
     * movilBeneficiario.N and indUsuarioActivo.N beside seven slot-free fields including ppp and
     * UUID. Null slots are skipped, so one filled slot gives 7 + 3 = 10 fields.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/simulaEnviaPago")
    Call<SignatureResponse> simulateSendPaymentBatch(@Field("ppp") String ppp,
                                                     @Field("importe") String importe,
                                                     @Field("moneda") String moneda,
                                                     @Field("tipoOperacion") String tipoOperacion,
                                                     @Field("tipoPago") String tipoPago,
                                                     @Field("concepto") String concepto,
                                                     @Field("nombreBeneficiario.1") String nombre1,
                                                     @Field("movilBeneficiario.1") String movil1,
                                                     @Field("indUsuarioActivo.1") String indActivo1,
                                                     @Field("nombreBeneficiario.2") String nombre2,
                                                     @Field("movilBeneficiario.2") String movil2,
                                                     @Field("indUsuarioActivo.2") String indActivo2,
                                                     @Field("nombreBeneficiario.3") String nombre3,
                                                     @Field("movilBeneficiario.3") String movil3,
                                                     @Field("indUsuarioActivo.3") String indActivo3,
                                                     @Field("nombreBeneficiario.4") String nombre4,
                                                     @Field("movilBeneficiario.4") String movil4,
                                                     @Field("indUsuarioActivo.4") String indActivo4,
                                                     @Field("nombreBeneficiario.5") String nombre5,
                                                     @Field("movilBeneficiario.5") String movil5,
                                                     @Field("indUsuarioActivo.5") String indActivo5,
                                                     @Field("nombreBeneficiario.6") String nombre6,
                                                     @Field("movilBeneficiario.6") String movil6,
                                                     @Field("indUsuarioActivo.6") String indActivo6,
                                                     @Field("nombreBeneficiario.7") String nombre7,
                                                     @Field("movilBeneficiario.7") String movil7,
                                                     @Field("indUsuarioActivo.7") String indActivo7,
                                                     @Field("nombreBeneficiario.8") String nombre8,
                                                     @Field("movilBeneficiario.8") String movil8,
                                                     @Field("indUsuarioActivo.8") String indActivo8,
                                                     @Field("nombreBeneficiario.9") String nombre9,
                                                     @Field("movilBeneficiario.9") String movil9,
                                                     @Field("indUsuarioActivo.9") String indActivo9,
                                                     @Field("nombreBeneficiario.10") String nombre10,
                                                     @Field("movilBeneficiario.10") String movil10,
                                                     @Field("indUsuarioActivo.10") String indActivo10,
                                                     @Field("UUID") String uuid);


    /**
     * The reply maps to the network DTO AccountList, a different type from the domain AccountList
     * that BizumStatusListener receives.
     */
    @POST("/services/rest/api/bizum/productos/listaCuentas")
    Call<AccountList> getAccountList();

    /**
     * Sends only the UUID field, and the reply is read as SignatureData.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/usuario/simulaAltaUsuario")
    Call<SignatureData> simulateAddUser(@Field("UUID") String uuid);

    /**
     * Posts coordenada and claveSeguridad to altaDispositivo; simulateAddDevice posts ppp and
     * PINPagos to the simulaAltaDispositivo path beside it.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/dispositivo/altaDispositivo")
    Call<MpaProfile> addDevice(@Field("coordenada") String coordenada,
                               @Field("claveSeguridad") String claveSeguridad);

    @GET("/services/rest/api/textos/cross-selling")
    Call<ContentItem> getCrossSellingTexts(@Query("idoperacion") String idOperacion);

    /**
     * Sends the same coordenada/claveSeguridad pair as addDevice, but to altaTarjeta;
     * simulateAddCard posts ppp and cmsIdMpa to the simulaAltaTarjeta path beside it.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/tarjeta/altaTarjeta")
    Call<DcResponse> addCard(@Field("coordenada") String coordenada,
                             @Field("claveSeguridad") String claveSeguridad);

    /**
     * Argument-free POST whose reply type, ConfirmationResponse, it shares only with
     * refreshSession.
     */
    @POST("/services/rest/api/bizum/sesion/abreSesionCECA")
    Call<ConfirmationResponse> openCecaSession();

    /**
     * Sends cmsIdMpa and PINPagos, and the reply is read as SignatureRequest.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/dispositivo/simulaReseteaPIN")
    Call<SignatureRequest> simulateResetDevicePin(@Field("cmsIdMpa") String cmsIdMpa,
                                                  @Field("PINPagos") String pinPagos);

    /**
     * GET at /services/rest/perfilusuario, outside the /api tree; the reply maps to SessionInfo.
     */
    @GET("/services/rest/perfilusuario")
    Call<SessionInfo> getUserProfile();

    /**
     * Posts to the same path as getOperations but sends referencia in place of numPaginaActual,
     * and both read MovementsPage; a null referencia leaves tipoPeticion alone.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/consultaOperacionesBizum")
    Call<MovementsPage> queryOperation(@Field("tipoPeticion") String tipoPeticion,
                                       @Field("referencia") String referencia);

    /**
     * Posts coordenada and dobleCanal to enviaPago; the reply is OperationsReply, distinct from
     * the OperationsResult that requestPayment reads.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/enviaPago")
    Call<OperationsReply> sendPayment(@Field("coordenada") String coordenada,
                                      @Field("dobleCanal") String dobleCanal);

    /**
     * Lies under bizum/nfc/usuario, beside registerUserService's bizum/usuario path with the same
     * altaUsuarioServicio name; their replies are read as DeleteResponse and ResultCode
     * respectively.
     */
    @POST("/services/rest/api/bizum/nfc/usuario/altaUsuarioServicio")
    Call<DeleteResponse> registerNfcService();

    @POST("/services/rest/api/bizum/usuario/altaUsuarioServicio")
    Call<ResultCode> registerUserService();


    /**
     * Argument-free POST to consultas/listaONG; the reply is read as CharityListResponse.
     */
    @POST("/services/rest/api/bizum/consultas/listaONG")
    Call<CharityListResponse> getNgoList();

    /**
     * Argument-free POST to solicitaQRBizum; the reply is read as ReferenceData.
     */
    @POST("/services/rest/api/bizum/usuario/solicitaQRBizum")
    Call<ReferenceData> requestQrCode();

    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/hce/tarjeta/simulaAltaTarjeta")
    Call<SignatureReply> simulateAddCard(@Field("ppp") String ppp,
                                         @Field("cmsIdMpa") String cmsIdMpa);

    /**
     * Sends no fields to refrescaSesion, and the reply is read as ConfirmationResponse, as for
     * openCecaSession.
     */
    @POST("/services/rest/api/bizum/sesion/refrescaSesion")
    Call<ConfirmationResponse> refreshSession();

    /**
     * Sends tipoOperacion and a single movilDestinatario, without the .N suffix used by
     * requestPayment's recipient fields.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=UTF-8", "Accept: application/json"})
    @POST("/services/rest/api/bizum/operaciones/analizaOperacion")
    Call<OperationAnalysis> analyzeOperation(@Field("tipoOperacion") String tipoOperacion,
                                             @Field("movilDestinatario") String movilDestinatario);

    /**
     * Argument-free POST to consultaUsuarioBizum; the reply is read as UserQueryResponse.
     */
    @POST("/services/rest/api/bizum/usuario/consultaUsuarioBizum")
    Call<UserQueryResponse> getBizumUser();

}
