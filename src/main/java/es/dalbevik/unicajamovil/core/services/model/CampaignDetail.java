/*
 * Adds campaign data to BaseResponse: a code, a purpose, a one-character indicator, an array of
 * texts and a URL. All fields are marked Expose for Gson and are read-only after parsing.
 */
package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class CampaignDetail extends BaseResponse {

    @Expose
    @SerializedName("codCampana")
    private String campaignCode;


    @Expose
    @SerializedName("finalidad")
    private String purpose;

    /**
     * A boxed Character rather than char, so it stays null when indCampana is missing.
     */
    @Expose
    @SerializedName("indCampana")
    private Character indicator;

    /**
     * getTexts hands back this array itself, not a copy.
     */
    @Expose
    @SerializedName("texto")
    private String[] texts;

    @Expose
    @SerializedName("url")
    private String url;

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getPurpose() {
        return purpose;
    }

    public Character getIndicator() {
        return indicator;
    }

    public String[] getTexts() {
        return texts;
    }

    public String getUrl() {
        return url;
    }


}
