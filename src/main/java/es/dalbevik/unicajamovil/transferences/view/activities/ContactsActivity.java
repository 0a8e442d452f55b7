package es.dalbevik.unicajamovil.transferences.view.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transfer.model.Statement;

/**
 * Actividad que controla la navegación de esta sección
 */
public class ContactsActivity extends SessionActivity {

    /**
     * Null until onCreate assigns it, and navigateToAction does nothing while it is null.
     */
    NavController navController;
    Statement contactParameter;
    AppComponent component;

    /**
     * Devuelve el parámetro de contacto
     *
     * @return Statement
     */
    public Statement initViewModels() {
        return contactParameter;
    }

    /**
     * Navega al destino cuyo id de recurso tiene el nombre indicado, si no es el actual
     *
     * @param action Acción a ejecutar
     */
    public void navigateToAction(String action) {
        if (navController != null) {
            // The action name is looked up as an "id" resource in the application's package.
            // getIdentifier returns 0 when no such id exists.
            if (navController.getCurrentDestination().getId() != getResources().getIdentifier(action, "id", getApplicationContext().getPackageName())) {
                navController.navigate(getResources().getIdentifier(action, "id", getApplicationContext().getPackageName()));
            }
        }
    }

    /**
     * Crea la vista e inicializa la navegación
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Set as the default, so finishing without an explicit result reports RESULT_CANCELED to
        // the caller.
        setResult(Activity.RESULT_CANCELED);

        component = ComponentHolder.getInstance().getComponent(this);

        // The extra may be absent. A null Statement starts on the contact list; otherwise the
        // contact account list is opened.
        contactParameter = (Statement) getIntent().getSerializableExtra("CONTACT_PARAMETER");
        navController = Navigation.findNavController(findViewById(R.id.nav_host_fragment));
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT_PARAMETER", contactParameter);
        if (contactParameter != null) {
            navigateToAction("action_to_contact_account_list");

        } else {
            navigateToAction("action_to_list_contacts");
        }
    }

    public AppComponent getComponent() {
        return component;
    }

    /**
     * Only replaces what initViewModels returns. The navigation chosen in onCreate is not
     * repeated.
     */
    public void setContactParameter(Statement contactParameter) {
        this.contactParameter = contactParameter;
    }
}
