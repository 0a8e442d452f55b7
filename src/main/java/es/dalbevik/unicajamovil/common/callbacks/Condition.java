package es.dalbevik.unicajamovil.common.callbacks;

/** 
 * Interfaz que define un método para poder verificar si se cumple una determinada condición.
 * 
 */
public interface Condition {
	
	/**
	 * Método para validar la condición que se desee y poder actuar en base a su resultado.
	 * 
	 * @return Valor boleano correspondiente a la validación de la condición a comprobar.
	 */
	public boolean isValid();

}
