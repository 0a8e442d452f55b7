/*
 * Abstract data-binding base for an input row with a clear ImageButton, a confirm Button and an
 * EditText. The constructor exposes those three as final fields, and a concrete binding class
 * implements setters for the bindable Account model and ViewBinder handler.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;

public abstract class EditTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText inputField;
    @Bindable
    protected Account editModel;
    @Bindable
    protected ViewBinder handler;

    /**
     * Arguments map by position: queryDeleteButton to clearButton, queryExecuteButton to
     * confirmButton and queryField to inputField. The ConstraintLayout argument gets no field.
     */
    protected EditTextBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton queryDeleteButton
            , Button queryExecuteButton
            , EditText queryField
            , ConstraintLayout queryLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.clearButton = queryDeleteButton;
        this.confirmButton = queryExecuteButton;
        this.inputField = queryField;
    }

    /**
     * Takes an Account, the type of the bindable editModel field.
     */
    public abstract void setEditModel(@Nullable Account editModel);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
