/*
 * Describes a menu entry read by Gson from the keys id, description, descriptionKey and
 * drawableName; the fields have no setters.
 */
package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

public class MenuItem {

	@SerializedName("id")
	private String id = null;

	@SerializedName("description")
	private String description = null;

	/**
	 * Primitive, so a key missing from the JSON leaves it at false rather than null.
	 */
	@SerializedName("descriptionKey")
	private boolean descriptionKey = false;

	@SerializedName("drawableName")
	private String drawableName = null;

	public String getDescription() {
		return this.description;
	}

	public String getDrawableName() {
		return this.drawableName;
	}

	public String getId() {
		return this.id;
	}

	public boolean isDescriptionKey() {
		return this.descriptionKey;
	}

}
