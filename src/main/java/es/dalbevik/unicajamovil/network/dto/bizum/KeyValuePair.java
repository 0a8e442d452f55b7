package es.dalbevik.unicajamovil.network.dto.bizum;

/**
 * Both parts stay null until set; nothing checks for blank or duplicate keys.
 */
public class KeyValuePair {

    private String key;
    private String value;

    public String getValue () { return value; }
    public String getKey () { return key; }
    public void setValue(String value) { this.value = value; }
    public void setKey(String key) { this.key = key; }

}
