package es.dalbevik.unicajamovil.notifications.api;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.core.services.model.ActiveDevice;

/**
 * Facade over NotificationsApi. Each method returns the parsed body, so it only returns after the
 * server has answered. Keep callers off the main thread. Every parameter is a String in the same
 * order as the API fields, so swapping two arguments still compiles and silently sends the wrong
 * values. A response of an unexpected type, or a missing one, is never returned. It is reported as
 * UnicajaBancoException with ErrorType.UNEXPECTED.
 */
public interface NotificationsService {

    /**
     * Signs an operation.
     * @param uuid device uuid
     * @param idOperacion operation identification
     * @param reto challenge
     * @param firmaReto challenge sign
     * @return operation sign response
     * @throws UnicajaBancoException error service
     */
    StatusResponse signOperation(String uuid,
                                      String idOperacion,
                                      String reto,
                                      String firmaReto) throws UnicajaBancoException;

    /**
     * Cancels an operation.
     * @param uuid device uuid
     * @param idOperacion operation identification
     * @param reto challenge
     * @param firmaReto challenge sign
     * @param reason reason to cancel the operation
     * @return operation cancel response
     * @throws UnicajaBancoException error service
     */
    StatusResponse cancelOperation(String uuid,
                                      String idOperacion,
                                      String reto,
                                      String firmaReto,
                                      String reason) throws UnicajaBancoException;

    /**
     * Signs an MFA operation.
     * @param uuid device uuid
     * @param idOperacion operation identification
     * @param reto challenge
     * @param firmaReto challenge sign
     * @return operation sign response
     * @throws UnicajaBancoException error service
     */
    StatusResponse signMfaOperation(String uuid, String idOperacion, String reto, String firmaReto) throws UnicajaBancoException;

    /**
     * Simulates the registration of the device token.
     * @param token device token
     * @param uuid device identification
     * @param marca device brand
     * @param modelo device model
     * @param clavepublica public key of the device
     * @param plataforma platform
     * @param version app version
     * @return {@link ActiveDevice} registered device.
     * @throws UnicajaBancoException error service
     */
    ActiveDevice simulateTokenRegistration(String token, String uuid, String marca, String modelo,
                            String clavepublica, String plataforma, String version) throws UnicajaBancoException;

    /**
     * Registers the device token.
     * @param coordenada coordinate
     * @param dobleCanal dual channel value
     * @return register response
     * @throws UnicajaBancoException error service
     */
    StatusResponse registerToken(String coordenada, String dobleCanal) throws UnicajaBancoException;

    /**
     * Refreshes the device token.
     * @param tokenPrevio previous token of the device
     * @param uuid device identification
     * @param tokenNuevo new token of the device
     * @param desafio challenge
     * @return refresh response
     * @throws UnicajaBancoException error service
     */
    StatusResponse refreshToken(String tokenPrevio, String uuid, String tokenNuevo,
                                          String desafio) throws UnicajaBancoException;

    /**
     * Deletes the device token.
     * @param token device token
     * @param uuid device identification
     * @return delete response
     * @throws UnicajaBancoException error service
     */
    StatusResponse deleteToken(String token, String uuid) throws UnicajaBancoException;
}
