/*
 * Wraps a single mutable text string, which is null until setText is called.
 */
package es.dalbevik.unicajamovil.common.model;

public class Title {

	private String text;

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
