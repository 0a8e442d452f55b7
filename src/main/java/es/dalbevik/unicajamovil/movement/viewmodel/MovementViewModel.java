/*
 * Loads AccountOptions off the main thread. load stores the Application, starts a LoadTask with
 * the index, and returns the LiveData at once. When the task finishes, its result is posted into
 * that same LiveData.
 */
package es.dalbevik.unicajamovil.movement.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.model.AccountOptions;
import es.dalbevik.unicajamovil.common.util.OtherOptionsUtils;

public class MovementViewModel {
    /**
     * One LiveData is reused across calls, so each later load posts into the same holder that
     * earlier callers observe.
     */
    private MutableLiveData<AccountOptions> result = new MutableLiveData<>();
    private Application application;

    public LiveData<AccountOptions> load(Application application, String index) {
        // Stored in a field because LoadTask, an inner class, reads it from its background thread.
        this.application = application;
        new LoadTask().execute(index);
        return result;
    }

    private class LoadTask extends AsyncTask<String, Void, AccountOptions> {

        @Override
        protected AccountOptions doInBackground(String... strings) {
            // Only the first argument is used; load always passes exactly one index.
            return OtherOptionsUtils.loadAccountOptions(application, strings[0]);
        }

        @Override
        protected void onPostExecute(AccountOptions accountOptions) {
            result.postValue(accountOptions);
        }
    }
}
