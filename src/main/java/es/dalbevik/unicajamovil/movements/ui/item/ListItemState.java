/*
 * Bindable holder for one list row's text, position and enabled flag. Each setter only stores its
 * value and raises no change notification, so bound views won't refresh on their own.
 */
package es.dalbevik.unicajamovil.movements.ui.item;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ListItemState extends BaseBinding {

    private String text;
    private int position;
    private boolean enabled;

    public void setText(String string) {
        text = string;
    }

    public String getText() {
        return text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
