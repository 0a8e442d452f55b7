/*
 * Builds a new ProductRepositoryImpl for the given Context on every call; nothing is cached or
 * shared.
 */
package es.dalbevik.unicajamovil.common.network.products;

import android.content.Context;

/**
 * Factoría del repositorio de productos
 *
 */
public class ProductRepositoryFactory {
    public static ProductRepository create(final Context context) {
        return new ProductRepositoryImpl(context);
    }
}
