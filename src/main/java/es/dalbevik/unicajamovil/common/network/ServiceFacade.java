/*
 * Contract for the backend operations the app calls. Each one blocks until done and reports
 * transport, HTTP and parsing failures as UnicajaBancoException. The typed methods return parsed
 * JSON responses. sendRequest and getByUrl return downloaded documents with a name, a type and
 * content.
 */
package es.dalbevik.unicajamovil.common.network;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.KeyResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.NotificationSettingsResponse;
import es.dalbevik.unicajamovil.common.model.dto.ReferenceResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

import java.util.Map;

import retrofit2.http.Url;

public interface ServiceFacade {

    StatusResponse checkAlive() throws UnicajaBancoException;

    KeyResponse checkOpenApi() throws UnicajaBancoException;

    /**
     * In ServiceClientImpl, any method value besides 0 and 1 fails with UNEXPECTED, and a null
     * parameters map counts as empty.
     */
    DocumentResponse sendRequest(int method, String servicePath,
                                 Map<String, String> parameters) throws UnicajaBancoException;

    DocumentResponse getByUrl(@Url String serviceUrl) throws UnicajaBancoException;

    ReferenceResponse sendSms(String reference, String returnUrl)
            throws UnicajaBancoException;

    LoginResponse getUserProfile() throws UnicajaBancoException;

    NotificationSettingsResponse getActiveNotifications() throws UnicajaBancoException;

    StatusResponse checkAliveWithHeaders() throws UnicajaBancoException;
}
