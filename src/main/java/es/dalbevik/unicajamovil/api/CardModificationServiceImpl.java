/*
 * Runs the card-modification query with the retrofit instance inherited from BaseServiceClient. It
 * builds the API call, hands it to ServiceCaller.execute along with the expected response class,
 * and narrows the returned BaseResponse to CardModificationResponse.
 */
package es.dalbevik.unicajamovil.api;

import android.content.Context;

import es.dalbevik.unicajamovil.common.ServiceCaller;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.network.BaseServiceClient;
import es.dalbevik.unicajamovil.remote.dto.CardModificationResponse;

public class CardModificationServiceImpl extends BaseServiceClient implements CardModificationService {

    public CardModificationServiceImpl(Context context) {
        super(context);
    }

    @Override
    public CardModificationResponse fetchCardModification(String opcion, String ppp) throws UnicajaBancoException {
        // A new API proxy is created from retrofit on every call.
        BaseResponse response = ServiceCaller.execute(retrofit.create(CardModificationApi.class).fetchCardModification(opcion, ppp), CardModificationResponse.class);

        // Null or any other BaseResponse subtype fails this instanceof check and becomes an
        // UNEXPECTED error.
        if(response instanceof CardModificationResponse) {
            return (CardModificationResponse) response;
        } else {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
    }
}
