/*
 * Each call creates a new ServiceClientImpl, and with it a new Retrofit instance. create uses the
 * pinning client with the session indicator off.
 */
package es.dalbevik.unicajamovil.common.network;

import android.content.Context;

public class ServiceFactory {

    public static ServiceFacade create(Context context) {
        return new ServiceClientImpl(context, false);
    }

    public static ServiceFacade createWithOptions(Context context, boolean showGetSessionIndicator, boolean isHttps) {
        return new ServiceClientImpl(context, showGetSessionIndicator, isHttps);
    }

}
