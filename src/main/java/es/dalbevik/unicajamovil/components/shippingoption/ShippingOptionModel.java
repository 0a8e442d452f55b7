/*
 * Observable state for one shipping option row. It holds three flags (selected, available,
 * enabled), drawable and colour resource ids for each state, the title, subtitle and description
 * that are shown, and the raw amount, currency and text templates. Setters for shown values call
 * notifyPropertyChanged with a fixed field id, so bound views refresh. ShippingOptionBindings
 * reads the getters to pick icons, tints and colours, and ShippingOptionFactory fills and updates
 * the values.
 */
package es.dalbevik.unicajamovil.components.shippingoption;

import androidx.databinding.BaseObservable;

public class ShippingOptionModel extends BaseObservable{

	/**
	 * Holds the enabled flag: setEnabled writes it and isEnabled reads it.
	 */
	private boolean availableToggleButton;
	/**
	 * Holds the available flag: setAvailable writes it and isAvailable reads it.
	 */
	private boolean enableToggleButton;
	private boolean selectedToggleButton;
	
	//Toggle Button
	private Integer iconSelectedEnabled;
	/**
	 * The four toggle icons are drawable resource ids; bindIcon picks one by the selected and
	 * enabled flags.
	 */
	private Integer iconSelectedDisabled;
	private Integer iconUnselectedEnabled;
	private Integer iconUnselectedDisabled;

	/**
	 * Base icon id that bindIconTint tints. The three tints below are colour resource ids, chosen
	 * by selection and availability.
	 */
	private Integer icon;
	private Integer selectedIconTint;
	private Integer iconUnselectedTint;
	private Integer unavailableIconTint;

	//Title
	private String title;
	/**
	 * Colour resource ids for the title, one per state, which bindTitle resolves through
	 * ContextCompat.
	 */
	private Integer selectedTitleTextColor;
	private Integer unselectedTitleTextColor;
	private Integer unavailableTitleTextColor;
	
	//Subtitle
	private String subtitle;
	
	//Description
	private String description;
	
	/**
	 * Raw amount, kept so updateOption can format the commission again; currency is the value
	 * passed to TextViewHelper.getSymbol.
	 */
	private Double amount;
	private String amountText;
	private String detailText;
	private String currency;

	/**
	 * Despite its parameter name, this sets the enabled state.
	 */
	public void setEnabled(boolean availableToggleButton) {
		this.availableToggleButton = availableToggleButton;
		notifyPropertyChanged(48);
	}

	/**
	 * Despite its parameter name, this sets the available state.
	 */
	public void setAvailable(boolean availableToggleButton) {
		this.enableToggleButton = availableToggleButton;
		notifyPropertyChanged(90);
	}

	public void setSelected(boolean selectedToggleButton) {
		this.selectedToggleButton = selectedToggleButton;
		notifyPropertyChanged(104);
	}

	public void setSelectedTint(Integer iconSelectedTint) {
		this.selectedIconTint = iconSelectedTint;
		notifyPropertyChanged(14);
	}

	public void setUnselectedEnabledIcon(Integer iconUnselectedEnabled) {
		this.iconUnselectedEnabled = iconUnselectedEnabled;
		notifyPropertyChanged(46);
	}

	public void setUnselectedDisabledIcon(Integer iconUnselectedDisabled) {
		this.iconUnselectedDisabled = iconUnselectedDisabled;
		notifyPropertyChanged(89);
	}

	public void setSelectedEnabledIcon(Integer iconSelectedEnabled) {
		this.iconSelectedEnabled = iconSelectedEnabled;
		notifyPropertyChanged(133);
	}

	public void setSelectedDisabledIcon(Integer iconSelectedDisabled) {
		this.iconSelectedDisabled = iconSelectedDisabled;
		notifyPropertyChanged(83);
	}

	public void setUnavailableTextColor(Integer unavailableTitleTextColor) {
		this.unavailableTitleTextColor = unavailableTitleTextColor;
		notifyPropertyChanged(67);
	}

	public void setUnselectedTextColor(Integer unselectedTitleTextColor) {
		this.unselectedTitleTextColor = unselectedTitleTextColor;
		notifyPropertyChanged(95);
	}

	public void setSelectedTextColor(Integer selectedTitleTextColor) {
		this.selectedTitleTextColor = selectedTitleTextColor;
		notifyPropertyChanged(45);
	}

	public void setIcon(Integer icon) {
		this.icon = icon;
		notifyPropertyChanged(21);
	}

	public void setUnavailableTint(Integer unavailableIconTint) {
		this.unavailableIconTint = unavailableIconTint;
		notifyPropertyChanged(75);
	}

	public void setUnselectedTint(Integer unselectedIconTint) {
		this.iconUnselectedTint = unselectedIconTint;
		notifyPropertyChanged(42);
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		notifyPropertyChanged(127);
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		notifyPropertyChanged(152);
	}
	
	public boolean isAvailable() {
		return enableToggleButton;
	}
	
	public boolean isEnabled() {
		return availableToggleButton;
	}
	
	public Integer getSelectedEnabledIcon() {
		return iconSelectedEnabled;
	}
	
	public Integer getSelectedDisabledIcon() {
		return iconSelectedDisabled;
	}
	
	public Integer getUnselectedEnabledIcon() {
		return iconUnselectedEnabled;
	}

	public Integer getUnselectedDisabledIcon() {
		return iconUnselectedDisabled;
	}

	public Integer getUnavailableTextColor() {
		return unavailableTitleTextColor;
	}

	public Integer getUnselectedTextColor() {
		return unselectedTitleTextColor;
	}

	public Integer getSelectedTextColor() {
		return selectedTitleTextColor;
	}

	public Integer getIcon(){
		return icon;
	}

	public Integer getUnavailableTint() {
		return unavailableIconTint;
	}

	public Integer getUnselectedTint() {
		return iconUnselectedTint;
	}
	
	public boolean isSelected() {
		return selectedToggleButton;
	}
	
	/**
	 * Shown as the commission text; the factory never leaves it null.
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		notifyPropertyChanged(9);
	}

	/**
	 * amountText, detailText, amount and currency do not notify. They are only read back by
	 * ShippingOptionFactory.updateOption.
	 */
	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public Integer getSelectedTint() {
		return selectedIconTint;
	}

	public String getDetailText() {
		return detailText;
	}

	public void setAmountText(String amountText) {
		this.amountText = amountText;
	}

	public String getAmountText() {
		return amountText;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAmount() {
		return amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}
}
