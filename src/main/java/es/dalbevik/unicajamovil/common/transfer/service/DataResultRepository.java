package es.dalbevik.unicajamovil.common.transfer.service;

import android.app.Application;
import android.os.AsyncTask;

import es.dalbevik.unicajamovil.common.model.AlertDialogInfo;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.FileUtils;

import java.io.IOException;

public class DataResultRepository {

    private Application application;

    public DataResultRepository(Application application) {
        this.application = application;
    }

    // Reads the resource on a background thread and blocks until it is loaded.
    public AlertDialogInfo loadDataResult(int dataResultId) {
        AlertDialogInfo alertDialogInfoListAux;
        try {
            // get() blocks the calling thread until the background read finishes.
            alertDialogInfoListAux = new ResultLoadTask().execute(dataResultId).get();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            AppLogger.log("DataResultRepository", "getDataResult", "Exception: " + e);
            alertDialogInfoListAux = null;
        }
        return alertDialogInfoListAux;
    }

    private class ResultLoadTask extends AsyncTask<Integer, Void, AlertDialogInfo> {

        @Override
        protected AlertDialogInfo doInBackground(Integer... integers) {
            // Only the first argument is used as the raw resource id. The resource must hold data
            // that parses as AlertDialogInfo for the cast to succeed.
            // A read failure reaches getDataResult through get() as an ExecutionException.
            try {
                return (AlertDialogInfo) FileUtils.readRawResource(application.getResources(), integers[0], AlertDialogInfo.class);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

    }
}
