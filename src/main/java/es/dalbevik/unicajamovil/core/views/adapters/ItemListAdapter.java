/*
 * Adds no behavior to TransferSummaryAdapter: the constructor passes context, detail items and
 * action listener straight to it, so it works exactly like its parent.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.Context;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.transfersummary.TransferSummaryAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;

import java.util.List;

public class ItemListAdapter extends TransferSummaryAdapter {

    public ItemListAdapter(Context context, List<BaseDetailItem> items, ItemActionListener listener) {
        super(context, items, listener);
    }

}
