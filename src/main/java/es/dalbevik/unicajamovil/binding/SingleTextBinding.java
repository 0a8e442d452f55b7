/*
 * Binds a layout with an AppCompat title text and declares setViewState, which a subclass
 * implements to receive an OperationDetail or null. The constructor builds ViewDataBinding from
 * the root and component, then stores the title view.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.model.OperationDetail viewState;

    /**
     * Both text parameters are AppCompatTextView, so swapping them compiles but stores the wrong
     * view as titleText.
     */
    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
                                , androidx.appcompat.widget.AppCompatTextView titleText
                                , androidx.appcompat.widget.AppCompatTextView subtitleText

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
    public abstract void setViewState(@Nullable es.dalbevik.unicajamovil.model.OperationDetail ViewState);
}
