package es.dalbevik.unicajamovil.bizum.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;

public class BizumBaseViewModel extends LoadableViewModel {


    protected q<Throwable> errorData = new q<>();
    protected q<ServiceError> resultData = new q<>();

    public BizumBaseViewModel(@NonNull Application application) {
        super(application);
        new q<>();
    }


    /**
     * Loading is posted only when getLoading returns a q. Otherwise the call does nothing.
     */
    protected void postLoading(boolean loading) {

        if(getLoading() instanceof q) {
            ((q<Boolean>) getLoading()).a(loading);
        }

    }

    public q<Throwable> getErrorData() {
        return errorData;
    }

    public q<ServiceError> getResultData() {
        return resultData;
    }
}
