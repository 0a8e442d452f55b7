/*
 * OkHttp interceptor that adds a fixed User-Agent header to each request, or fails the request
 * with an IOException when FridaDetector.isFridaDetected reports true.
 */
package es.dalbevik.unicajamovil.common;

import java.io.IOException;

import es.dalbevik.unicajamovil.feature.security.FridaDetector;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Response response = null;

        if (!FridaDetector.isFridaDetected()) {
            Request originalRequest = chain.request();
            // addHeader appends, so a User-Agent already on the request stays alongside this one.
            // The original request is left as it was, and a rebuilt copy is sent.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .addHeader("User-Agent", userAgent)
                    .build();
            response = chain.proceed(requestWithUserAgent);
        } else {
            throw new IOException("Request not allowed");
        }

        return response;
    }
}
