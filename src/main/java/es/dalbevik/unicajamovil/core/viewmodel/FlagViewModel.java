package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.core.directaccess.Campaign;
import es.dalbevik.unicajamovil.repository.SecurityRepository;

public class FlagViewModel extends LoadableViewModel {

    public static final Character YES_FLAG = 'S';
    public static final Character NO_FLAG = 'N';

    SecurityRepository repository = null;
    LiveData<Campaign> resultData;
    LiveData<Result> statusData;

    public FlagViewModel(Application application) {
        super(application);
        repository = new SecurityRepository(getApplication());
        resultData = new MutableLiveData<>();
        statusData = new MutableLiveData<>();
    }

    public void requestFlag(Character value) {
        repository.validateSecurityKey(value, statusData, getMessage());
    }

    public LiveData<Campaign> getResultData() {
        return resultData;
    }

    public void refreshData() {
        if (getLoading() instanceof MutableLiveData) {
            ((MutableLiveData)getLoading()).setValue(true);
        }
        repository.loadSecurityData(resultData, getMessage());
    }

}
