package es.dalbevik.unicajamovil.common.callbacks;

/** 
 * Interfaz que implementa el patrón callback para recoger un resultado.
 * 
 * @param <T> Tipo de dato del resultado.
 */
public interface ResultCallback<T> {

	/**
	 * Método para definir el comportamiento deseado a la finalización respecto del tipo de dato que se espera.
	 * 
	 * @param result Resultado obtenido.
	 */
	public void onResult(T result);
	
}
