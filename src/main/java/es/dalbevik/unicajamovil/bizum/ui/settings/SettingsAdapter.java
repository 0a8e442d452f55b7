/*
 * Shows a fixed list of SettingsItem rows, each inflated from item_option_bizum_settings.
 * onBindViewHolder copies the title into the row, and the subtitle too when one is present. A tap
 * on a row is turned back into the SettingsItem at the holder's current position and handed to the
 * OnItemClickListener given at construction.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.domain.model.settings.SettingsItem;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder> {

    /**
     * The caller's list itself, kept by reference; getItemCount and the click handler both read
     * from it.
     */
    private List<SettingsItem> items ;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SettingsViewHolder holder, final int position) {

        // A null or empty title leaves the title view's text as it is.
        if(null!=items.get(position).getTitle()&&!items.get(position).getTitle().isEmpty()){
            holder.tvTitleOptionSettingsBizum.setText(items.get(position).getTitle());
        }

        // A missing subtitle is hidden rather than blanked, and the else branch resets visibility
        // on a recycled row that showed a subtitle before.
        if(null!=items.get(position).getSubtitle() && !items.get(position).getSubtitle().isEmpty()){
            holder.tvSubtitleOptionSettingsBizum.setText(items.get(position).getSubtitle());
            holder.tvSubtitleOptionSettingsBizum.setVisibility(View.VISIBLE);
        }else{
            holder.tvSubtitleOptionSettingsBizum.setVisibility(View.GONE);
        }

    }

    public SettingsAdapter(Context context, List<SettingsItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_option_bizum_settings, parent, false);
        // The holder does not store the listener argument; as an inner class it reads the
        // adapter's listener.
        SettingsViewHolder settingsViewHolder = new SettingsViewHolder(view, listener);
        return settingsViewHolder;
    }

    public interface OnItemClickListener {
        void onItemClick(SettingsItem settingsItem);
    }

    public class SettingsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitleOptionSettingsBizum;
        TextView tvSubtitleOptionSettingsBizum;

        public SettingsViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // Fills the two TextViews through the generated
            // SettingsAdapter$SettingsViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row is being removed or rebound, and items.get
            // would fail on it.
            if(getListener() !=null && getAdapterPosition() != RecyclerView.NO_POSITION){
                listener.onItemClick(items.get(getAdapterPosition()));
            }
        }
    }

}
