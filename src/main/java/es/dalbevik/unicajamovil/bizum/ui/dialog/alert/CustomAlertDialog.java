/*
 * Shows a dialog that spans the screen's width, with a message and up to two text-view buttons,
 * configured by a CustomAlertDialogBuilder. It follows the same steps as CustomDialog: the
 * constructor copies the builder's values, and onCreate inflates the layout, binds the views,
 * resizes the window and fills them in. Here a button with null or empty text is set to INVISIBLE,
 * so it keeps its space in the layout. There is no title, icon or close control.
 */
package es.dalbevik.unicajamovil.bizum.ui.dialog.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomAlertDialog extends Dialog {

    private int layoutResId = 0;
    private String message = null;
    private String positiveText = null;
    private String negativeText = null;
    private View.OnClickListener positiveListener = null;
    private View.OnClickListener negativeListener = null;

    /**
     * These view fields are assigned by CustomAlertDialog_ViewBinding during the bind call in
     * onCreate.
     */
    TextView tvMessage;
    TextView tvButtonPositive;
    TextView tvButtonNegative;

    /**
     * Values are copied once here, so later changes to the builder do not reach this dialog.
     */
    public CustomAlertDialog(CustomAlertDialogBuilder builder) {
        super(builder.getContext());

        layoutResId = builder.getLayoutResId();
        message = builder.getMessage();
        positiveText = builder.getPositiveText();
        negativeText = builder.getNegativeText();
        positiveListener = builder.getPositiveListener();
        negativeListener = builder.getNegativeListener();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first is required, because the bind call finds the views in this content.
        setContentView(layoutResId);
        ButterKnife.bind(this, this);

        // --- Parametrización
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Window window = getWindow();

        layoutParams.copyFrom(window.getAttributes());
        // The window becomes full width and as tall as its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        // --- Mensaje
        if (tvMessage != null && message != null) {
            tvMessage.setText(message);
        }

        // --- Botón positivo
        if (tvButtonPositive != null) {
            if (positiveText == null || positiveText.isEmpty()) {
                // Texto vacío
                tvButtonPositive.setVisibility(View.INVISIBLE);
            } else {
                tvButtonPositive.setVisibility(View.VISIBLE);
                tvButtonPositive.setText(positiveText);
                // Without a listener, the visible button shows its text but does nothing on click.
                if (positiveListener != null) {
                    tvButtonPositive.setOnClickListener(v -> positiveListener.onClick(tvButtonPositive));
                }
            }
        }

        // --- Botón negativo
        if (tvButtonNegative != null) {
            if (negativeText == null || negativeText.isEmpty()) {
                // Texto vacío
                tvButtonNegative.setVisibility(View.INVISIBLE);
            } else {
                tvButtonNegative.setVisibility(View.VISIBLE);
                tvButtonNegative.setText(negativeText);
                if (negativeListener != null) {
                    tvButtonNegative.setOnClickListener(v -> negativeListener.onClick(tvButtonNegative));
                }
            }
        }

    }

}
