/*
 * Holds one string read from the JSON key "ckAsimetrico". It stays empty when that key is missing.
 */
package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Represent a asymmetric key
 */
public class AsymmetricKey {

    @SerializedName("ckAsimetrico")
    private String key = "";

    public String getKey() {
        return key;
    }
}
