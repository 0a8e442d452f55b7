/*
 * Declares the authentication operations the app runs against the REST backend: password and
 * fingerprint login, OTP validation, contract listing and selection, forced password change,
 * fingerprint registration and removal, challenge request, user attributes and disconnection. Each
 * method returns a typed response object.
 */
package es.dalbevik.unicajamovil.api;

import es.dalbevik.unicajamovil.core.services.model.ChallengeResponse;
import es.dalbevik.unicajamovil.core.services.model.ContractList;
import es.dalbevik.unicajamovil.core.services.model.ContractSummary;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public interface AuthClient {

  LoginResponse authenticate(
      String tppHubId, String username, String password, String origin, String uuid)
      throws UnicajaBancoException;

  StatusResponse registerFingerprint(
      String uuid, String marca, String modelo, String clvPublica) throws UnicajaBancoException;

  ContractList getContracts() throws UnicajaBancoException;

  LoginResponse validateOtp(String otp) throws UnicajaBancoException;

  LoginResponse authenticateFingerprint(
      String tppHubId, String uuid, String retoFirmado, String origen)
      throws UnicajaBancoException;

  /**
   * Unlike most methods here, this one and changeForcedPassword declare no checked exception, yet
   * the implementation lets failures propagate undeclared, so callers must not assume they cannot
   * fail.
   */
  BaseResponse addUserAttribute(String atributo, String valor);

  LoginResponse selectContract(String numContrato) throws UnicajaBancoException;

  ContractSummary disconnect() throws UnicajaBancoException;

  ChallengeResponse requestChallenge(String uuid) throws UnicajaBancoException;

  StatusResponse removeFingerprint(String uuid) throws UnicajaBancoException;

  LoginResponse changeForcedPassword(
      String usuario, String password, String newPassword);
}
