/*
 * Renders a list of ResourceMenuItem entries as buttons in a RecyclerView and runs each item's
 * action when its button is tapped. The activity is held through a weak reference, so every use
 * first checks that it is still alive; when it is gone, icons are cleared and clicks do nothing.
 * Binding stores the item id in the button's tag, and the click handler reads that tag back and
 * passes it to ActionDispatcher as the action id.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.directaccess.ResourceMenuItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnonymousServicesAdapter extends RecyclerView.Adapter<AnonymousServicesAdapter.ServiceViewHolder> {

    /**
     * Weak so the adapter does not keep the activity alive; get() may return null once it has been
     * collected.
     */
    private final WeakReference<AnonymousActivity> activityRef;
    private final List<ResourceMenuItem> services;

    public AnonymousServicesAdapter(AnonymousActivity activity, List<ResourceMenuItem> services) {
        this.activityRef = new WeakReference<AnonymousActivity>(activity);
        this.services = services;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, int position) {
        final String title = services.get(position).getTitle();
        final String resourceName = services.get(position).getResourceName();
        // A null title clears whatever text a recycled button already had.
        if (title != null) {
            holder.button.setText(title);
        } else {
            holder.button.setText(null);
        }
        // The click listener reads the id from this tag at click time, so a recycled holder always
        // dispatches the id of the item it shows now, not one captured at an earlier bind.
        holder.button.setTag(services.get(position).getId());
        AnonymousActivity activity = activityRef.get();
        // The icon goes in the top slot; a name that ResourceUtils cannot resolve shows
        // shape_service_not_found instead.
        if (activity != null && resourceName != null && !resourceName.isEmpty()) {
            holder.button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ResourceUtils.getDrawableByNameOrDefault(activity, resourceName, R.drawable.shape_service_not_found), null, null);
        } else {
            // Clearing all four drawables keeps a recycled button from showing the previous item's
            // icon.
            holder.button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnonymousActivity activity = activityRef.get();
                if (activity != null) {
                    Object id = view.getTag();
                    // A tag that is not a String, including a null id, dispatches nothing.
                    if (id instanceof String) {
                        ActionDispatcher.getInstance(activity).executeAction(activity, null, (String) id, null);
                    }
                }
            }
        });
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceViewHolder holder;
        AnonymousActivity activity = activityRef.get();
        View view = null;
        if (activity != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_service, null);
        }
        holder = new ServiceViewHolder(view);
        return holder;
    }

    protected class ServiceViewHolder extends RecyclerView.ViewHolder {

        final AppCompatButton button;

        protected ServiceViewHolder(View itemView) {
            super(itemView);
            this.button = (AppCompatButton) itemView.findViewById(R.id.button);
        }
    }
}
