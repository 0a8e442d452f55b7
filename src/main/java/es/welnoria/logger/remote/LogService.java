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
     * @param entityCode entity code
     * @return public key
     */
    @GET("{entity_code}/logs/getKey")
    Call<KeyResultResponse> getKey(@Path(value = "entity_code", encoded = true) String entityCode);


    /**
     * Send encrypted logs for entity
     * @param entityCode entity code
     * @param body encrypted logs
     * @return logs result
     */
    @POST("{entity_code}/logs/sendLog")
    Call<KeyResultEntity> sendLog(@Path(value = "entity_code", encoded = true) String entityCode,
                                @Body JsonObject body);

}
