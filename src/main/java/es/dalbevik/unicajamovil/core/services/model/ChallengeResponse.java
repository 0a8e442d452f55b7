/*
 * Extends BaseResponse with the challenge string from the desafio key, exposed to Gson and read
 * through getChallenge.
 */
package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class ChallengeResponse extends BaseResponse {

    @SerializedName("desafio")
    @Expose
    private String challenge;

    public String getChallenge() {
        return challenge;
    }
}
