/*
 * Carries the outcome of a call as either a value or a ServiceError; each constructor sets one
 * field and leaves the other null.
 */
package es.dalbevik.unicajamovil.common;

public class ResultWrapper<T> {

	private T value;

	private ServiceError error;

	public ResultWrapper(T aValue) {
		this.value = aValue;
	}

	public T getValue() {
		return value;
	}

	public ServiceError getError() {
		return error;
	}

	public ResultWrapper(ServiceError aError) {
		this.error = aError;
	}
}
