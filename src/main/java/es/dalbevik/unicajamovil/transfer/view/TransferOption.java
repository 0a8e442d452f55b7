/*
 * Binding wrapper around a model transfer option. It holds the model object, the label shown for
 * it and whether it is selected, all as plain stored values with no change notification.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TransferOption extends BaseBinding {
    /**
     * The model class has the same simple name, so it is written fully qualified.
     */
    private es.dalbevik.unicajamovil.transfer.model.TransferOption detail;
    private String label;
    private boolean selected;

    public TransferOption() {
    }

    public void setDetail(es.dalbevik.unicajamovil.transfer.model.TransferOption option) {
        this.detail = option;
    }

    public String getLabel() {
        return label;
    }

    public es.dalbevik.unicajamovil.transfer.model.TransferOption getDetail() {
        return detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Accepts a position and stores nothing.
     */
    public void setPosition(int position) {
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
