/*
 * Adds no behaviour of its own to TransferSummaryAdapter. The context, item list and action
 * listener go straight to the parent constructor, so view types, bindings and item actions all
 * come from the parent.
 */
package es.dalbevik.unicajamovil.adapters.summary;

import android.content.Context;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;

import java.util.List;

public class TransferenceSummaryAdapter extends TransferSummaryAdapter {

    public TransferenceSummaryAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }
}
