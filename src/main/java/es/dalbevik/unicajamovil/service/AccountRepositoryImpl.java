package es.dalbevik.unicajamovil.service;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.common.network.UnicajaApi;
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

import lombok.SneakyThrows;

/**
 * Every method checks the reply against the expected response class. Any other result, including
 * null, becomes UnicajaBancoException UNEXPECTED.
 */
public class AccountRepositoryImpl extends BaseServiceClient implements AccountRepository {
    public AccountRepositoryImpl(Context context) {
        super(context);
    }

    /**
     * The type argument goes out as the "tipoproducto" field.
     */
    @Override
    public SimpleOkResponse updateAlias(String productId, String alias, String type) throws UnicajaBancoException{
        BaseResponse response = ServiceCaller.execute(
                retrofit.create(AccountApi.class)
                        .updateAlias(productId, alias, type),
                SimpleOkResponse.class);
        if(response instanceof SimpleOkResponse)
            return (SimpleOkResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    @SneakyThrows
    public MovementsResponse getMovements(FilterParams filterParams) {
        // filterParams must be non-null, because every getter is called before the request is
        // built. The argument order must match AccountApi.getMovements.
        BaseResponse response = ServiceCaller.execute(
                retrofit.create(AccountApi.class).getMovements(
                        filterParams.getAccount(),
                        filterParams.getAmountFrom(),
                        filterParams.getAmountTo(),
                        filterParams.getDateFrom(),
                        filterParams.getDateTo(),
                        filterParams.getConcept(),
                        filterParams.getMovementType(),
                        filterParams.getMovementNumber(),
                        filterParams.getOrder(),
                        filterParams.getCategory()
                )
                , MovementsResponse.class);
        if(response instanceof MovementsResponse)
            return (MovementsResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    @SneakyThrows
    public MovementsResponse getLatestMovements(String account, String referencia) {
        BaseResponse response = ServiceCaller.execute(
                retrofit.create(AccountApi.class)
                        .getLatestMovements(account,referencia),
                MovementsResponse.class);
        if(response instanceof MovementsResponse)
            return (MovementsResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    @Override
    public StatusResponse updateCategory(String account, String movementReference,
                                         String categoryCode)
            throws UnicajaBancoException{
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

    /**
     * Same request shape as getLatestMovements but on the paginacion path. It can throw an
     * undeclared UnicajaBancoException.
     */
    @Override
    @SneakyThrows
    public MovementsResponse getMovementsPage(String account, String movementNumber) {
        BaseResponse response=ServiceCaller.execute(
                retrofit.create(AccountApi.class)
                        .getMovementsPage(account,movementNumber),
                MovementsResponse.class);
        if(response instanceof MovementsResponse)
            return (MovementsResponse) response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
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

    /**
     * Uses the generic UnicajaApi path call, not AccountApi. The keys "ppp" and "nummov" must
     * match the ones the receipt path expects.
     */
    @Override
    @SneakyThrows
    public DocumentResponse getReceipt(String account, String number) {
        Map<String,String> params=new HashMap<>();
        params.put("ppp", account);
        params.put("nummov", number);
        DocumentResponse response=ServiceCaller.download(
                retrofit.create(UnicajaApi.class).getFromPath("/services/rest/api/cuentas/movimientos/recibomovimiento",params)
        );
        // The return type is already DocumentResponse, so this check only catches null, which
        // becomes UNEXPECTED.
        if(response instanceof DocumentResponse)
            return response;
        else
            throw  new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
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
}
