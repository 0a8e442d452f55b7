/*
 * Holds the confirm screen's state: the transaction to describe, the beneficiary list, the current
 * step index and a finished flag. The fragment observes the three LiveData. Each step change
 * reposts the same list so that observers redraw at the new step. Values are set with postValue,
 * so getTransaction returns the old value, or null, until the posted one has been applied on the
 * main thread.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.confirm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;

import java.util.ArrayList;

public class MessageConfirmViewModel extends BizumBaseViewModel {
    private MutableLiveData<BizumMessageAction> transactionLiveData;
    private MutableLiveData<ArrayList<Beneficiary>> actionsLiveData;
    private int step;
    private ArrayList<Beneficiary> actions;
    private MutableLiveData<Boolean> finishedLiveData;

    public MessageConfirmViewModel(Application application, DelegatingApiFacade delegatingApiFacade) {
        super(application);

        transactionLiveData = new MutableLiveData<>();
        actionsLiveData = new MutableLiveData<>();
        actions = new ArrayList<>();
        finishedLiveData = new MutableLiveData<>();
        step = 0;

        // Starts false, so observers see "not finished" until a step back from step 0.
        finishedLiveData.postValue(false);

    }

    public void setTransaction(BizumMessageAction transaction) {
        this.transactionLiveData.postValue(transaction);
    }

    public void nextStep() {

        // A list of one never advances. The fragment's last-step check keeps the step below the
        // list size.
        if (this.getActionsLiveData().getValue().size() > 1) {
            this.step++;
            actionsLiveData.postValue(actions);
        }


    }

    public MutableLiveData<ArrayList<Beneficiary>> getActionsLiveData() {
        return actionsLiveData;
    }

    public MutableLiveData<Boolean> getFinishedLiveData() {
        return finishedLiveData;
    }

    public int getStep() {
        return step;
    }


    public MutableLiveData<BizumMessageAction> getTransactionLiveData() {
        return transactionLiveData;
    }

    public BizumMessageAction getTransaction() {

        return transactionLiveData.getValue();

    }

    public void previousStep() {

        // At step 0 the step stays at 0 and finished is posted as true instead. Otherwise the list
        // is reposted for redrawing and finished is reset to false.
        if (step > 0) {
            this.step--;
            actionsLiveData.postValue(actions);


            finishedLiveData.postValue(false);
        } else {
            finishedLiveData.postValue(true);
        }
    }


    public void setActions(ArrayList<Beneficiary> actions) {

        // The step is not reset here, so a new list is shown at the current index.
        this.actions = actions;
        actionsLiveData.postValue(actions);
    }
}
