/*
 * OkHttp interceptor that adds a tokenCSRF header, fixed when the interceptor is built, to each
 * outgoing request, or fails the request when FridaDetector.isFridaDetected reports true.
 */
package es.dalbevik.unicajamovil.common;

import java.io.IOException;

import es.dalbevik.unicajamovil.feature.security.FridaDetector;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CsrfHeaderInterceptor implements Interceptor {

    private String csrfToken;

    public CsrfHeaderInterceptor(String token) {
        csrfToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;

        if (!FridaDetector.isFridaDetected()) {
            Request request = chain.request();
            request = request.newBuilder()
                    .addHeader("tokenCSRF", csrfToken)
                    .build();

            response = chain.proceed(request);
        } else {
            // A plain IOException, so ServiceCaller maps it to COMUNICATION_ERROR like any other
            // I/O failure.
            throw new IOException("Request not allowed");
        }

        return response;
    }

}
