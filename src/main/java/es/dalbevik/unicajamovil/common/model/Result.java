/*
 * Holds a message and a long timestamp, defaulting to null and 0. Outcome has the single constant
 * OK, whose getLabel returns "OK", and no Result field uses it.
 */
package es.dalbevik.unicajamovil.common.model;

public class Result {

	public enum Outcome {

		OK("OK");

		private String label;

		Outcome(String label) {

			this.label = label;
		}

		public String getLabel() {

			return this.label;
		}
	}

	private String message;

	private long timestamp;

	public String getMessage() {
		return this.message;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
