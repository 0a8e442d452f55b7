/*
 * Starts the two security loader tasks. Each is built around the stored Application and reports
 * through the caller's result and error LiveData.
 */
package es.dalbevik.unicajamovil.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.loader.detail.OptionLoadTask;
import es.dalbevik.unicajamovil.loader.detail.ProfileLoadTask;
import es.dalbevik.unicajamovil.core.directaccess.Campaign;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Result;

public class SecurityRepository {

    private Application application;

    public SecurityRepository(Application application) {
        this.application = application;
    }

    public void loadSecurityData(LiveData<Campaign> result, LiveData<ServiceError> error) {
        // Needs no input; the loaded data arrives as a Campaign.
        ProfileLoadTask task = new ProfileLoadTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }

    public void validateSecurityKey(Character value, LiveData<Result> result, LiveData<ServiceError> error) {
        OptionLoadTask task = new OptionLoadTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        // A boxed Character is passed as the selected option, so a caller can pass null through to
        // the task.
        task.setSelectedOption(value);
        task.execute();
    }
}
