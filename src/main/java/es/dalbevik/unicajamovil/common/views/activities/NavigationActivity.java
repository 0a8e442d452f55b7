package es.dalbevik.unicajamovil.common.views.activities;

import androidx.navigation.NavController;

/**
 * Pantalla con sesión cuyo contenido es un grafo de navegación; las subclases asignan
 * {@link #navController} al crear la vista.
 */
public abstract class NavigationActivity extends SessionActivity {

    protected NavController navController;
}
