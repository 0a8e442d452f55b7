package es.dalbevik.unicajamovil.bizum.domain.model.qr;

import java.io.Serializable;

/**
 * The user Bizum QR (solicitaQRBizum).
 */
public class AlertResult implements Serializable {

    private String data;
    private String reference;
    private Long serverDate;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Long getServerDate() {
        return serverDate;
    }

    public void setServerDate(Long serverDate) {
        this.serverDate = serverDate;
    }
}
