/*
 * Builds the service objects the app uses from a Context: a facade over the shared
 * RequestDispatcher instance, and a Bizum API client.
 */
package es.dalbevik.unicajamovil.di;

import android.content.Context;

import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumApi;
import es.dalbevik.unicajamovil.api.callback.BizumClient;
import es.dalbevik.unicajamovil.api.callback.RequestDispatcher;

public class ServiceFactory {

    public static DelegatingApiFacade createService(Context context) {
        return DelegatingApiFacade.create(RequestDispatcher.getInstance(context));
    }

    public static BizumApi createRepository(Context context) {
        return BizumClient.createApi(context);
    }
}
