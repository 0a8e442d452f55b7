package es.dalbevik.unicajamovil.transfer.model;

/**
 * Plain holder for one detail entry. Fields are package-private, so other classes in this package
 * can read or write them directly without the accessors.
 */
public class IbanCheckResult {

    String name;
    String value;
    String code;
    String type;
    String extra;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getExtra() {
        return extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
