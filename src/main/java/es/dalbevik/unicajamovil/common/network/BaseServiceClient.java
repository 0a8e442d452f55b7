/*
 * Base for service clients. Each object builds its own Retrofit instance, wired to an OkHttp
 * client from OkHttpClientFactory and to the shared Gson converter. The base URL comes from the
 * system property unicaja.url.banking, with a fixed default. The two full constructors differ only
 * in how the client is made: createClientWithPinning, or createClientWithOptions with an isHttps
 * flag.
 */
package es.dalbevik.unicajamovil.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.core.services.model.AmountText;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseServiceClient {

    /**
     * Lenient parsing, one Double adapter for reading and one for writing, and a custom reader for
     * AmountText. The static field shares this instance with every client.
     */
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .registerTypeAdapter(Double.class, new DoubleDeserializer())
            .registerTypeAdapter(Double.class, new DoubleSerializer())
            .registerTypeAdapter(AmountText.class, new ServerModelDeserializer())
            .create();

    protected Retrofit retrofit = null;

    public BaseServiceClient(Context context) {
        this(context, false);
    }
    public BaseServiceClient(Context context, boolean showGetSessionIndicator) {

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(OkHttpClientFactory.createClientWithPinning(context, showGetSessionIndicator));
            builder.baseUrl(System.getProperty("unicaja.url.banking", "https://banking.example"));
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofit = builder.build();
        }
    }

    public BaseServiceClient(Context context, boolean showGetSessionIndicator, boolean isHttps) {

        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(OkHttpClientFactory.createClientWithOptions(context, showGetSessionIndicator, isHttps));
            builder.baseUrl(System.getProperty("unicaja.url.banking", "https://banking.example"));
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofit = builder.build();
        }
    }

}
