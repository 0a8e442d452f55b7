package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a detail row shown from a DateLabel. Of the five views received, only txtValue
 * and vDivider are kept as fields.
 */
public abstract class TransferenceSummaryLabelDateBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView txtValue;
    public final android.view.View vDivider;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.form.item.DateLabel mDetailModel;

    protected TransferenceSummaryLabelDateBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , androidx.constraintlayout.widget.ConstraintLayout containerLayout
                                , androidx.constraintlayout.widget.ConstraintLayout headerLayout
                                , androidx.constraintlayout.widget.ConstraintLayout labelLayout
                                , android.widget.TextView txtValue
                                , android.view.View vDivider

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtValue = txtValue;
        this.vDivider = vDivider;
    }
    /**
     * Null is accepted; the subclass decides how the row shows then.
     */
    public abstract void setDetailModel(@Nullable es.dalbevik.unicajamovil.form.item.DateLabel DetailModel);
}
