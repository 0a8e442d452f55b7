/*
 * Base binding for a title with two images. It keeps none of the three views and passes only the
 * component, root and field count to ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleImagesBinding extends ViewDataBinding {

    protected TitleImagesBinding(Object bindingComponent, View root, int localFieldCount
        , TextView txtTitle
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
