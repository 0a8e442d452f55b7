/*
 * Keeps a local copy of banners as a JSON file in app-private storage and feeds it to LiveData
 * observers. The list can be seeded from a bundled raw resource or refreshed from the network
 * through BannersClient. Both paths end in saveBanners, which writes the file, records the save
 * time in AppPreferences and, when given a LiveData, posts the list read back from the file. Reads
 * of the file go through getBanners.
 */
package es.dalbevik.unicajamovil.repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.core.services.model.Banner;
import es.dalbevik.unicajamovil.api.banner.BannersClient;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.FileUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BannersRepository {

    /**
     * Name of the file in the app's private files directory. saveBanners overwrites it and
     * getBanners reads it.
     */
    private static final String BANNERS_DATA_FILE = "banners.json";

    public static void loadDefaultBanners(Context context) {
        try {
            String buffer = FileUtils.readRawResource(context.getResources(), R.raw.banners);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Banner>>(){}.getType();
            List<Banner> banners = gson.fromJson(buffer, listType);
            // A null LiveData means the file and the save date are written but no observer is
            // notified.
            saveBanners(context, banners, null);
        } catch (IOException e) {
            AppLogger.logError("BannersAPIRepository", "readAndSavedBanners", "IOException");
        }
    }

    public static List<Banner> getBanners(Context context) {
        // Returned when the file is missing or unreadable, so callers get an empty list instead of
        // an exception.
        List<Banner> banners = new ArrayList<>(0);
        FileInputStream stream = null;
        try {
            stream = context.openFileInput(BANNERS_DATA_FILE);
            final String bannersString = FileUtils.readStream(stream, "UTF-8");
            Type listType = new TypeToken<List<Banner>>(){}.getType();
            return new Gson().fromJson(bannersString, listType);
        } catch (IOException e) {
            AppLogger.logError("BannersAPIRepository", "getBanners", "IOException");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    AppLogger.logError("BannersAPIRepository", "getBanners", "IOException");
                }
            }
        }
        return banners;
    }

    public static void postBanners(Context context, LiveData<List<Banner>> willRefresh) {
        // The cast requires the caller to pass a MutableLiveData. setValue must run on the main
        // thread, which holds when this is reached from onPostExecute in refreshBanners.
        if (willRefresh != null) {
            ((androidx.lifecycle.MutableLiveData) willRefresh).setValue(BannersRepository.getBanners(context));
        }
    }

    private static void saveBanners(Context context, List<Banner> value, LiveData<List<Banner>> willRefresh) {
        // A null list, as refreshBanners produces after a failed download, skips everything and
        // leaves the previous file and save date in place.
        if (value != null) {
            try {
                OutputStreamWriter outputStream =
                        new OutputStreamWriter(context.openFileOutput(BANNERS_DATA_FILE, Context.MODE_PRIVATE), "UTF-8");
                try {
                    String output = new Gson().toJson(value, new TypeToken<ArrayList<Banner>>(){}.getType());
                    outputStream.write(output);
                    outputStream.flush();
                } finally {
                    // Closing runs even if writing fails. The IOException then reaches the outer
                    // catch, so the date is not updated and nothing is posted.
                    outputStream.close();
                }
                // save date modification
                AppPreferences.getInstance(context).setDateBannersSaved(new Date().getTime());
                // post refresh
                BannersRepository.postBanners(context, willRefresh);
            } catch (FileNotFoundException e) {
                AppLogger.logError("BannersAPIRepository", "savedBanners", "FileNotFoundException");
            } catch (IOException e) {
                AppLogger.logError("BannersAPIRepository", "savedBanners", "IOException");
            }
        }
    }

    public static void refreshBanners(final Context context, final LiveData<List<Banner>> willRefresh) {
        new AsyncTask<Void, Void, List<Banner>>() {
            @Override
            protected List<Banner> doInBackground(Void... voids) {
                // Stays null if the download throws. saveBanners then ignores the result.
                List<Banner> banners = null;
                try {
                    banners = BannersClient.getInstance(context).downloadBanners();
                } catch (Exception e) {
                    AppLogger.logError("BannersAPIRepository", "getBannersWS", "Exception");
                }
                return banners;
            }

            @Override
            protected void onPostExecute(List<Banner> result) {
                super.onPostExecute(result);
                BannersRepository.saveBanners(context, result, willRefresh);
            }
        }.execute();
    }
}
