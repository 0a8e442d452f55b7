/*
 * A bottom sheet that lists selectable items through a CheckableListAdapter and closes itself
 * after a pick. The adapter, selection listener, title, layout flags and dismiss callback are
 * plain fields read in onCreateDialog, so they must be set before the dialog is created. A
 * selection calls the caller's listener and then dismiss, which in turn runs the dismiss callback,
 * and a cancel runs that callback too.
 */
package es.dalbevik.unicajamovil.components.sheets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;

public class ListBottomSheetDialogFragment<T, Z> extends BottomSheetDialogFragment {

    /**
     * The large layout is the default, and shortBizumLayout takes precedence over it when set.
     */
    private boolean largeLayout = true;
    private boolean shortBizumLayout = false;
    private String title = null;
    private TextView titleView = null;
    private AppCompatButton closeButton = null;
    private RecyclerView recyclerView = null;
    private CheckableListAdapter<T, Z> adapter = null;
    private ViewBinder<Z> selectionListener = null;
    private Runnable dismissListener;

    private void bindCloseButton(View rootView) {
        this.closeButton = rootView.findViewById(R.id.close);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(v -> dismiss());
        }
    }

    public void setSelectionListener(ViewBinder<Z> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Runs the dismiss callback after the fragment is dismissed, so a selection, the close button
     * and programmatic calls all notify the caller.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    /**
     * A cancel runs the dismiss callback here as well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.run();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView;
        if (shortBizumLayout) {
            rootView = View.inflate(getContext(), R.layout.bottom_sheet_dialog_list_short_bizum, null);
        } else if (largeLayout) {
            rootView = View.inflate(getContext(), R.layout.bottom_sheet_dialog_list_large, null);
        } else {
            rootView = View.inflate(getContext(), R.layout.bottom_sheet_dialog_list_short, null);
        }
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(rootView);
        // The dialog is not cancelable, so back presses and outside touches do not close it.
        dialog.setCancelable(false);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // Without an adapter the list stays empty. With one, its listener is replaced by a wrapper
        // that also dismisses the sheet.
        if (this.adapter != null) {
            adapter.setListener(wrapSelectionListener(selectionListener));
            recyclerView.setAdapter(adapter);
        }

        bindTitle(rootView, title);
        bindCloseButton(rootView);

        // Once shown, the sheet is sized to its content, opened fully expanded and set to skip the
        // collapsed state while staying hideable.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(es.obvatro.mpa.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setFitToContents(true);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
            BottomSheetBehavior.from(bottomSheet).setHideable(true);
        });
        return dialog;
    }

    public void setAdapter(CheckableListAdapter<T, Z> adapter) {
        this.adapter = adapter;
    }

    private void bindTitle(View rootView, String title) {
        this.titleView = rootView.findViewById(R.id.title);
        if (this.titleView != null) {
            if (title != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The wrapped listener receives a null view and only the item, and dismiss runs even when no
     * listener was set.
     */
    private ViewBinder<Z> wrapSelectionListener(final ViewBinder<Z> listener) {
        return (rootView, item) -> {
            if (listener != null) {
                listener.bind(null, item);
            }
            dismiss();
        };
    }

    public void setShortBizumLayout(boolean shortBizumLayout) {
        this.shortBizumLayout = shortBizumLayout;
    }

    public void setLargeLayout(boolean largeLayout) {
        this.largeLayout = largeLayout;
    }

    public void setDismissListener(Runnable listener) {
        this.dismissListener = listener;
    }
}
