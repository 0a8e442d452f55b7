package es.dalbevik.unicajamovil.bizum.domain.model.contact;

import java.io.Serializable;

/**
 * What the bank knows of a recipient before an operation (analizaOperacion).
 */
public class ContactInfo implements Serializable {


    private String reference;
    private String operationType;
    private String name;
    private String alias;
    private String imageId;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /** The filter screen reads the operation type (PPII/EAPI mark an entity) under this name: the same field. */
    public String getAvatar() {
        return operationType;
    }

    public void setAvatar(String avatar) {
        this.operationType = avatar;
    }

}
