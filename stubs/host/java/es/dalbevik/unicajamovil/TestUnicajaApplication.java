/*
 * Stand-in for Android's start of the app's process, which Robolectric leaves out: before the application's onCreate
 * the system starts the content providers that the manifest declares (FirebaseInitProvider initialises Firebase
 * there from res/values/google_services.xml). Robolectric runs this class in place of the app's Application because of
 * its name (Test + the application's class name), in the tests and in the start command alike. Each start here is a
 * fresh process, as on a phone: FileProvider's process-wide cache of paths (built under an earlier test's data folder)
 * starts empty.
 */
package es.dalbevik.unicajamovil;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public class TestUnicajaApplication extends UnicajaApplication {

    @Override
    public void onCreate() {
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo provider : providers) {
                ((ContentProvider) Class.forName(provider.name).getConstructor().newInstance()).attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
