package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Método y endpoint asociado a un servicio.
 * 
 */
public class Endpoint {

	@SerializedName("uri")
	private String uri;

	@SerializedName("method")
	private String method;

	@SerializedName("params")
	private Map<String, String> params;

	public String getMethod() {
		return this.method;
	}

	/**
	 * This is null when the parsed JSON had no params key.
	 */
	public Map<String, String> getParams() {
		return this.params;
	}

	public String getUri() {
		return this.uri;
	}

	/**
	 * Entries passed here are discarded; nothing in this class keeps them or returns them.
	 */
	public void setEntries(MenuEntry[] entries) {
		// Sin efecto: las entradas no se almacenan
	}

}
