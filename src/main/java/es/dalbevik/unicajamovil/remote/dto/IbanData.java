package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of "datosIBAN" (IbanDataResponse): a name/value pair with its code, type and extra
 * information.
 */
public class IbanData {

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("valor")
    private String value;

    @Expose
    @SerializedName("codigo")
    private String code;

    @Expose
    @SerializedName("tipo")
    private String type;

    @Expose
    @SerializedName("infoAdi")
    private String extra;

    public String getName() { return name; }

    public String getValue() { return value; }

    public String getCode() { return code; }

    public String getType() { return type; }

    public String getExtra() { return extra; }
}
