package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a detail row shown from a DateLabel. Of the five views received, only valueText
 * and divider are kept as fields.
 */
public abstract class DetailRowBinding2 extends ViewDataBinding {
    // views
    public final android.widget.TextView valueText;
    public final android.view.View divider;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.form.item.DateLabel detailModel;

    protected DetailRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
                                , androidx.constraintlayout.widget.ConstraintLayout containerLayout
                                , androidx.constraintlayout.widget.ConstraintLayout headerLayout
                                , androidx.constraintlayout.widget.ConstraintLayout labelLayout
                                , android.widget.TextView valueText
                                , android.view.View divider

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueText = valueText;
        this.divider = divider;
    }
    /**
     * Null is accepted; the subclass decides how the row shows then.
     */
    public abstract void setDetailModel(@Nullable es.dalbevik.unicajamovil.form.item.DateLabel DetailModel);
}
