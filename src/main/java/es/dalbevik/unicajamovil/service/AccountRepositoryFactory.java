/*
 * Creates a new AccountRepositoryImpl for the given context on every call; no instance is cached.
 */
package es.dalbevik.unicajamovil.service;

import android.content.Context;

public final class AccountRepositoryFactory {

    public static AccountRepository create(Context context) {
        return new AccountRepositoryImpl(context);
    }

}
