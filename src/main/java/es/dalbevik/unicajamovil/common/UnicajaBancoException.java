package es.dalbevik.unicajamovil.common;

/**
 * Excepción propia que indica un error en el comportamiento de la aplicación.
 */
public class UnicajaBancoException extends Exception {
	private ServiceError.ErrorType errorCode;

	/**
	 * Constructor base que indica el código de error en la llamada al servicio.
	 * @param errorCode El código de error.
	 */
	public UnicajaBancoException(ServiceError.ErrorType errorCode) {
		// Delegates with no texts. The error code is the only state this exception holds.
		this(errorCode, null, null);
	}

	public UnicajaBancoException(ServiceError.ErrorType errorCode, String shortText, String longText){
		this.errorCode = errorCode;
	}

	public ServiceError.ErrorType getErrorCode() {
		return errorCode;
	}
}
