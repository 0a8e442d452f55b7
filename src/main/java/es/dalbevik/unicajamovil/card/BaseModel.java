package es.dalbevik.unicajamovil.card;

import java.io.Serializable;

/**
 * Common base of the card and operation result models, so they travel in intents and bundles.
 */
public class BaseModel implements Serializable {
}
