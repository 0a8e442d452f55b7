package es.dalbevik.unicajamovil.api;

import android.content.Context;

public class BankServiceFactory {

    /**
     * Every call builds a new client, and no instance is cached.
     */
    public static BankService create(Context context) {
        return new RemoteBankClient(context);
    }

}
