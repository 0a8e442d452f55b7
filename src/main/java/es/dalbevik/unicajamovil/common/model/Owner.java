/*
 * Adds a single name field to BaseResponse, whose other members come from the parent class.
 */
package es.dalbevik.unicajamovil.common.model;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class Owner extends BaseResponse {

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
