/*
 * Base class for tasks that read a list of MenuItem objects from a bundled JSON raw resource
 * instead of the network. Subclasses name the resource through getResourceId. doInBackground opens
 * it, reads it as UTF-8, parses it with Gson and wraps the list in a ResultWrapper; when reading
 * fails it wraps an UNEXPECTED ServiceError instead. fetch does nothing and returns null.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dalbevik.unicajamovil.common.ResultWrapper;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Service task to load elements from a raw resource file.
 */
public  abstract class RawResourceListTask extends RepositoryTask {

    public RawResourceListTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) {
        // Does nothing
        return null;
    }

    /**
     * Casts to List<MenuItem> and calls the typed overload, but returns the original argument. An
     * override of the typed overload therefore takes effect only through changes it makes to that
     * list.
     */
    @Override
    public Object transform(Object itemList) {
        transform((List<MenuItem>) itemList);
        return itemList;
    }

    public List<MenuItem> transform(final List<MenuItem> itemList) {
        return itemList;
    }
    @Override
    public ResultWrapper<List<MenuItem>> doInBackground(final Void... params) {
        List<MenuItem> itemList = new ArrayList<>(0);
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(getResourceId());
            String jsonString = FileUtils.readStream(inputStream, "UTF-8");
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build MenuItem objects rather than maps.
            Type type = new TypeToken<ArrayList<MenuItem>>() {
            }.getType();
            itemList = new Gson().fromJson(jsonString, type);
            return new ResultWrapper<>(itemList);
        } catch (IOException e) {
            AppLogger.log("LoadItemOptionTypeTask", "doInBackground", "IOException");
            return new ResultWrapper<>(new ServiceError(ServiceError.ErrorType.UNEXPECTED));
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                AppLogger.log("LoadItemOptionTypeTask", "doInBackground", "IOException");
            }
        }
    }
    public abstract int getResourceId();
}
