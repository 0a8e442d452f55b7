/*
 * Callback for BizumManager.getAccountList; onSuccess takes the domain AccountList, not the
 * network DTO that BizumApi.getAccountList reads.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface BizumStatusListener {

    void onSuccess(AccountList accountList);

    void onError(ServiceError serviceError);

    void onFailure(Call call, Throwable t);

}
