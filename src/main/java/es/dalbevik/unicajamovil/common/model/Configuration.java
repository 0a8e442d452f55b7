/*
 * Holds the texts, flags and movement list of one configurable block: header, title, subtitle and
 * footer strings, nullable Boolean enabled and visible flags, and a list of Movement items.
 * setSummary, setCaption, setNote and setDate take values only to drop them, so nothing set
 * through them can be read back.
 */
package es.dalbevik.unicajamovil.common.model;

import java.util.Date;
import java.util.List;

public class Configuration {

	private String header;

	private String title;

	private String subtitle;

	/**
	 * Boxed Booleans: getEnabled and getVisible return null when never set, so unboxing either in
	 * a condition throws NullPointerException.
	 */
	private Boolean enabled;

	private Boolean visible;

	private List<Movement> items;

	private String footer;

	public void setSummary(final String summary) {
		// Sin efecto
	}

	public void setCaption(final String caption) {
		// Sin efecto
	}

	/**
	 * Stored without copying, so the caller's later changes to the list show through getItems.
	 */
	public void setItems(final List<Movement> items) {
		this.items = items;
	}

	public void setNote(final String note) {
		// Sin efecto
	}

	public String getSubtitle() {

		return this.subtitle;
	}

	public String getTitle() {

		return this.title;
	}

	public List<Movement> getItems() {

		return this.items;
	}

	public void setDate(final Date date) {
		// Sin efecto
	}

	public String getFooter() {

		return this.footer;
	}

	public Boolean getVisible() {
		return this.visible;
	}

	public String getHeader() {

		return this.header;
	}

	public Boolean getEnabled() {

		return this.enabled;
	}

	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(final String title) {

		this.title = title;
	}

	public void setFooter(final String footer) {

		this.footer = footer;
	}

	public void setHeader(final String header) {
		this.header = header;
	}

	public void setEnabled(final Boolean enabled) {

		this.enabled = enabled;
	}

	public void setVisible(final Boolean visible) {

		this.visible = visible;
	}

}
