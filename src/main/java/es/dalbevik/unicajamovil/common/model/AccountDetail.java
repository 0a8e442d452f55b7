/*
 * Holds one entry of name, kind, code and value, with optional detail, label and position, which
 * the setters store and the getters return unchanged.
 */
package es.dalbevik.unicajamovil.common.model;

public class AccountDetail {

	/**
	 * Fields have package access, so classes in this package can read or write them without going
	 * through the accessors.
	 */
	String name;

	String kind;

	String code;

	String value;

	String detail;

	/**
	 * Boxed, so getPosition returns null until setPosition is called; setIndex leaves it
	 * untouched.
	 */
	Integer position;

	String label;

	public void setIndex(Integer index) {

		// NO ACTION ON PURPOSE
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getLabel() {

		return this.label;
	}

	public String getName() {

		return this.name;
	}

	public Integer getPosition() {

		return this.position;
	}

	public String getKind() {

		return this.kind;
	}

	public void setDetail(String detail) {

		this.detail = detail;
	}

	public String getValue() {

		return this.value;
	}

	public String getDetail() {

		return this.detail;
	}

	public String getCode() {

		return this.code;
	}

	public void setKind(String kind) {

		this.kind = kind;
	}

	public void setValue(String value) {

		this.value = value;
	}

	public void setLabel(String label) {

		this.label = label;
	}

	public void setCode(String code) {

		this.code = code;
	}

	public void setName(String name) {

		this.name = name;
	}

}
