/*
 * Base for the app's fragments: it ties each one to a hosting BaseActivity and runs a fixed
 * start-up sequence. onCreate stores the host in the activity field and rejects any other kind of
 * host. onActivityCreated then runs initViews and loadContent, which subclasses supply. Error
 * observers come from that activity, so the observer helpers only work after onCreate. The back,
 * hiding and showing hooks do nothing by default, for subclasses to override.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    public LoadableViewModel request;

    /**
     * Observa el error devuelto por una request
     *
     * @param response la request que devuelve la información
     */
    public Observer<ServiceError> loadRequest(LoadableViewModel response) {
        // Delegates to the host activity, which builds the error observer for the given view
        // model.
        return activity.createErrorObserver(response);
    }

    public Observer<ServiceError> observeData() {
        return activity.errorObserver();
    }

    public void notifyTransferenceUpdated() {
        Intent intent = new Intent("es.dalbevik.unicajamovil.core.views.activities.TRANSFERENCE_UPDATED_EVENT");
        // Requires the fragment to be attached, because getActivity supplies the context that
        // sends the broadcast.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // AccountActivityFrg never gets initViews from this path, but loadContent still runs for
        // every subclass.
        if(!(this instanceof AccountActivityFrg)) {
            initViews();
        }
        loadContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        } else {
            // Fails at once, because subclasses and the observer helpers dereference activity.
            throw new IllegalArgumentException("Expected BaseActivity");
        }
    }

    /**
     * Observes the bank's answer to the request just sent: the answer an earlier request left held is not delivered.
     */
    public <T> void observeAnswer(LiveData<T> answers, Observer<T> observer) {
        // Captured before observing because LiveData hands a new observer its current value. The
        // comparison is by reference, so when the held value is null, later null results are
        // dropped too.
        T held = answers.getValue();
        answers.observe(this, result -> {
            if (result != held) observer.onChanged(result);
        });
    }

    public abstract void initViews();

    public boolean onBackPressed() {
        // False means the back press was not consumed; overrides return true once they have
        // handled it.
        return false;
    }

    public void onHiding() {

    }

    public void onShowing() {

    }

    public abstract void loadContent();

}
