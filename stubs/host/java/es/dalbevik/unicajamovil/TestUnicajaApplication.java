/*
 * Stand-in for Android's start of the app's process, which Robolectric leaves out: before the application's onCreate
 * the system starts the content providers that the manifest declares (FirebaseInitProvider initialises Firebase
 * there from res/values/google_services.xml). Robolectric runs this class in place of the app's Application because of
 * its name (Test + the application's class name), in the tests and in the start command alike.
 */
package es.dalbevik.unicajamovil;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;

public class TestUnicajaApplication extends UnicajaApplication {

    @Override
    public void onCreate() {
        try {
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
