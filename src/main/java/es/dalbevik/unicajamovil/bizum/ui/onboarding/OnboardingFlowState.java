/*
 * Decides which onboarding step to show from the queried Bizum user and publishes it as a step
 * number, which OnboardingActivity turns into a screen. Most cases post a step directly. Typology
 * 3 with pending activation first validates the session. onResult then forwards the outcome to the
 * UI and, on the modify path, registers the user and posts step 4 on success. The loading, error
 * and result streams come from the base view model.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumTextListener;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class OnboardingFlowState extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade repository;

    private MutableLiveData<ErrorMessage> uiEvent = new MutableLiveData<>();
    private MutableLiveData<BizumUserQuery> userQuery = new MutableLiveData<>();
    /**
     * Starts at 0, which the activity treats as no step to show.
     */
    private MutableLiveData<Integer> step = new MutableLiveData<>(0);
    /**
     * Remembers the startConfigFlow argument until the asynchronous session callback arrives.
     */
    private boolean modifyUser = false;

    public OnboardingFlowState(Application app, DelegatingApiFacade repository) {
        super(app);
        this.repository = repository;
    }

    // ------------------------------------------------------------------------------ LIVEDATAS GETTER

    private void loadUserData() {
        // Every callback path turns loading off before posting: success moves to step 4, a service
        // error goes to resultData and a transport failure goes to errorData.
        postLoading(true);

        repository.registerUserService(new BizumTextListener() {
            @Override
            public void onSuccess(String s) {
                postLoading(false);
                step.postValue(4);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    public MutableLiveData<BizumUserQuery> getUserQuery() {
        return userQuery;
    }

    public MutableLiveData<ErrorMessage> getUiEvent() {
        return uiEvent;
    }

    public MutableLiveData<Integer> getStep() {
        return step;
    }

    // ------------------------------------------------------------------------------ METHODS

    // Picks the next onboarding step from the queried user; typology 3 pending activation validates the session first.
    public void determineNextStep() {
        // Reads the current value; since setUserQuery posts, a value set moments earlier is
        // visible only after the main thread has applied it. Branches are tried in order and the
        // first match wins.
        BizumUserQuery query = userQuery.getValue();

        if (query == null) {
            step.postValue(1);
        } else if (query.getTypology() == 1 && !query.hasPendingPortability() && !query.isActive()) {
            step.postValue(1);
        } else if (query.getTypology() != 1 && !query.isPendingActivation()) {
            // Typology 2 without pending activation lands here, whatever its accounts.
            step.postValue(8);
        } else if (query.getTypology() == 3 && query.isPendingActivation()) {
            startConfigFlow(true);
        } else if (query.getAccounts() != null && query.getAccounts().size() > 1 && query.getDefaultAccount() != null && !TextFormatUtils.isNotEmptyOrNull(query.getDefaultAccount().getAccountNumber())) {
            step.postValue(3);
        } else if (query.getTypology() == 1 && !query.isPendingActivation() && query.hasPendingPortability() && !query.isActive()) {
            step.postValue(2);
        } else if (query.getTypology() == 3 && query.getPortabilityType() == 1) {
            step.postValue(2);
        } else if (query.getPortabilityType() == 1 && query.isActive()) {
            step.postValue(6);
        } else if (query.getPortabilityType() == 2 && query.isActive()) {
            step.postValue(7);
        } else if (query.isActive()) {
            // Only active users reach this last branch. An inactive user who matches no earlier
            // branch leaves the step unchanged, for example typology 1 with pending activation,
            // pending portability and a single account.
            step.postValue(5);
        }
    }

    private void startConfigFlow(boolean modifyUser) {
        this.modifyUser = modifyUser;
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    // ------------------------------------------------------------------------------ METHODS (SessionCallback)

    @Override
    public void onResult(ErrorMessage error) {
        // Codes 0 and 1 forward the result and, on the modify path, go on to register the user.
        // Codes 2 to 7 forward it and turn loading off. Any other code is ignored.
        switch (error.getCode()) {
            case 0:
            case 1:
                uiEvent.postValue(error);
                if (modifyUser) {
                    loadUserData();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                uiEvent.postValue(error);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * A transport failure during session validation is reported through errorData.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    /**
     * Uses postValue, so it may be called from any thread; the value is applied later on the main
     * thread.
     */
    public void setUserQuery(BizumUserQuery userQuery) {
        this.userQuery.postValue(userQuery);
    }
}
