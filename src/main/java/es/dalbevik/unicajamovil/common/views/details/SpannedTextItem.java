/*
 * Bindable holder for a Spanned text plus start and end integers that stay zero until set; these
 * are plain fields, with nothing tying them to the text's length.
 */
package es.dalbevik.unicajamovil.common.views.details;

import android.text.Spanned;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class SpannedTextItem extends BaseBinding {
    private Spanned text;
    private int start;
    private int end;

    public void setText(Spanned text) {
        this.text = text;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public Spanned getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
