/*
 * Abstract binding for an options dialog with accept, cancel and help buttons, a title and a
 * message. Five model fields are protected so that the subclass implementing each setter can hold
 * them. Only the two NotificationItem fields have public getters here, and setLoading has no
 * matching field in this class.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

public abstract class DialogOptionsBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final AppCompatButton acceptButton;

    public final AppCompatButton cancelButton;

    public final AppCompatButton helpButton;

    public final AppCompatTextView titleText;

    public final AppCompatTextView messageText;

    /**
     * The type is Account even though the field is named status; setStatus takes the same type.
     */
    protected Account status;

    protected ViewBinder clickListener;

    protected AppPreferences viewState;

    protected NotificationItem primaryItem;

    protected NotificationItem secondaryItem;

    protected DialogOptionsBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout rootLayout
        , AppCompatButton acceptButton
        , AppCompatButton cancelButton
        , AppCompatButton helpButton
        , AppCompatTextView titleText
        , AppCompatTextView messageText
    ){
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.helpButton = helpButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public abstract void setStatus(Account status);

    public abstract void setClickListener(ViewBinder clickListener);

    public abstract void setViewState(AppPreferences viewState);

    /**
     * Returns the field as it stands, which is null unless a value has been stored in it.
     */
    public NotificationItem getPrimaryItem() {
        return primaryItem;
    }

    public abstract void setPrimaryItem(NotificationItem primaryItem);

    /**
     * Mirrors getPrimaryItem for the second NotificationItem.
     */
    public NotificationItem getSecondaryItem() {
        return secondaryItem;
    }

    public abstract void setSecondaryItem(NotificationItem secondaryItem);

    /**
     * Takes a boxed Boolean, so null can be passed; how null is handled is left to the
     * implementing subclass.
     */
    public abstract void setLoading(Boolean loading);

}
