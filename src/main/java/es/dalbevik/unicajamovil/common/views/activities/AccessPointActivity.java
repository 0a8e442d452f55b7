package es.dalbevik.unicajamovil.common.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.fragments.AccessPointFragment;

/**
 * Punto de entrada desde una notificación de Bizum: aloja {@link AccessPointFragment}, que recibe
 * los extras "cod_mensaje" y "numOperacion" y abre la sesión guardada o pide iniciarla.
 */
public class AccessPointActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_point);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, AccessPointFragment.class.getName(),
                    getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, fragment)
                    .commit();
        }
    }

    /**
     * Sends the user to the login screen, which shows the message (as an error or as a warning).
     */
    public void showMessage(String message, boolean error) {
        Intent intent = new Intent(this, AnonymousActivity.class);
        intent.putExtra("INTENT_KEY_MESSAGE", message);
        intent.putExtra(error ? "INTENT_KEY_ERROR" : "INTENT_KEY_WARNING", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
