/*
 * Abstract data-binding base with no fields or variables. Its constructor accepts five child views
 * but keeps none of them, passing only the first three arguments to ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class ScrollPanelBinding extends androidx.databinding.ViewDataBinding {

    protected ScrollPanelBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatButton button1, android.widget.ImageView imageView1, android.widget.ScrollView scrollView, android.widget.TextView textView1, android.view.View divider) {
        super(bindingComponent, root, localFieldCount);
    }
}
