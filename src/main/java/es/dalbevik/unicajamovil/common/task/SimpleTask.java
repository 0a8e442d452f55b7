/*
 * Base for tasks whose reply is a DocumentResponse. Subclasses supply only fetch, and transform
 * copies name, type and content into a Document.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.dto.DocumentResponse;

public abstract class SimpleTask extends RepositoryTask<Document, DocumentResponse> {

    public SimpleTask(Context context) {
        super(context);
    }

    @Override
    public Document transform(DocumentResponse response) {
        Document document = new Document();
        document.setFileName(response.getName());
        // The response's type field becomes the document's MIME type.
        document.setMimeType(response.getType());
        document.setContent(response.getContent());
        return document;
    }
}
