package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * There are no accessors, so title and action can be filled from JSON but never read back.
 */
public class MenuEntry {

	/** Título de la entrada del menú. */
	@SerializedName("title")
	private String title;
	
	/** Acción asociada a la entrada del menú. */
	@SerializedName("action")
	private String action;

}
