package es.dalbevik.unicajamovil.common.views.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;

/**
 * Navegador interno: muestra en una vista web la dirección recibida en el extra "urlArgument"
 * (recuperar clave, alta de usuario, páginas de ayuda). Los extras "titleBackGround" y
 * "titleTextColor" ("blanco" / "negro") dan los colores de la barra de título.
 */
public class BrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(null);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            Integer background = colorOf(getIntent().getStringExtra("titleBackGround"));
            if (background != null) {
                toolbar.setBackgroundColor(background);
            }
            Integer textColor = colorOf(getIntent().getStringExtra("titleTextColor"));
            if (textColor != null) {
                toolbar.setTitleTextColor(textColor);
            }
        }

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("urlArgument", getIntent().getStringExtra("urlArgument"));
            arguments.putString("titleArgument", getIntent().getStringExtra("titleArgument"));
            Fragment fragment = Fragment.instantiate(this, CookieWebFragment.class.getName(), arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, fragment)
                    .commit();
        }
    }

    private static Integer colorOf(String name) {
        if ("blanco".equals(name)) {
            return Color.WHITE;
        } else if ("negro".equals(name)) {
            return Color.BLACK;
        }
        return null;
    }
}
