package es.dalbevik.unicajamovil.common.model.dto;

/**
 * DTO de respuesta con el contenido de un documento.
 * 
 */
public class DocumentResponse extends BaseResponse {

    /** Contenido del documento */
    private byte[] content;
    /** Nombre lógico del documento */
    private String name;
    /** Tipo del documento */
    private String type;

    /**
     * @param content
     *            Valor a asignar al contenido del documento.
     */
    public void setContent(byte[] content) {
        // Stores the array reference passed in, not a copy, so later changes to the caller's array
        // show up here.
        this.content = content;
    }

    /**
     * @param name
     *            Valor a asignar al nombre del documento.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param type
     *            Valor a asignar al tipo del documento.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return Devuelve el contenido del documento.
     */
    public byte[] getContent() {
        // Returns the stored array itself, so writes by the caller change this response's content.
        return content;
    }

    /**
     * @return Devuelve el tipo del documento.
     */
    public String getType() {
        return type;
    }

    /**
     * @return Devuelve el nombre lógico del documento. 
     */
    public String getName() {
        return name;
    }

}
