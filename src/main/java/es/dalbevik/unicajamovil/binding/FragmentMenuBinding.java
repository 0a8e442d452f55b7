package es.dalbevik.unicajamovil.binding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.UnicajaBancoCompatButtonTwoTexts;

/**
 * Abstract binding for a button bar with cancel, confirm, a main button, three two-text actions,
 * an icon and an option list. enabled and count are boxed and can be null.
 */
public abstract class FragmentMenuBinding extends ViewDataBinding {

    // views
    public final Button cancelButton;
    public final UnicajaBancoCompatButtonTwoTexts centerAction;
    public final Button confirmButton;
    public final ImageView iconView;
    public final UnicajaBancoCompatButtonTwoTexts leftAction;
    public final AppCompatButton mainButton;
    public final RecyclerView optionList;
    public final UnicajaBancoCompatButtonTwoTexts rightAction;
    // variables
    protected Context context;
    protected Boolean enabled;
    protected Integer count;
    protected ViewBinder listener;
    protected String title;

    /**
     * cancelButton and confirmButton share a type, as do the three actions. Swapped arguments
     * compile and wire the wrong views.
     */
    protected FragmentMenuBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView iconView, final Button cancelButton, final Button confirmButton, final UnicajaBancoCompatButtonTwoTexts leftAction, final AppCompatButton mainButton, final UnicajaBancoCompatButtonTwoTexts centerAction, final UnicajaBancoCompatButtonTwoTexts rightAction, final RecyclerView optionList, final LinearLayout buttonsLayout) {
        super(bindingComponent, root, localFieldCount);

        this.iconView = iconView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.leftAction = leftAction;
        this.mainButton = mainButton;
        this.centerAction = centerAction;
        this.rightAction = rightAction;
        this.optionList = optionList;
    }

    public abstract void setContext(Context context);

    public abstract void setCount(Integer count);

    public abstract void setEnabled(Boolean enabled);

    public abstract void setListener(ViewBinder listener);

    public abstract void setTitle(String title);
}
