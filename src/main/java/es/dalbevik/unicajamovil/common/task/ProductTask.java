/*
 * Loads the user profile through the service factory and turns it into a Configuration with the
 * inherited AccountListTask transform. The result is then marked disabled before it is returned.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;

/**
 * Asynchronously retrieve the account list for the user.
 */
public class ProductTask extends AccountListTask<Configuration, LoginResponse> {
    public ProductTask(Context context) {
        super(context);
    }

    @Override
    public LoginResponse fetch(Void... params) throws UnicajaBancoException {
        // The LoginResponse returned here is the value that transform receives.
        return ServiceFactory.create(context).getUserProfile();
    }

    @Override
    public Configuration transform(LoginResponse loginResponse) {
        Configuration products = super.transform(loginResponse);
        // The result is always disabled, whatever the inherited transform set.
        products.setEnabled(false);
        return products;
    }
}
