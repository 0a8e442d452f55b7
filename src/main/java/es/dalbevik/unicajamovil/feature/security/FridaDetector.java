package es.dalbevik.unicajamovil.feature.security;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FridaDetector {

    public interface Listener {
        void onDetected(int level);
    }

    static List<Listener> listeners;

    public static boolean isFridaDetected() {
        final String command = "cat /proc/" + android.os.Process.myPid() + "/maps";
        boolean isFoundFrida = false;
        try {
            java.lang.Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            int read = 0;
            while ((read = reader.read(buffer)) > 0) {
                output.append(buffer, 0, read);
            }
            reader.close();
            process.waitFor();
            isFoundFrida = output.toString().contains("frida");
        } catch (IOException ignored) {
        } catch (InterruptedException ignored) {
        }
        if (isFoundFrida) {
            notifyListeners();
        }
        return isFoundFrida;
    }

    private static void notifyListeners() {
        if (listeners != null) {
            for (Listener listener: listeners) {
                listener.onDetected(1);
            }
        }
    }

    public static void removeListener(Listener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
        }
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
