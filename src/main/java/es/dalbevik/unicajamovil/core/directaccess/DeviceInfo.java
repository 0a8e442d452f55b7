package es.dalbevik.unicajamovil.core.directaccess;

/**
 * Holds the device data. Every field is set once in the constructor and has no setter.
 */
public class DeviceInfo {

    private String publicKey;
    private String uuid;
    private String manufacturer;
    private String model;
    private String platform;
    private String version;

    public DeviceInfo (String publicKey,
                String uuid,
                String manufacturer,
                String model,
                String platform,
                String version){

        this.publicKey=publicKey;
        this.uuid=uuid;
        this.manufacturer=manufacturer;
        this.model=model;
        this.platform=platform;
        this.version=version;

    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Null fields print as null. Values go inside single quotes without escaping.
        return String.format(" { 'publicKey' : '%s', 'uuid' : '%s', 'manufacturer' : '%s', 'model' : '%s', 'platform' : '%s', 'version' : '%s'}",
                this.publicKey, this.uuid, this.manufacturer,this.model,this.platform,this.version);
    }
}
