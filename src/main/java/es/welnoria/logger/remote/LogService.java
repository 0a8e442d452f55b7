package es.welnoria.logger.remote;

import com.google.gson.JsonObject;

import es.welnoria.logger.model.entities.KeyResultEntity;
import es.welnoria.logger.model.entities.KeyResultResponse;

import retrofit2.Call;
import retrofit2.q.a_2;
import retrofit2.q.f_2;
import retrofit2.q.m;
import retrofit2.q.q;

/**
 * LogService for send logs to server
 */
public interface LogService {
    /**
     * Get public key for encrypt and send logs by entity
     * @param entity_code entity code
     * @return public key
     */
    @f_2("{entity_code}/logs/getKey")
    Call<KeyResultResponse> getKey(@q(value = "entity_code", encoded = true) String entity_code);


    /**
     * Send encrypted logs for entity
     * @param entity_code entity code
     * @param jsonobject encrypted logs
     * @return logs result
     */
    @m("{entity_code}/logs/sendLog")
    Call<KeyResultEntity> sendLog(@q(value = "entity_code", encoded = true) String entity_code,
                                @a_2 JsonObject jsonobject);

}
