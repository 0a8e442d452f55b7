/*
 * Pairs a title with a URL as plain strings; nothing here checks that url is well formed.
 */
package es.dalbevik.unicajamovil.common.model;

public class Link {

	private String title;

	private String url;

	public String getUrl() {
		return this.url;
	}

	public String getTitle() {
		return this.title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
