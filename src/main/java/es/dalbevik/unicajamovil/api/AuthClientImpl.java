/*
 * Implements AuthClient by turning each call into a Retrofit request on the AuthService interface,
 * using the retrofit instance inherited from BaseServiceClient. Every method hands the resulting
 * Call and the expected response class to ServiceCaller.execute, which returns a BaseResponse. The
 * method then checks that the result is the expected subtype and otherwise throws
 * UnicajaBancoException with ErrorType UNEXPECTED. addUserAttribute and changeForcedPassword have
 * interface signatures that declare no checked exception, so they wrap the same flow and rethrow
 * any failure through sneakyThrow.
 */
package es.dalbevik.unicajamovil.api;

import android.content.Context;

import es.dalbevik.unicajamovil.core.services.model.ChallengeResponse;
import es.dalbevik.unicajamovil.core.services.model.ContractList;
import es.dalbevik.unicajamovil.core.services.model.ContractSummary;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;

public class AuthClientImpl extends BaseServiceClient implements AuthClient {

  /**
   * The flag goes straight to BaseServiceClient, and its effect is decided there.
   */
  public AuthClientImpl(Context context, boolean flags) {
    super(context, flags);
  }

  @Override
  public LoginResponse authenticate(
      String tppHubId, String username, String password, String origin, String uuid)
      throws UnicajaBancoException {
    // A new AuthService proxy is created from retrofit on every call. The request runs inside
    // ServiceCaller.execute, not in this method.
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit
                .create(AuthService.class)
                .authenticate(tppHubId, username, password, origin, uuid),
            LoginResponse.class);
    // instanceof is false for null, so an empty result ends in the UNEXPECTED exception rather
    // than a null return. The same holds for every checked method below.
    if (result instanceof LoginResponse) {
      return (LoginResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public StatusResponse registerFingerprint(
      String uuid, String marca, String modelo, String clvPublica) throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit
                .create(AuthService.class)
                .registerFingerprint(uuid, marca, modelo, clvPublica),
            StatusResponse.class);
    if (result instanceof StatusResponse) {
      return (StatusResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public ContractList getContracts() throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(AuthService.class).getContracts(), ContractList.class);
    if (result instanceof ContractList) {
      return (ContractList) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public LoginResponse validateOtp(String otp) throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(AuthService.class).validateOtp(otp),
            LoginResponse.class);
    if (result instanceof LoginResponse) {
      return (LoginResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public LoginResponse authenticateFingerprint(
      String tppHubId, String uuid, String retoFirmado, String origen)
      throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit
                .create(AuthService.class)
                .authenticateFingerprint(tppHubId, uuid, retoFirmado, origen),
            LoginResponse.class);
    if (result instanceof LoginResponse) {
      return (LoginResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public LoginResponse selectContract(String numContrato) throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(AuthService.class).selectContract(numContrato),
            LoginResponse.class);
    if (result instanceof LoginResponse) {
      return (LoginResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public ContractSummary disconnect() throws UnicajaBancoException {
    // Disconnection is decoded as a ContractSummary, not a StatusResponse, so the check that
    // follows tests for that type.
    final BaseResponse result =
        ServiceCaller.execute(retrofit.create(AuthService.class).disconnect(), ContractSummary.class);
    if (result instanceof ContractSummary) {
      return (ContractSummary) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public StatusResponse removeFingerprint(String uuid) throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(AuthService.class).removeFingerprint(uuid),
            StatusResponse.class);
    if (result instanceof StatusResponse) {
      return (StatusResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public BaseResponse addUserAttribute(String atributo, String valor) {
    try {
      // Passing BaseResponse.class means any result is returned as is, without the subtype check
      // the other methods make. If execute yields null, null reaches the caller.
      return ServiceCaller.execute(
          retrofit.create(AuthService.class).addUserAttribute(atributo, valor),
          BaseResponse.class);
    } catch (Throwable throwable) {
      // Rethrows whatever execute threw, unchanged, without this method having to declare it.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public ChallengeResponse requestChallenge(String uuid) throws UnicajaBancoException {
    final BaseResponse result =
        ServiceCaller.execute(
            retrofit.create(AuthService.class).requestChallenge(uuid),
            ChallengeResponse.class);
    if (result instanceof ChallengeResponse) {
      return (ChallengeResponse) result;
    }
    throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
  }

  @Override
  public LoginResponse changeForcedPassword(
      String usuario, String password, String newPassword) {
    try {
      final BaseResponse result =
          ServiceCaller.execute(
              retrofit
                  .create(AuthService.class)
                  .changeForcedPassword(usuario, password, newPassword),
              LoginResponse.class);
      if (result instanceof LoginResponse) {
        return (LoginResponse) result;
      }
      // This is thrown inside the try, so the handler below catches it and rethrows it through
      // sneakyThrow like any other failure. Callers receive UnicajaBancoException even though the
      // signature does not declare it.
      throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // With no constraint from the call site, T is inferred as an unchecked type, so the cast
    // passes and the original throwable escapes with no throws clause. The RuntimeException return
    // type only lets callers write throw sneakyThrow(...) so the compiler sees the branch end; no
    // value is ever returned.
    throw (T) thrown;
  }
}
