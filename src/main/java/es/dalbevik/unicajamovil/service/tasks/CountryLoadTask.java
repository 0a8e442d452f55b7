/*
 * Loads the country list packaged as a raw resource instead of calling the bank service.
 * doInBackground is overridden to read the countries resource as UTF-8 text, parse it with Gson
 * into a list of BankInfo and wrap it in a ResultWrapper. When reading fails, it wraps an
 * UNEXPECTED ServiceError instead. fetch returns null and transform passes the list through
 * unchanged.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ResultWrapper;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryLoadTask extends RepositoryTask<List<BankInfo>, List<BankInfo>> {
    public CountryLoadTask(Context context) {
        super(context);
    }

    @Override
    public ResultWrapper<List<BankInfo>> doInBackground(Void... params) {
        List<BankInfo> result = new ArrayList<BankInfo>(0);
        InputStream inputStream = null;
        ResultWrapper<List<BankInfo>> resultWrapper;
        try {
            inputStream = context.getResources().openRawResource(
                    R.raw.countries);

            String jsonString = FileUtils.readStream(inputStream, "UTF-8");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList<BankInfo> type at
            // runtime, which Gson needs to build BankInfo elements instead of untyped maps.
            Type founderSetType = new TypeToken<ArrayList<BankInfo>>(){}.getType();
            result = gson.fromJson(jsonString, founderSetType);
            resultWrapper = new ResultWrapper<List<BankInfo>>(result);
        } catch (IOException e) {
            AppLogger.log("LoadCountriesTask", "doInBackground", "IOException");
            resultWrapper = new ResultWrapper<List<BankInfo>>(new ServiceError(ServiceError.ErrorType.UNEXPECTED));
        } finally {
            // The stream is closed whether parsing worked or not; a failure to close is only
            // logged and does not change the returned wrapper.
            try {
                inputStream.close();
            } catch (IOException e) {
                AppLogger.log("LoadCountriesTask", "doInBackground", "IOException");
            }
        }
        return resultWrapper;
    }

    @Override
    public BaseResponse fetch(Void... params) {
        return null;
    }

    @Override
    public List<BankInfo> transform(List<BankInfo> countries) {
        return countries;
    }
}
