/*
 * Creates an AppViewModelFactory bound to the Application and to a new facade from ServiceFactory.
 */
package es.dalbevik.unicajamovil.di;

import android.app.Application;
import android.content.Context;

import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;

public class ViewModelFactory {

    /**
     * The application context is cast to Application, so it must be an Application instance.
     */
    public static AppViewModelFactory create(Context context){
        return new AppViewModelFactory((Application) context.getApplicationContext(),
                ServiceFactory.createService(context));
    }

}
