package es.welnoria.logger.remote;

import com.google.gson.JsonObject;

import es.welnoria.logger.model.entities.KeyResultEntity;
import es.welnoria.logger.model.entities.KeyResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * LogService for send logs to server
 */
public interface LogService {
    /**
     * Get public key for encrypt and send logs by entity
     * @param entity_code entity code
     * @return public key
     */
    @GET("{entity_code}/logs/getKey")
    Call<KeyResultResponse> getKey(@Path(value = "entity_code", encoded = true) String entity_code);


    /**
     * Send encrypted logs for entity
     * @param entity_code entity code
     * @param jsonobject encrypted logs
     * @return logs result
     */
    @POST("{entity_code}/logs/sendLog")
    Call<KeyResultEntity> sendLog(@Path(value = "entity_code", encoded = true) String entity_code,
                                @Body JsonObject jsonobject);

}
