/*
 * Fetches cards and accounts in three steps: it builds a ProductApi from the retrofit instance
 * inherited from BaseServiceClient, runs the call through ServiceCaller.execute with the expected
 * response class, and returns the result cast to that class. A result of any other type, including
 * null, becomes an UnicajaBancoException of type UNEXPECTED.
 */
package es.dalbevik.unicajamovil.common.network.products;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.AccountListResponse;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.CardsResponse;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;

/**
 * Implementación del repositorio de productos
 *
 */
public class ProductRepositoryImpl extends BaseServiceClient implements ProductRepository {

    public ProductRepositoryImpl(final Context context) {
        super(context);
    }

    @Override
    public CardsResponse fetchCards() throws UnicajaBancoException {

        // A new ProductApi proxy is created on each call from the retrofit instance set up by the
        // superclass constructor.
        final ProductApi productApi = this.retrofit.create(ProductApi.class);
        final BaseResponse cardsResponse = ServiceCaller.execute(productApi.listCards(), CardsResponse.class);

        // instanceof is false for null, so a null result also throws here instead of the cast
        // below handing null back.
        if (!(cardsResponse instanceof CardsResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (CardsResponse) cardsResponse;
    }

    @Override
    public AccountListResponse fetchAccounts() throws UnicajaBancoException {

        final ProductApi productApi = this.retrofit.create(ProductApi.class);
        // Same flow as fetchCards, using the account list endpoint and AccountListResponse.
        final BaseResponse createBillResponse = ServiceCaller.execute(productApi.listAccounts(), AccountListResponse.class);

        if (!(createBillResponse instanceof AccountListResponse)) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return (AccountListResponse) createBillResponse;
    }
}
