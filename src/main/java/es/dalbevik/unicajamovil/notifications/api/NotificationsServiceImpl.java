/*
 * Implements NotificationsService by turning each method into one NotificationsApi request. Every
 * method builds a Retrofit proxy from the inherited retrofit instance, creates the Call with its
 * arguments unchanged and hands it to ServiceCaller.execute with the expected body class. The
 * BaseResponse that comes back is narrowed to that class. Any other result, null included, becomes
 * an UnicajaBancoException of type UNEXPECTED. Each method returns only once execute has produced
 * a response, so callers wait for the request to finish.
 */
package es.dalbevik.unicajamovil.notifications.api;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.core.services.model.ActiveDevice;

import retrofit2.Call;

public class NotificationsServiceImpl extends BaseServiceClient
        implements NotificationsService {

    /**
     * The context goes to BaseServiceClient, from which this class inherits the retrofit field
     * that every method uses.
     */
    public NotificationsServiceImpl(Context ctx) {
        super(ctx);
    }

    @Override
    public StatusResponse signOperation(String uuid, String idOperacion, String reto, String firmaReto) throws UnicajaBancoException {
        // A new proxy is created on each call, and this class keeps no state of its own between
        // requests.
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .signOperation(uuid, idOperacion, reto, firmaReto);
        // The class argument tells execute which body type to expect. Nothing here catches what
        // execute throws.
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        // instanceof is false for null, so a missing response also takes the exception branch
        // below.
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            // This is the only error type this class raises itself.
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * Follows the same pattern as signOperation, with reason passed as the fifth form field.
     */
    @Override
    public StatusResponse cancelOperation(String uuid, String idOperacion, String reto, String firmaReto, String reason) throws UnicajaBancoException {
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .cancelOperation(uuid, idOperacion, reto, firmaReto, reason);
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * Follows the same pattern, aimed at the MFA signing endpoint.
     */
    @Override
    public StatusResponse signMfaOperation(String uuid, String idOperacion, String reto, String firmaReto) throws UnicajaBancoException {
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .signMfaOperation(uuid, idOperacion, reto, firmaReto);
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * The only method whose expected body is ActiveDevice and not StatusResponse.
     */
    @Override
    public ActiveDevice simulateTokenRegistration(String token, String uuid, String marca, String modelo, String clavepublica, String plataforma, String version) throws UnicajaBancoException {
        Call<ActiveDevice> call =
                retrofit.create(NotificationsApi.class)
                        .simulateTokenRegistration(token, uuid, marca, modelo, clavepublica, plataforma, version);
        BaseResponse response = ServiceCaller.execute(call, ActiveDevice.class);
        if (response instanceof ActiveDevice) {
            return (ActiveDevice) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * Passes only the two values given, and no uuid is added here.
     */
    @Override
    public StatusResponse registerToken(String coordenada, String dobleCanal) throws UnicajaBancoException {
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .registerToken(coordenada, dobleCanal);
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * The arguments map one to one onto the refresh endpoint's four form fields.
     */
    @Override
    public StatusResponse refreshToken(String tokenPrevio, String uuid, String tokenNuevo, String desafio) throws UnicajaBancoException {
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .refreshToken(tokenPrevio, uuid, tokenNuevo, desafio);
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }

    /**
     * Follows the same pattern, and the endpoint lives under the openapi prefix.
     */
    @Override
    public StatusResponse deleteToken(String token, String uuid) throws UnicajaBancoException {
        Call<StatusResponse> call =
                retrofit.create(NotificationsApi.class)
                        .deleteToken(token, uuid);
        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);
        if (response instanceof StatusResponse) {
            return (StatusResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }
}
