/*
 * Carries the texts of an alert dialog, filled by Gson from JSON keys equal to the field names;
 * with no setters, values arrive only through deserialization.
 */
package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

public class AlertDialogInfo {

	@SerializedName("icon")
	private String icon;

	@SerializedName("title")
	private String title;

	@SerializedName("message")
	private String message;

	@SerializedName("positiveText")
	private String positiveText;

	@SerializedName("negativeText")
	private String negativeText;

	/**
	 * Has no getter, only hasNeutralText below.
	 */
	@SerializedName("neutralText")
	private String neutralText;

	public String getIcon() {
		return this.icon;
	}

	public String getMessage() {
		return this.message;
	}

	public String getNegativeText() {
		return this.negativeText;
	}

	public String getPositiveText() {
		return this.positiveText;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Null and empty both count as absent: null or "" give false, while " " gives true because
	 * isEmpty does not trim.
	 */
	public boolean hasNegativeText() {
		return (this.negativeText != null) && !this.negativeText.isEmpty();
	}

	public boolean hasNeutralText() {
		return (this.neutralText != null) && !this.neutralText.isEmpty();
	}

	public boolean hasPositiveText() {
		return (this.positiveText != null) && !this.positiveText.isEmpty();
	}

}
