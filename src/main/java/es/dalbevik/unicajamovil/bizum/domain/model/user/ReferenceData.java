package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * The server public publicKey (ckAsimetrico) used to encrypt the Bizum PIN.
 */
public class ReferenceData implements Serializable {

    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

}
