/*
 * Serializable holder of a person's first name, last name and document number, each with a getter
 * and a setter; ContactDetails keeps a list of these.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import java.io.Serializable;

public class PersonData implements Serializable {

    /**
     * No field is validated or trimmed; the setters store whatever string they receive, null
     * included.
     */
    private String firstName;
    private String lastName;
    private String documentNumber;

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }




}
