package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

/**
 * Holds the views and variables of a dialog with a message, an icon and two buttons. Subclasses
 * bind the listener and presenter.
 */
public abstract class ActionDialogBinding extends ViewDataBinding {

    public final Button cancel;
    public final Button confirm;
    public final ImageView icon;
    public final TextView text;
    protected AlertDialogFragment.DialogArguments mListener;
    protected ViewBinder mPresenter;

    protected ActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView TextView, android.widget.Button Button, android.widget.Button Button2, android.widget.ImageView ImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter order differs from the field order. The second button is cancel and the first
        // is confirm.
        this.cancel = Button2;
        this.confirm = Button;
        this.icon = ImageView;
        this.text = TextView;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setListener(es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments Listener);
}
