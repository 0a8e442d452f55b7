/*
 * Base view model that adds shared error channels and a way to post loading state from any thread.
 * Throwables go to errorData and service errors to resultData.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;

public class BizumBaseViewModel extends LoadableViewModel {


    protected MutableLiveData<Throwable> errorData = new MutableLiveData<>();
    protected MutableLiveData<ServiceError> resultData = new MutableLiveData<>();

    public BizumBaseViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }


    /**
     * The loading LiveData from the parent is only updated when it is mutable; otherwise the call
     * does nothing. postValue allows calls from callback threads.
     */
    protected void postLoading(boolean loading) {

        if(getLoading() instanceof MutableLiveData) {
            ((MutableLiveData<Boolean>) getLoading()).postValue(loading);
        }

    }

    public MutableLiveData<Throwable> getErrorData() {
        return errorData;
    }

    public MutableLiveData<ServiceError> getResultData() {
        return resultData;
    }
}
