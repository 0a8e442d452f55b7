package es.dalbevik.unicajamovil.common.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Lectura de recursos y flujos, listas guardadas en ficheros privados de la aplicación y caché.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static String readStream(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(charset);
    }

    public static String readRawResource(Resources resources, int resId) throws IOException {
        try (InputStream in = resources.openRawResource(resId)) {
            return readStream(in, "UTF-8");
        }
    }

    /** Reads a raw JSON resource into an object of the given type. */
    public static Object readRawResource(Resources resources, int resId, Class<?> type) throws IOException {
        return new Gson().fromJson(readRawResource(resources, resId), type);
    }

    public static void writeToFile(byte[] content, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    /** Saves the list as JSON in the private file with the given name. */
    public static void saveList(Application application, List<?> list, String name) {
        try (OutputStream out = application.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(new Gson().toJson(list).getBytes("UTF-8"));
        } catch (IOException e) {
            AppLogger.logError("FileUtils", "saveList", "IOException");
        }
    }

    /** Loads a list saved by saveList, of elements of the named class; null when there is none. */
    public static <T> List<T> loadList(Application application, String name, String className) {
        File file = application.getFileStreamPath(name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new Gson().fromJson(readStream(in, "UTF-8"),
                    TypeToken.getParameterized(List.class, Class.forName(className)).getType());
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            AppLogger.logError("FileUtils", "loadList", e.getClass().getSimpleName());
            return null;
        }
    }

    public static void deleteFile(Context context, String name) {
        context.deleteFile(name);
    }

    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir(), false);
    }

    private static void deleteRecursive(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
