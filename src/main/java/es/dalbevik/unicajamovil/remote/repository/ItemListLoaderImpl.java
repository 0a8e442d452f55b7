/*
 * Implements ItemListLoader by starting one CommissionsOptionsTask per call, built with the stored
 * Application and given both LiveData outputs before it runs.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.service.tasks.CommissionsOptionsTask;

import java.util.List;

public class ItemListLoaderImpl implements ItemListLoader {

    /**
     * Passed to each task's constructor and held for the loader's lifetime.
     */
    private Application application;

    public ItemListLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadItems(LiveData<List<MenuItem>> items, LiveData<ServiceError> serviceError) {
        CommissionsOptionsTask task = new CommissionsOptionsTask(application);
        // The outputs are attached before execute so the task has them from the moment it starts.
        task.setData(items);
        task.setErrorData(serviceError);
        // The task extends the raw RepositoryTask: the array must be a Void[] or doInBackground fails its cast.
        task.execute(new Void[0]);
    }
}
