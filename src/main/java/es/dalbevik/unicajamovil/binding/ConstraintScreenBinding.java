/*
 * Declares a data-binding base for a layout that hands the component, root view and local field
 * count up to ViewDataBinding and does nothing else. None of the many views given to its
 * constructor is stored, and the class has no fields, variables or setters. Code that needs one of
 * those views cannot reach it through this binding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintScreenBinding extends ViewDataBinding {

    /**
     * Each view parameter is dropped. Only the first three arguments reach the ViewDataBinding
     * constructor, where count is its local field count.
     */
    protected ConstraintScreenBinding(Object component, View view, int count, AppCompatButton button1, ConstraintLayout headerLayout, ConstraintLayout subheaderLayout, ConstraintLayout footerLayout, Group group2, Group graphicGroup, Guideline guideline1, Guideline guideline2, Guideline guideline3, ImageView headerImage, LinearLayout linearLayout8, LinearLayout securityLayout, LinearLayout linearLayout10, TextView introSubtitleText, TextView graphicLabel21, TextView textView10, TextView graphicLabel112, TextView graphicLabel113, TextView graphicLabel411, TextView graphicLabel412, TextView graphicLabel212, TextView graphicLabel213, TextView graphicLabel223, TextView graphicLabel224, TextView graphicLabel225, TextView graphicLabel226, TextView graphicLabel121, TextView graphicLabel123, TextView graphicLabel122, TextView graphicLabel124, TextView securityTitleText, TextView introTitleText, TextView securitySubtitleText, TextView introButton1, TextView introButton2, TextView graphicLabel311, TextView graphicLabel111, TextView graphicLabel114, TextView warningTitleText, TextView labelText1, TextView labelText2, TextView labelText3, TextView labelText4, TextView labelText5, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16) {
        super(component, view, count);

    }

}
