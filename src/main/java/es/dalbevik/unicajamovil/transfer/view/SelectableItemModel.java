/*
 * Pairs an AccountCharge with a selected flag for a bindable list row. Both are read and written
 * directly without change notification, and a new instance starts unselected with a null detail.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;

public class SelectableItemModel extends BaseBinding {

    private AccountCharge detail;

    private boolean selected;

    public void setDetail(AccountCharge detail) {
        this.detail = detail;
    }

    public AccountCharge getDetail() {
        return detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
