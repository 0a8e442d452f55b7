/*
 * Describes a navigation target that Gson fills from JSON keys equal to the field names, including
 * the spelling "annonymous"; there are no setters.
 */
package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

public class NavigationAction {

	@SerializedName("id")
	private String id;

	@SerializedName("type")
	private String type;

	@SerializedName("className")
	private String className;

	@SerializedName("navigationAction")
	private String navigationAction;

	@SerializedName("location")
	private String location;

	/**
	 * annonymous and modal have no getters, so nothing in this class exposes them.
	 */
	@SerializedName("annonymous")
	private Boolean annonymous;

	@SerializedName("modal")
	private Boolean modal;

	public String getClassName() {
		return className;
	}

	public String getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getNavigationAction() {
		return navigationAction;
	}

	public String getType() {
		return type;
	}

}
