/*
 * Callbacks for a BaseDetailItem being clicked, long-clicked or deleted; onItemViewClicked also
 * passes the exact View that was tapped.
 */
package es.dalbevik.unicajamovil.ui.callbacks;

import android.view.View;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;

public interface ItemActionListener {
    void onItemClicked(BaseDetailItem item);

    void onItemViewClicked(BaseDetailItem item, View view);

    void onItemLongClicked(BaseDetailItem item);

    void onItemDeleted(BaseDetailItem item);
}
