/*
 * Holds a campaign read from JSON by Gson: a code, a purpose, a one-character indicator, lines of
 * text and a URL, on top of what BaseResponse carries. Every field is marked with @Expose, so a
 * Gson built to honor that annotation still reads and writes them all. Setters let code build or
 * change one after parsing.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class Campaign extends BaseResponse {


    /**
     * These are boxed constants. Compare them with equals against getIndicator(), which is null
     * when indCampana is absent.
     */
    public static final Character FLAG_T = 'T';
    public static final Character FLAG_G = 'G';

    /**
     * Gson reads indCampana as a one-character string, and a longer value fails deserialization.
     */
    @Expose
    @SerializedName("indCampana")
    private Character indicator;

    /**
     * texto arrives as a JSON array of strings. getTexts returns this stored array itself, so
     * changing its elements changes this campaign.
     */
    @Expose
    @SerializedName("texto")
    private String[] texts;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("codCampana")
    private String campaignCode;


    @Expose
    @SerializedName("finalidad")
    private String purpose;

    public void setIndicator(Character indicator) {
        this.indicator = indicator;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }
}
