package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.model.Configuration2;
import es.dalbevik.unicajamovil.common.network.ServiceFactory;

/**
 * Asynchronously retrieve the account list for the user.
 */
public class ProductTask extends AccountListTask<Configuration2, LoginResponse> {
    public ProductTask(Context context) {
        super(context);
    }

    @Override
    public LoginResponse fetch(Void... params) throws UnicajaBancoException {
        return ServiceFactory.create(context).getUserProfile();
    }

    @Override
    public Configuration2 transform(LoginResponse loginResponse) {
        Configuration2 products = super.transform(loginResponse);
        products.setEnabled(false);
        return products;
    }
}
