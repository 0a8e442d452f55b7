package es.dalbevik.unicajamovil.common.task;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.ResultWrapper;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.util.AppLogger;

/**
 * Template method base class to run code on background and post it on a {@link LiveData}
 * @param <L> the class of the transformed value
 * @param <R> the response class
 */
public abstract class RepositoryTask<L, R> extends AsyncTask<Void,Void, ResultWrapper<L>>{

    protected Context context;
    private LiveData<L> data;
    private LiveData<ServiceError> errorData;

    protected RepositoryTask(Context context) {
        this.context = context;
    }

    /**
     * Template method to fetch the response from the API
     * @param voids a vararg
     * @return a {@link BaseResponse}
     * @throws UnicajaBancoException if something goes wrong
     */
    public abstract BaseResponse fetch(Void... voids) throws UnicajaBancoException;

    /**
     * Template method to transform the response from the API to a local model. Only if the response has no errors or the exception wasn't thrown
     * @param response the transport model
     * @return the local model
     */
    public abstract L transform(R response);

    @Override
    public void onPostExecute(ResultWrapper<L> result) {
        // Runs on the main thread. A value or error is delivered only when its target is a q;
        // unset targets and other LiveData types drop it.
        if(result.getValue()!=null && this.data instanceof MutableLiveData) {
            ((MutableLiveData<L>)this.data).setValue(result.getValue());
        }
        if(result.getError()!=null && this.errorData instanceof MutableLiveData) {
            ((MutableLiveData<ServiceError>)this.errorData).setValue(result.getError());
        }
    }

    @Override
    public ResultWrapper<L> doInBackground(Void... params) {
        // Every branch assigns ret, so onPostExecute never receives null.
        ResultWrapper<L> ret;
        try {
            BaseResponse response = fetch(params);
            // A null response or one with an error code skips transform, so subclasses can assume
            // a non-null, error-free response.
            if(response==null) {
                ret = new ResultWrapper<>(new ServiceError(ServiceError.ErrorType.UNEXPECTED));
            } else if(response.getErrorCode()!=null) {
                ret = new ResultWrapper<>(new ServiceError(response.getErrorCode(), response.getErrorMessage()));
            } else {
                // Because of erasure this cast cannot fail here; a response of the wrong type
                // fails inside transformSafely and becomes TRANSPORT_TO_LOCAL.
                L value = transformSafely((R) response);
                ret = new ResultWrapper<>(value);
            }
        } catch (UnicajaBancoException e) {
            AppLogger.log("GenericRepositoryTask","doInBackground","UnicajaBancoException");
            ret = new ResultWrapper<>(new ServiceError(e.getErrorCode()));
        }
        return ret;
    }

    /**
     * Setter for attribute data
     * @param data the target {@link LiveData} for result
     */
    public void setData(LiveData<L> data) {
        this.data = data;
    }

    /**
     * Setter for attribute errorData
     * @param errorData the target {@link LiveData} for error result
     */
    public void setErrorData(LiveData<ServiceError> errorData) {
        this.errorData = errorData;
    }

    /**
     * Any exception from transform, such as a null dereference or a bad number, becomes
     * TRANSPORT_TO_LOCAL and ends up on errorData.
     */
    private L transformSafely(R response) throws UnicajaBancoException {
        L ret;
        try {
            ret = transform(response);
        } catch(Exception e) {
            AppLogger.log("GenericRepositoryTask","robustTransformation","");
            throw new UnicajaBancoException(ServiceError.ErrorType.TRANSPORT_TO_LOCAL);
        }

        return ret;
    }

}
