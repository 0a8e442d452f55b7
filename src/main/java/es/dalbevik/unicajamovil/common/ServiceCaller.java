/*
 * Runs Retrofit calls synchronously and turns each outcome into a response object or a
 * UnicajaBancoException with an ErrorType. In executeStoringHeaders, a successful body is returned
 * as is. An unsuccessful status of 400, 401 or 500 has its error body parsed into the same
 * response class. Every other status and every transport failure becomes an exception. In
 * download, a DocumentResponse is built from headers and bytes, and every unsuccessful status is
 * an error.
 */
package es.dalbevik.unicajamovil.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.util.AppLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class ServiceCaller {

    private static final String logTag = "e";

    /**
     * Same as executeStoringHeaders without setting the server timestamp.
     */
    public static <T extends BaseResponse> BaseResponse execute(Call<T> call,
                                                               Class<T> responseClass)
            throws UnicajaBancoException {
        return executeStoringHeaders(call, responseClass, false);
    }

    /**
     * A successful response with no body is reported as UNEXPECTED instead of being returned as
     * null.
     */
    private static <T extends BaseResponse> BaseResponse requireBody(Response<T> response)
            throws UnicajaBancoException {
        BaseResponse value = response.body();
        if (value == null) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }
        return value;
    }

    // Only 400, 401 and 500 are let through so their error body can be parsed
    public static void checkHttpStatus(Response r) throws UnicajaBancoException {
        if (r.code() != 401 && r.code() != 400 && r.code() != 500) {
            // Any other status, for example 404, becomes HTTP_COMUNICATION_ERROR with "404" as its
            // code.
            throw new UnicajaBancoException(ServiceError.ErrorType.HTTP_COMUNICATION_ERROR,
                    String.valueOf(r.code()), null);
        }
    }

    /**
     * Always throws. A null response or a missing error body gives UNEXPECTED, and a status other
     * than 400, 401 or 500 gives HTTP_COMUNICATION_ERROR. The remaining cases also give
     * UNEXPECTED. The body is checked before the status, so a 404 without a body yields
     * UNEXPECTED, the reverse of parseUnsuccessful.
     */
    private static void checkFailedDownload(Response<ResponseBody> response)
            throws UnicajaBancoException {
        if (response == null)
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);

        if (response.errorBody() == null)
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);

        checkHttpStatus(response);
        throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
    }

    /**
     * The caller gets an instance of the requested class both on success and for a parsed 400, 401
     * or 500 error body, so the type alone does not tell them apart. The result is null only when
     * the error body parses to null, as an empty one does.
     */
    public static <T extends BaseResponse> BaseResponse executeStoringHeaders(Call<T> call,
                                                                              Class<T> responseClass, boolean storeHeaders)
            throws UnicajaBancoException {
        BaseResponse baseResponse = null;
        try {
            Log.v(logTag, "Before invoke service");
            Response<T> response = call.execute();

            if (response != null && response.isSuccessful()) {
                baseResponse = requireBody(response);

                // The token is taken only from successful login responses, never from a parsed
                // error body.
                if (baseResponse instanceof LoginResponse) {
                    OkHttpClientFactory.setToken(((LoginResponse) baseResponse).getCsrfToken());
                }
            } else {
                baseResponse = parseUnsuccessful(response, responseClass);
            }
            // The null check covers an empty error body. response cannot be null here, because
            // parseUnsuccessful throws on null.
            if (storeHeaders && baseResponse != null)
                baseResponse.setTimestamp(HttpHeaderUtils.getServerDate(response.headers()));
        } catch (UnicajaBancoException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            AppLogger.log(logTag, "execute", "SocketTimeoutException");
            throw new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_TIME_OUT);
        } catch (ConnectException e) {
            AppLogger.log(logTag, "execute", "ConnectException");
            throw new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_ERROR);
        } catch (IOException e) {
            // Exact class comparison, so a subclass of SSLPeerUnverifiedException falls through to
            // COMUNICATION_ERROR.
            if (e.getClass().equals(SSLPeerUnverifiedException.class)) {
                AppLogger.log(logTag, "execute", "SSLPeerUnverifiedException");
                throw new UnicajaBancoException(ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION);
            }

            AppLogger.log(logTag, "execute", "IOException");
            throw new UnicajaBancoException(ServiceError.ErrorType.COMUNICATION_ERROR);
        } catch (JsonSyntaxException e) {
            AppLogger.log(logTag, "execute", "JsonSyntaxException");
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        } catch (Exception e) {
            AppLogger.log(logTag, "execute", "Exception");
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED_RESPONSE);
        } finally {
            Log.v(logTag, "After invoke service");
        }

        return baseResponse;

    }

    /**
     * Unlike executeStoringHeaders, only IOException and its subclasses are translated. Runtime
     * exceptions propagate unchanged, and an SSL peer failure counts as COMUNICATION_ERROR.
     */
    public static DocumentResponse download(Call<ResponseBody> call) throws UnicajaBancoException {
        DocumentResponse documentResponse;
        try {
            Log.v(logTag, "Before invoke service");
            Response<ResponseBody> response = call.execute();

            if (response != null && response.isSuccessful()) {
                documentResponse = buildDownload(response);
            } else {
                // checkFailedDownload always throws
                checkFailedDownload(response);
                // Never reached, but it keeps documentResponse definitely assigned on every path
                // to the return.
                throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
            }
        } catch (UnicajaBancoException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            AppLogger.log(logTag, "download", "SocketTimeoutException");
            throw new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_TIME_OUT);
        } catch (ConnectException e) {
            AppLogger.log(logTag, "download", "ConnectException");
            throw new UnicajaBancoException(ServiceError.ErrorType.CONNECTION_ERROR);
        } catch (IOException e) {
            AppLogger.log(logTag, "download", "IOException");
            throw new UnicajaBancoException(ServiceError.ErrorType.COMUNICATION_ERROR);
        } finally {
            Log.v(logTag, "After invoke service");
        }

        return documentResponse;
    }

    /**
     * A plain new Gson reads the error body, without the lenient setting or the Double and
     * AmountText adapters of BaseServiceClient.
     */
    private static <T extends BaseResponse> BaseResponse parseUnsuccessful(Response<T> response,
                                                                           Class<T> classOfT) throws UnicajaBancoException {
        BaseResponse baseResponse;

        if (response == null) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        checkHttpStatus(response);

        if (response.errorBody() == null) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        try {
            // string() reads and closes the error body, so it can be consumed only once.
            baseResponse = new Gson().fromJson(response.errorBody().string(), classOfT);

        } catch (JsonSyntaxException e) {
            AppLogger.log(logTag, "getUnSuccessfulResponse", "JsonSyntaxException");
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        } catch (IOException e) {
            AppLogger.log(logTag, "getUnSuccessfulResponse", "IOException");
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        return baseResponse;

    }

    /**
     * Reads the whole body into memory, and a null body leaves the content unset.
     */
    private static DocumentResponse buildDownload(Response<ResponseBody> response)
            throws IOException {
        DocumentResponse documentResponse;

        documentResponse = new DocumentResponse();

        Headers headers = response.headers();
        String name = HttpHeaderUtils.getFileName(headers);
        documentResponse.setName(name);

        String extension = HttpHeaderUtils.getExtension(headers);
        documentResponse.setType(extension);

        ResponseBody body = response.body();
        if (body != null) {
            documentResponse.setContent(body.bytes());
        }

        return documentResponse;
    }

}
