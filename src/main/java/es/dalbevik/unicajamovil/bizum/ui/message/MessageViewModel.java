/*
 * Carries out a Bizum message action on a movement after a session check. startTransaction stores
 * the action and movement, turns loading on and asks SessionValidator to check the session.
 * onResult then either routes the stored action or publishes the session state. ANUL and RECH
 * cancel the operation with a mapped core code, and PAGA and DEVO send a payment. On success the
 * action code and then true are posted; on failure, false and the error are posted.
 */
package es.dalbevik.unicajamovil.bizum.ui.message;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ContractCallback;
import es.dalbevik.unicajamovil.api.callback.MessageCallback;
import es.dalbevik.unicajamovil.network.dto.bizum.CoordinateParams;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;

import retrofit2.Call;

public class MessageViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * True after a successful action, false after a service error or a transport failure.
     */
    private MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();
    /**
     * Posted just before a success flag, so an observer reacting to success sees the matching
     * code.
     */
    private MutableLiveData<String> actionLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> stateLiveData = new MutableLiveData<>();
    private DelegatingApiFacade repository;
    /**
     * Set by startTransaction and read when the session check returns, so a new start replaces the
     * action that onResult will dispatch.
     */
    private BizumMessageAction messageAction;

    public MessageViewModel(Application application,
                            DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }


    /**
     * Starts loading and the session check; the request itself is made from onResult only for
     * codes 0 and 1.
     */
    private void loadTransactions() {
        postLoading(true);
        SessionValidator.validateSession(getApplication()
                .getApplicationContext(), repository, this);
    }


    public MutableLiveData<String> getActionLiveData() {
        return actionLiveData;
    }

    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }

    public MutableLiveData<ErrorMessage> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Router
     */
    private void dispatchAction(BizumMessageAction messageAction) {
        // ANUL and RECH go to the cancel request, while PAGA and DEVO go to payment confirmation.
        switch (messageAction.getAction()){
            case "ANUL":
            case "RECH":
               executeAction(messageAction);
                break;
            case "PAGA":
            case "DEVO":
                confirmTransaction(messageAction);
                break;
            case "VPAG":
            case "VSOL":
                break;
        }
    }

    /**
     * Ejecuta una action
     */
    public void executeAction(BizumMessageAction messageAction) {
        // The action is mapped to a core code before the call, so RECH is sent as ANLO and ANUL as
        // ANLB.
        repository.cancelOperation(messageAction.getId(),
                messageAction.getAmount(),
                mapActionCode(messageAction.getAction()),
                new MessageCallback() {
                    @Override
                    public void onSuccess(String action) {
                        // The action code is posted before the success flag so the activity's
                        // actionCode is in place when it reacts.
                        actionLiveData.postValue(messageAction.getAction());
                        successLiveData.postValue(true);
                        postLoading(false);
                    }

                    @Override
                    public void onError(ServiceError error) {
                        postLoading(false);
                        successLiveData.postValue(false);
                        resultData.postValue(error);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        postLoading(false);
                        successLiveData.postValue(false);
                        errorData.postValue(t);
                    }
                });
    }

    /**
     * Este método mapea el código la acción a BIZUM CORE dependiendo del tipo de operación
     */
    private String mapActionCode(String action) {
        // The match ignores case, and any code other than RECH or ANUL maps to an empty string.
        if(action.equalsIgnoreCase("RECH")){
            return "ANLO";
        }else if(action.equalsIgnoreCase("ANUL")){
            return "ANLB";
        }
        return "";
    }

    /**
     * Ejecuta la confirmación de un pago
     */
    private void confirmTransaction(BizumMessageAction messageAction){
        new ArrayList<>();
        CoordinateParams coordinateParams = new CoordinateParams();

        // The callbacks follow executeAction's pattern, posting the action code and true on
        // success, or false and the error otherwise.
        repository.sendPayment(coordinateParams,
                new ContractCallback() {
                    @Override
                    public void onSuccess(PaymentResult paymentResult) {
                        actionLiveData.postValue(messageAction.getAction());
                        successLiveData.postValue(true);
                        postLoading(false);
                    }

                    @Override
                    public void onError(ServiceError error) {
                        postLoading(false);
                        successLiveData.postValue(false);
                        resultData.postValue(error);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        postLoading(false);
                        successLiveData.postValue(false);
                        errorData.postValue(t);
                    }
                });
    }

    /**
     * Only the four transaction codes start the session check; any other code still replaces
     * messageAction but requests nothing.
     */
    public void startTransaction(String action, Movement transaction){
        // se ejecuta la transacción
        messageAction = new BizumMessageAction(transaction, action);

        switch (action) {
            case "ANUL":
            case "RECH":
            case "PAGA":
            case "DEVO":
                loadTransactions();
                break;
        }
    }

    @Override
    public void onResult(ErrorMessage data) {
        // Codes 0 and 1 dispatch the stored action and leave loading on until its request returns.
        // Codes 2 to 7 end loading and publish the state for the activity's SessionValidator
        // handling. Other codes do nothing.
        switch (data.getCode()) {
            case 0:
            case 1:

                // arrancar transacciones
                dispatchAction(messageAction);
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                /*
                 * Desconectar el loading
                 */
                postLoading(false);

                /*
                 * Informar al resto de activities
                 */
                stateLiveData.postValue(data);

                break;

        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Passes a transport failure of the session check to errorData.
        errorData.postValue(t);
    }

}
