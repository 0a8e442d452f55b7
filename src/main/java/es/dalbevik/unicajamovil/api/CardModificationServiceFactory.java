/*
 * Builds the card-modification service; every call returns a new instance tied to the given
 * Context.
 */
package es.dalbevik.unicajamovil.api;

import android.content.Context;

public class CardModificationServiceFactory {

    public static CardModificationService create(Context context) {
        return new CardModificationServiceImpl(context);
    }

}
