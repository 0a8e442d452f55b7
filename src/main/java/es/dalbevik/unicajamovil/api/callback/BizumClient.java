/*
 * Builds a fresh BizumApi proxy on every createApi call from a Retrofit instance with a
 * property-driven base URL, Gson conversion, a pinning OkHttp client and one shared callback
 * thread. It stores the instance in static fields, which reset clears while the executor survives.
 */
package es.dalbevik.unicajamovil.api.callback;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import retrofit2.Retrofit;

public class BizumClient {
    private static Retrofit retrofitInstance;
    private static BizumApi api;
    private static final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();

    public static BizumApi createApi(Context context) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // A property value with a path must end in "/", or baseUrl throws
        // IllegalArgumentException; the default host applies when the property is unset.
        builder.baseUrl(System.getProperty("unicaja.url.mobile", "https://mobile-banking.example"));
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(OkHttpClientFactory.createClientWithPinning(context, false));
        // Responses are delivered on a single background thread
        builder.callbackExecutor(callbackExecutor);
        retrofitInstance = builder.build();
        api = retrofitInstance.create(BizumApi.class);
        return api;
    }
    public static void reset() {
        retrofitInstance = null;
        api = null;
    }
}
