package es.dalbevik.unicajamovil.common.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.ServiceError;

/**
 * Los fragments pueden indicar el estado de "loading" a través de los métodos `setLoading()` y `clearMessage()`
 */
public class LoadableViewModel extends AndroidViewModel {

    /**
     * Declared as LiveData but created as q, so that updateValue's instanceof check passes and the
     * value can be written.
     */
    private LiveData<Boolean> loading = new MutableLiveData<>();

    private LiveData<ServiceError> message = new MutableLiveData<>();

    public LoadableViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Establece el estado de carga.
     *
     * @param loading si debe estar en estado de carga o terminado.
     */
    public void setLoading(boolean loading) {
        updateValue(this.loading, loading);
    }

    /**
     * Limpia el mensaje de error actualmente presente
     */
    public void clearMessage() {
        // Observers of getMessage must accept null, which is the value used for "no message".
        updateValue(message, null);
    }

    /**
     * Obtiene un flujo con el mensaje de error
     *
     * @return el flujo
     */
    public LiveData<ServiceError> getMessage() {
        return message;
    }

    /**
     * Obtiene un flujo con el estado de carga
     *
     * @return el flujo
     */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Comprueba si el thread actual es el principal.
     *
     * @return true, si es el principal, false en otro caso.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("ObsoleteSdkInt")
    protected boolean isMainThread() {
        // Looper.isCurrentThread exists only from API 23. Older versions compare the current
        // thread's looper with the main looper.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Looper.getMainLooper().isCurrentThread() : Looper.getMainLooper() == Looper.myLooper();
    }


    /**
     * Actualiza el valor de una q desde el hilo que lo solicite.
     *
     * @param liveData el liveData
     * @param value    el valor a indicar
     */
    protected <T> void updateValue(LiveData<T> liveData, T value) {
        // Only LiveData created as q are written. Any other instance is ignored without error.
        if (liveData instanceof MutableLiveData) {
            MutableLiveData<T> data = (MutableLiveData<T>) liveData;
            // Chooses between b and a depending on whether the caller is on the main thread, so
            // this can be called from any thread.
            if (isMainThread()) {
                data.setValue(value);
            } else {
                data.postValue(value);
            }
        }
    }
}
