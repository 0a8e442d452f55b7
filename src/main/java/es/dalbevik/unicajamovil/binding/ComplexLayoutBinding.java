/*
 * Abstract data-binding base for a layout built from a scroll view, three constraint layouts, two
 * guidelines, two linear layouts, one button, one image, twenty-one text views and ten plain
 * views. No field, variable or setter is declared, so code holding this type cannot reach any of
 * those views through it. It only passes the binding component, root view and observable field
 * count up to ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ComplexLayoutBinding extends ViewDataBinding {

    // the layout's views are not kept as fields
    protected ComplexLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatButton AppCompatButton, androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout, androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout2, androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout3, androidx.constraintlayout.widget.Guideline Guideline, androidx.constraintlayout.widget.Guideline Guideline2, android.widget.ImageView ImageView, android.widget.LinearLayout LinearLayout, android.widget.LinearLayout LinearLayout2, android.widget.ScrollView ScrollView
            , android.widget.TextView TextView, android.widget.TextView TextView2, android.widget.TextView TextView3, android.widget.TextView TextView4, android.widget.TextView TextView5, android.widget.TextView TextView6, android.widget.TextView TextView7, android.widget.TextView TextView8, android.widget.TextView TextView9, android.widget.TextView TextView10, android.widget.TextView TextView11, android.widget.TextView TextView12, android.widget.TextView TextView13, android.widget.TextView TextView14, android.widget.TextView TextView15, android.widget.TextView TextView16, android.widget.TextView TextView17, android.widget.TextView TextView18, android.widget.TextView TextView19, android.widget.TextView TextView20, android.widget.TextView TextView21
            , android.view.View View, android.view.View View2, android.view.View View3, android.view.View View4, android.view.View View5, android.view.View View6, android.view.View View7, android.view.View View8, android.view.View View9, android.view.View View10
    ) {
        // This call is the constructor's only work. ViewDataBinding keeps the root and uses
        // _localFieldCount for how many observable local fields it tracks. All forty-one view
        // arguments are dropped when the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
