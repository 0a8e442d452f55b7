/*
 * Downloads the promotional banner list as JSON from a fixed path under the web base URL, using
 * its own Retrofit and OkHttp setup instead of BaseServiceClient. getInstance creates one shared
 * instance lazily and reuses it. downloadBanners runs a synchronous request on the calling thread.
 */
package es.dalbevik.unicajamovil.api.banner;

import android.content.Context;
import android.util.Log;

import es.dalbevik.unicajamovil.core.services.model.Banner;
import es.dalbevik.unicajamovil.common.util.AppLogger;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class BannersClient {

  private static final String APP_BANNERS_BASE_URL = WebViewUtils.getWebUrl();
  private static BannersClient instance;
  private final Retrofit retrofit;

  private BannersClient(Context context) {
    final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    final Retrofit.Builder builder = new Retrofit.Builder();
    builder.baseUrl(APP_BANNERS_BASE_URL);
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    builder.client(okHttpBuilder.build());
    retrofit = builder.build();
  }

  /**
   * This method is synchronized so concurrent first calls cannot build two instances. Once the
   * instance exists, the context of later calls is ignored.
   */
  public synchronized static BannersClient getInstance(Context context) {
    if (instance == null) {
      instance = new BannersClient(context);
    }
    return instance;
  }

  public List<Banner> downloadBanners() throws IOException {
    try {
      final BannersService service = retrofit.create(BannersService.class);
      final Response<List<Banner>> response = service.fetchBanners().execute();
      // A non-2xx status yields null rather than an exception, so callers must handle a null list
      // as well as a thrown IOException.
      return response.isSuccessful() ? response.body() : null;
    } catch (ConnectException e) {
      AppLogger.log("BannersAPI", "executeWSDownloadBanners", "ConnectException");
      throw e;
    } catch (IOException e) {
      AppLogger.log("BannersAPI", "executeWSDownloadBanners", "IOException");
      throw e;
    } catch (Exception e) {
      // Only unchecked exceptions can reach this branch, so it may rethrow e while the method
      // declares only IOException.
      AppLogger.log("BannersAPI", "executeWSDownloadBanners", "Exception");
      throw e;
    } finally {
      Log.d("BannersAPI", "executeWSDownloadBanners end");
    }
  }

  interface BannersService {
    /**
     * With no leading slash, this path is appended to the base URL's own path instead of replacing
     * it.
     */
    @GET("app/banner-campana.banner.json")
    @Headers("Accept: application/json")
    Call<List<Banner>> fetchBanners();
  }
}
