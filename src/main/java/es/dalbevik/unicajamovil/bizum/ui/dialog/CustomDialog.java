/*
 * Shows a dialog that spans the screen's width, using a layout, texts, an icon and click handlers
 * taken from a CustomDialogBuilder. The constructor copies the builder's values. onCreate then
 * inflates the layout, binds the views through ButterKnife, resizes the window and fills each view
 * from those values. A button is shown only when its text is non-empty, and the close icon is
 * visible only when it has a listener. Each listener is called with its own view as the argument.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomDialog extends Dialog {

    private int layoutResId = 0;
    private String title = null;
    private String message = null;
    private String positiveText = null;
    private String negativeText = null;
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;
    private View.OnClickListener closeListener = null;
    /**
     * A value of 0 means no icon was set, so onCreate leaves the layout's own image in place.
     */
    private int iconResId;

    /**
     * These view fields are assigned by CustomDialog_ViewBinding when ButterKnife.bind runs in
     * onCreate, and stay null before that.
     */
    TextView tvTitle;
    ImageView ivClose;
    ImageView ivIcon;
    TextView tvMessage;
    Button btPositive;
    Button btNegative;

    /**
     * Values are copied when the dialog is built, so later setter calls on the builder do not
     * change this dialog.
     */
    public CustomDialog(CustomDialogBuilder builder) {
        super(builder.getContext());

        layoutResId = builder.getLayoutResId();
        title = builder.getTitle();
        message = builder.getMessage();
        positiveText = builder.getPositiveText();
        negativeText = builder.getNegativeText();
        positiveListener = builder.getPositiveListener();
        negativeListener = builder.getNegativeListener();
        closeListener = builder.getCloseListener();
        iconResId = builder.getIconResId();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the bind call, because binding looks up the views by
        // id in that content.
        setContentView(layoutResId);
        ButterKnife.bind(this, this);

        // Parametrización
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Window window = getWindow();

        layoutParams.copyFrom(window.getAttributes());
        // MATCH_PARENT width makes the dialog span the screen, and WRAP_CONTENT height sizes it to
        // its content; setAttributes applies both to the window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        // Se muestra el título
        if (tvTitle != null && title != null) {
            tvTitle.setText(title);
        }

        // Se muestra icono
        if (iconResId != 0) {
            // Any nonzero resource id replaces the icon image.
            ivIcon.setImageResource(iconResId);
        }

        // Se muestra el mensaje
        if (tvMessage != null && message != null) {
            tvMessage.setText(message);
        }

        // Parametrización del botón positivo
        if (btPositive != null) {
            // With text null or "", the button is set to GONE and takes no space; with text "OK"
            // it is shown with that label.
            if (positiveText == null || positiveText.isEmpty()) {
                btPositive.setVisibility(View.GONE);
            } else {
                btPositive.setVisibility(View.VISIBLE);
                btPositive.setText(positiveText);
                if (positiveListener != null) {
                    // The listener is given btPositive as its view, which is the same view as the
                    // click's v.
                    btPositive.setOnClickListener(v -> positiveListener.onClick(btPositive));
                }
            }
        } else {
            btPositive.setVisibility(View.GONE);
        }

        // Parametrización del botón negativo
        if (btNegative != null) {
            if (negativeText == null || negativeText.isEmpty()) {
                btNegative.setVisibility(View.GONE);
            } else {
                btNegative.setVisibility(View.VISIBLE);
                btNegative.setText(negativeText);
                if (negativeListener != null) {
                    btNegative.setOnClickListener(v -> negativeListener.onClick(btNegative));
                }
            }
        } else {
            btNegative.setVisibility(View.GONE);
        }

        // Parametrización del botón para cerrar; sin evento queda invisible
        if (ivClose != null) {
            if (closeListener != null) {
                ivClose.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the icon's space in the layout, while the buttons above use GONE
                // and free their space.
                ivClose.setOnClickListener(v -> closeListener.onClick(ivClose));
            } else {
                ivClose.setVisibility(View.INVISIBLE);
            }
        }

    }

}
