package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Six item cells in two rows. Only the cells are kept; topRowLayout, mainLayout and
 * bottomRowLayout are accepted and dropped. In the argument order, fourthItem comes after
 * topRowLayout, not directly after thirdItem.
 */
public abstract class LinearGridBinding extends ViewDataBinding {

    public final LinearLayout firstItem;

    public final LinearLayout secondItem;

    public final LinearLayout thirdItem;

    public final LinearLayout fourthItem;

    public final LinearLayout fifthItem;

    public final LinearLayout sixthItem;

    protected ViewBinder mClickListener;

    protected LinearGridBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout firstItem
        , LinearLayout secondItem
        , LinearLayout thirdItem
        , LinearLayout topRowLayout
        , LinearLayout fourthItem
        , LinearLayout fifthItem
        , LinearLayout mainLayout
        , LinearLayout bottomRowLayout
        , LinearLayout sixthItem
    ){
        super(bindingComponent, root, localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.fifthItem = fifthItem;
        this.sixthItem = sixthItem;
    }

    public abstract void setClickListener(ViewBinder clickListener);

}
