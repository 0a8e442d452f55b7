package es.welnoria.security.biometric.config;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Settings of the security library, read from the XML file in assets by {@link ConfigManager}.
 */
@Root(name = "config", strict = false)
public class Config {

    @Element(name = "caja", required = false)
    private String caja = "";

    @Element(name = "idioma", required = false)
    private String idioma = "";

    @Element(name = "entidad", required = false)
    private String entidad = "";

    @Element(name = "timeout", required = false)
    private long timeout;

    @Element(name = "enableTimeoutManagement", required = false)
    private boolean enableTimeoutManagement;

    @Element(name = "confirmationRequired", required = false)
    private boolean confirmationRequired;

    @Element(name = "deviceCredentialAllowed", required = false)
    private boolean deviceCredentialAllowed;

    @Element(name = "useOldUdid", required = false)
    private boolean useOldUdid;

    @Element(name = "rsaKeySize", required = false)
    private int rsaKeySize = 2048;

    @Element(name = "cypherAlgorithm", required = false)
    private String cypherAlgorithm = "";

    @Element(name = "changeKeyAliasTo", required = false)
    private String changeKeyAliasTo = "";

    public String getCaja() {
        return caja;
    }

    public String getIdioma() {
        return idioma;
    }

    public String getEntidad() {
        return entidad;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnableTimeoutManagement() {
        return enableTimeoutManagement;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    public boolean isDeviceCredentialAllowed() {
        return deviceCredentialAllowed;
    }

    public boolean isUseOldUdid() {
        return useOldUdid;
    }

    public int getRsaKeySize() {
        return rsaKeySize;
    }

    public String getCypherAlgorithm() {
        return cypherAlgorithm;
    }

    public String getChangeKeyAliasTo() {
        return changeKeyAliasTo;
    }
}
