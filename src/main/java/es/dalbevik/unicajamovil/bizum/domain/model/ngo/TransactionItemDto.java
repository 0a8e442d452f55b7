package es.dalbevik.unicajamovil.bizum.domain.model.ngo;

import java.io.Serializable;

/**
 * An NGO that accepts Bizum donations.
 */
public class TransactionItemDto implements Serializable {

    private String name;
    private String image;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
