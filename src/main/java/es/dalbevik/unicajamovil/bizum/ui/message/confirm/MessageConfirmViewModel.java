package es.dalbevik.unicajamovil.bizum.ui.message.confirm;

import android.app.Application;

import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.core.data.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.core.data.model.movement.BizumMessageAction;

import java.util.ArrayList;

/**
 * Holds the transaction, the beneficiary list and the current step index. step starts at 0.
 */
public class MessageConfirmViewModel extends BizumBaseViewModel {
    private q<BizumMessageAction> transactionLiveData;
    private q<ArrayList<Beneficiary>> actionsLiveData;
    private int step;
    private ArrayList<Beneficiary> actions;
    private q<Boolean> finishedLiveData;

    public MessageConfirmViewModel(Application application, DelegatingApiFacade delegatingApiFacade) {
        super(application);

        transactionLiveData = new q<>();
        actionsLiveData = new q<>();
        actions = new ArrayList<>();
        finishedLiveData = new q<>();
        step = 0;

        // finished starts false. Only previousStep at step 0 sets it to true.
        finishedLiveData.a(false);

    }

    public void setTransaction(BizumMessageAction transaction) {
        this.transactionLiveData.a(transaction);
    }

    public void nextStep() {

        // This moves only when the list has more than one entry. The upper bound is left to the
        // caller, which compares step + 1 with size.
        if (this.getActionsLiveData().a().size() > 1) {
            this.step++;
            // The same list is handed over again after each step change.
            actionsLiveData.a(actions);
        }


    }

    public q<ArrayList<Beneficiary>> getActionsLiveData() {
        return actionsLiveData;
    }

    public q<Boolean> getFinishedLiveData() {
        return finishedLiveData;
    }

    public int getStep() {
        return step;
    }


    public q<BizumMessageAction> getTransactionLiveData() {
        return transactionLiveData;
    }

    public BizumMessageAction getTransaction() {

        return transactionLiveData.a();

    }

    public void previousStep() {

        if (step > 0) {
            this.step--;
            actionsLiveData.a(actions);


            finishedLiveData.a(false);
        } else {
            // At step 0 this reports finished instead of taking step below zero.
            finishedLiveData.a(true);
        }
    }


    public void setActions(ArrayList<Beneficiary> actions) {

        // Later step changes use this list. step is not reset.
        this.actions = actions;
        actionsLiveData.a(actions);
    }
}
