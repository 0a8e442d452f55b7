/*
 * Holds the Bizum message action shown by MessageActionFragment in LiveData: the fragment posts it
 * with setAction, observes it through getActionLiveData and reads it back with getAction on
 * clicks.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.action;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;

public class MessageActionViewModel extends BizumBaseViewModel {

    private MutableLiveData<BizumMessageAction> actionLiveData;

    /**
     * Inicializa un {@link MessageActionViewModel}.
     *
     * @param application la app
     * @param apiFacade   la api
     */
    public MessageActionViewModel(Application application, DelegatingApiFacade apiFacade) {

        super(application);
        // Starts without a value, so getAction returns null until a posted action is applied.
        this.actionLiveData = new MutableLiveData<>();
    }

    public void setAction(BizumMessageAction action){
        // postValue sets the value later on the main thread; if several values are posted before
        // then, only the last is delivered, and getAction called right after may still see the old
        // value.
        actionLiveData.postValue(action);
    }

    public MutableLiveData<BizumMessageAction> getActionLiveData(){
        return actionLiveData;
    }

    public BizumMessageAction getAction(){
        return actionLiveData.getValue();
    }

}
