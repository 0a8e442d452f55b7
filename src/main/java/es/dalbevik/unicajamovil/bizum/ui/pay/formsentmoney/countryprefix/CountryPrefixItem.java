/*
 * Carries the values one country-prefix row displays: flag name, prefix code, formatted text and
 * checked state. CountryPrefixAdapter fills a new instance on every bind and sets it as the row
 * binding's presenter.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class CountryPrefixItem extends BaseBinding {

    public void setFlag(String flag) {
        this.flag = flag;
    }

	public void setCode(String code) {
		this.code = code;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFlag() {
        return flag;
    }

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
	public boolean isSelected () {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private boolean selected;
	private String flag;
	private String code;
	private String text;
    public void setPosition(int position) {

    }
}
