/*
 * Implements the repository on top of BaseServiceClient, using its retrofit instance to build an
 * AccountApi proxy for each request. Each method passes the resulting Call and the expected
 * response class to ServiceCaller.execute. It then checks that the returned object has that class,
 * and otherwise throws UnicajaBancoException with the UNEXPECTED error type. Methods whose
 * interface signature declares no checked exception wrap this in a try block and rethrow whatever
 * arrives through sneakyThrow, so failures still reach the caller unchanged. getReceipt differs by
 * downloading a document from a path.
 */
package es.dalbevik.unicajamovil.service;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.common.network.BackendApi;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ClientAccountResponse;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.movement.model.MovementDetailResponse;
import es.dalbevik.unicajamovil.movement.model.MovementsResponse;
import es.dalbevik.unicajamovil.movement.model.RetentionsResponse;
import es.dalbevik.unicajamovil.movement.model.SimpleOkResponse;

import java.util.HashMap;
import java.util.Map;

public class AccountRepositoryImpl extends BaseServiceClient implements AccountRepository {
    /**
     * The context goes straight to the base client, which supplies the retrofit field used below.
     */
    public AccountRepositoryImpl(Context context) {
        super(context);
    }

    @Override
    public SimpleOkResponse updateAlias(String productId, String alias, String type) throws UnicajaBancoException{
        BaseResponse response = ServiceCaller.execute(
                retrofit.create(AccountApi.class)
                        .updateAlias(productId, alias, type),
                SimpleOkResponse.class);
        // A null result also fails instanceof, so an empty response ends in the UNEXPECTED
        // exception rather than a null return.
        if(response instanceof SimpleOkResponse)
            return (SimpleOkResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    public MovementsResponse getMovements(FilterParams filterParams) {
        try {
            // FilterParams supplies the ten query values by position: getFirst feeds the account,
            // getSecond amountFrom, and so on through getTenth for category. Its order must
            // therefore match AccountApi.getMovements.
            BaseResponse response = ServiceCaller.execute(
                    retrofit.create(AccountApi.class).getMovements(
                            filterParams.getFirst(),
                            filterParams.getSecond(),
                            filterParams.getThird(),
                            filterParams.getFourth(),
                            filterParams.getFifth(),
                            filterParams.getSixth(),
                            filterParams.getSeventh(),
                            filterParams.getEighth(),
                            filterParams.getNinth(),
                            filterParams.getTenth()
                    )
                    , MovementsResponse.class);
            if(response instanceof MovementsResponse)
                return (MovementsResponse) response;
            else
                throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        } catch (Throwable throwable) {
            // Catches the UNEXPECTED exception thrown just above as well as any failure from the
            // call, and rethrows it unchanged without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public MovementsResponse getLatestMovements(String account, String referencia) {
        try {
            // The second argument, named referencia here, fills the interface's movementNumber
            // parameter.
            BaseResponse response = ServiceCaller.execute(
                    retrofit.create(AccountApi.class)
                            .getLatestMovements(account,referencia),
                    MovementsResponse.class);
            if(response instanceof MovementsResponse)
                return (MovementsResponse) response;
            else
                throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public StatusResponse updateCategory(String account, String movementReference,
                                         String categoryCode)
            throws UnicajaBancoException{
        // No try block is needed here: this code compiles only if every checked exception execute
        // can raise fits the declared UnicajaBancoException.
        BaseResponse response = ServiceCaller.execute(
                retrofit.create(AccountApi.class)
                        .updateCategory(account, movementReference, categoryCode),
                StatusResponse.class);
        if(response instanceof StatusResponse)
            return (StatusResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);

    }

    @Override
    public MovementDetailResponse getMovementDetail(String accountId, String movementNumber) throws UnicajaBancoException {
        BaseResponse response =
                ServiceCaller.execute(
                        retrofit.create(AccountApi.class)
                                .getMovementDetail(accountId,movementNumber),
                        MovementDetailResponse.class);
        if(response instanceof MovementDetailResponse)
        return (MovementDetailResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    public MovementsResponse getMovementsPage(String account, String movementNumber) {
        try {
            // Follows the same pattern as getLatestMovements, against the paging endpoint.
            BaseResponse response=ServiceCaller.execute(
                    retrofit.create(AccountApi.class)
                            .getMovementsPage(account,movementNumber),
                    MovementsResponse.class);
            if(response instanceof MovementsResponse)
                return (MovementsResponse) response;
            else
                throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public RetentionsResponse getRetentions(String code) throws UnicajaBancoException {
        BaseResponse response= ServiceCaller.execute(
                retrofit.create(AccountApi.class).getRetentions(code)
                , RetentionsResponse.class);
        if(response instanceof RetentionsResponse)
            return (RetentionsResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    public DocumentResponse getReceipt(String account, String number) {
        try {
            // This request goes through BackendApi's generic getFromPath, so the map keys must
            // match the query names AccountApi uses, ppp for the account and nummov for the
            // movement number.
            Map<String,String> params=new HashMap<>();
            params.put("ppp", account);
            params.put("nummov", number);
            DocumentResponse response=ServiceCaller.download(
                    retrofit.create(BackendApi.class).getFromPath("/services/rest/api/cuentas/movimientos/recibomovimiento",params)
            );
            // download already returns DocumentResponse, so this check fails only when the result
            // is null.
            if(response instanceof DocumentResponse)
                return response;
            else
                throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ClientAccountResponse getAccountDetail(String account) throws UnicajaBancoException {
        BaseResponse response = ServiceCaller
                .execute(
                        retrofit.create(AccountApi.class)
                                .getAccountDetail(account),
                        ClientAccountResponse.class);
        if(response instanceof ClientAccountResponse)
            return (ClientAccountResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as it is. Callers
        // infer T as RuntimeException, which lets the compiler skip the checked-exception rules.
        // The RuntimeException return type only lets call sites write throw sneakyThrow(...),
        // since this method never returns.
        throw (T) thrown;
    }
}
