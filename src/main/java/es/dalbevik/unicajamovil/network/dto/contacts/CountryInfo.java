/*
 * Country entry mapping name, countryCode and prefix from JSON keys of the same names. The prefix
 * is a string, so any leading symbols or zeros are kept as received.
 */
package es.dalbevik.unicajamovil.network.dto.contacts;

import com.google.gson.annotations.SerializedName;

public class CountryInfo {

    @SerializedName("name")
    String name;
    @SerializedName("countryCode")
    String countryCode;
    @SerializedName("prefix")
    String prefix;

    public String getCountryCode() {
        return countryCode;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }
}
