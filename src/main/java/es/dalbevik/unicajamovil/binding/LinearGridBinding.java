/*
 * Abstract binding for a grid of six option cells that share one ViewBinder click listener, which
 * the subclass receives through setClickListener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Six item cells in two rows. Only the cells are kept; topRowLayout, mainLayout and
 * bottomRowLayout are accepted and dropped. In the argument order, fourthOptionLayout comes after
 * topRowLayout, not directly after thirdOptionLayout.
 */
public abstract class LinearGridBinding extends ViewDataBinding {

    public final LinearLayout firstOptionLayout;

    public final LinearLayout secondOptionLayout;

    public final LinearLayout thirdOptionLayout;

    public final LinearLayout fourthOptionLayout;

    public final LinearLayout fifthOptionLayout;

    public final LinearLayout sixthOptionLayout;

    /**
     * A single listener serves all six cells, so telling apart which cell was tapped is left to
     * the ViewBinder.
     */
    protected ViewBinder clickListener;

    /**
     * Every layout argument is a LinearLayout, so arguments are matched only by position. Counting
     * from the first one after localFieldCount, the kept cells sit at positions 1, 2, 3, 5, 6 and
     * 9, and swapping any two of them still compiles but wires the wrong view to a field.
     */
    protected LinearGridBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout firstOptionLayout
        , LinearLayout secondOptionLayout
        , LinearLayout thirdOptionLayout
        , LinearLayout topRowLayout
        , LinearLayout fourthOptionLayout
        , LinearLayout fifthOptionLayout
        , LinearLayout mainLayout
        , LinearLayout bottomRowLayout
        , LinearLayout sixthOptionLayout
    ){
        super(bindingComponent, root, localFieldCount);
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.thirdOptionLayout = thirdOptionLayout;
        this.fourthOptionLayout = fourthOptionLayout;
        this.fifthOptionLayout = fifthOptionLayout;
        this.sixthOptionLayout = sixthOptionLayout;
    }

    public abstract void setClickListener(ViewBinder clickListener);

}
