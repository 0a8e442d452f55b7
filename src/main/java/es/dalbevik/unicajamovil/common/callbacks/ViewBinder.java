package es.dalbevik.unicajamovil.common.callbacks;

import android.view.View;

/**
 * Interfaz para la realización del "binding" de datos, esto es, la colocación de los datos en la vista.
 * 
 */
public interface ViewBinder<T> {

	/**
	 * Metodo para la realización del "binding" de datos, esto es, de la colocación de los datos en la vista.
	 * 
	 * @param view
	 *            Vista sobre la que se realizará el "binding" de datos.
	 * @param data
	 *            Dato a colocar sobre la vista para realizar el "binding" de datos.
	 */
	public void bind(View view, T data);

}
