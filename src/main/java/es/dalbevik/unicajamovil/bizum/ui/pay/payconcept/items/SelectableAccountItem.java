/*
 * Holds what one account-selector row shows: a label, an already formatted amount string and the
 * account itself. The adapter builds a new one on each bind and passes it to the row binding
 * through setItem.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items;

import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.login.BaseBinding;

public class SelectableAccountItem  extends BaseBinding {
    private String label;
    private String amount;
    private Account account;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Account getAccount() {
        return account;
    }

    public String getLabel(){ return label;}

    /**
     * The amount is display text with a currency sign, not a number.
     */
    public String getAmount() { return amount; }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setSelected(boolean selected) {

    }

    public void setPosition(int position) {

    }
}
