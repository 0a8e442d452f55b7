/*
 * Carries out each ServiceFacade operation in the same way. It creates a BackendApi proxy from the
 * inherited Retrofit instance, runs the call through ServiceCaller and checks the result type.
 * JSON endpoints use ServiceCaller.execute, and any result not of the expected class becomes
 * UNEXPECTED. Only null, from an empty error body, can fail that check. Document calls use
 * ServiceCaller.download, which either returns a DocumentResponse or throws.
 */
package es.dalbevik.unicajamovil.common.network;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.KeyResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.NotificationSettingsResponse;
import es.dalbevik.unicajamovil.common.model.dto.ReferenceResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Url;

public class ServiceClientImpl extends BaseServiceClient implements ServiceFacade {

    public ServiceClientImpl(Context context, boolean showGetSessionIndicator) {
        super(context, showGetSessionIndicator);
    }

    public ServiceClientImpl(Context context, boolean showGetSessionIndicator, boolean isHttps) {
        super(context, showGetSessionIndicator, isHttps);
    }

    // method 0 sends the parameters as a query (GET), method 1 as form fields (POST)
    @Override
    public DocumentResponse sendRequest(int method, String servicePath,
                                        Map<String, String> parameters) throws UnicajaBancoException {
        // A method value other than 0 or 1, for example 2, leaves call null. response then stays
        // null, and the instanceof check below throws UNEXPECTED.
        DocumentResponse response = null;
        Call<ResponseBody> call = null;

        if (0 == method) {
            // An absent map becomes an empty one, since Retrofit rejects a null query or field
            // map.
            if (parameters == null) {
                parameters = new HashMap<>();
            }

            // The servicePath is resolved against the base URL, and the parameters are sent as its
            // query string.
            call = retrofit.create(BackendApi.class).getFromPath(servicePath, parameters);
        }

        if (1 == method) {
            if (parameters == null) {
                parameters = new HashMap<>();
            }

            // Form-encoded POST whose body fields are the parameters.
            call = retrofit.create(BackendApi.class).postToPath(servicePath, parameters);
        }

        if (call != null) {
            response = ServiceCaller.download(call);
        }

        if (!(response instanceof DocumentResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return response;
    }

    @Override
    public ReferenceResponse sendSms(String reference,
                                     String returnUrl) throws UnicajaBancoException {
        // A 400, 401 or 500 error body also comes back as a ReferenceResponse instead of an
        // exception.
        Call<ReferenceResponse> call =
                retrofit.create(BackendApi.class).sendSms(reference, returnUrl);

        BaseResponse response = ServiceCaller.execute(call, ReferenceResponse.class);

        if (!(response instanceof ReferenceResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (ReferenceResponse) response;
    }

    @Override
    public NotificationSettingsResponse getActiveNotifications() throws UnicajaBancoException {
        Call<NotificationSettingsResponse> call = retrofit.create(BackendApi.class).getActiveNotifications();

        BaseResponse response = ServiceCaller.execute(call, NotificationSettingsResponse.class);

        if (!(response instanceof NotificationSettingsResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (NotificationSettingsResponse) response;
    }

    @Override
    public DocumentResponse getByUrl(@Url String serviceUrl) throws UnicajaBancoException {
        DocumentResponse response;
        // serviceUrl may be absolute or relative to the base URL.
        Call<ResponseBody> call = retrofit.create(BackendApi.class).getByUrl(serviceUrl);

        if (call == null) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        // No type check is needed, since download only returns a DocumentResponse or throws.
        response = ServiceCaller.download(call);
        return response;
    }

    @Override
    public StatusResponse checkAlive() throws UnicajaBancoException {
        // Plain liveness check. Status 400, 401 or 500 returns a StatusResponse parsed from the
        // error body instead of throwing.
        Call<StatusResponse> call = retrofit.create(BackendApi.class).checkAlive();

        BaseResponse response = ServiceCaller.execute(call, StatusResponse.class);

        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (StatusResponse) response;
    }

    @Override
    public StatusResponse checkAliveWithHeaders() throws UnicajaBancoException {
        // Same endpoint as checkAlive, but the result also carries the server timestamp read from
        // the response headers.
        Call<StatusResponse> call = retrofit.create(BackendApi.class).checkAlive();

        BaseResponse response = ServiceCaller.executeStoringHeaders(call, StatusResponse.class, true);

        if (!(response instanceof StatusResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (StatusResponse) response;
    }

    @Override
    public KeyResponse checkOpenApi() throws UnicajaBancoException {
        Call<KeyResponse> call = retrofit.create(BackendApi.class).checkOpenApi();

        BaseResponse response = ServiceCaller.execute(call, KeyResponse.class);

        if (!(response instanceof KeyResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (KeyResponse) response;
    }

    @Override
    public LoginResponse getUserProfile() throws UnicajaBancoException {
        // Because the result is a LoginResponse, a successful call also makes ServiceCaller pass
        // its CSRF token to OkHttpClientFactory.
        Call<LoginResponse> call = retrofit.create(BackendApi.class).getUserProfile();

        BaseResponse response = ServiceCaller.execute(call, LoginResponse.class);

        if (!(response instanceof LoginResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (LoginResponse) response;
    }
}
