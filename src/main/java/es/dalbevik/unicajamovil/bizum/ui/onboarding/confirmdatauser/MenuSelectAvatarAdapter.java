/*
 * Supplies the avatar picker list with a fixed set of twelve drawable ids. Each item inflates
 * bizum_image_avatar, and the view holder binds its image view and sizes it to a third of
 * parentWidth. A click on an item reports the drawable id at its current position to the listener,
 * such as ConfirmDataUserFragment, which builds the avatar from it.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;

import java.util.ArrayList;
import java.util.List;

public class MenuSelectAvatarAdapter extends RecyclerView.Adapter<MenuSelectAvatarAdapter.MenuSelectAvatarAdapterViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Width in pixels of the list's parent; each cell uses a third of it for its image.
     */
    private int parentWidth;
    private OnAvatarSelectedListener listener;
    private List<Integer> avatarIds;

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(@DrawableRes int avatarId);
    }

    public MenuSelectAvatarAdapter(Context context, int parentWidth, OnAvatarSelectedListener listener) {
        this.context = context;
        this.parentWidth = parentWidth;
        this.listener = listener;
        inflater = LayoutInflater.from(context);

        loadAvatarIds();
    }

    private void loadAvatarIds() {
        // The list order is the display order, and the position of a click indexes straight into
        // this list.
        avatarIds = new ArrayList<>();
        avatarIds.add(R.drawable.avatar_1);
        avatarIds.add(R.drawable.avatar_2);
        avatarIds.add(R.drawable.avatar_3);
        avatarIds.add(R.drawable.avatar_4);
        avatarIds.add(R.drawable.avatar_5);
        avatarIds.add(R.drawable.avatar_6);
        avatarIds.add(R.drawable.avatar_7);
        avatarIds.add(R.drawable.avatar_8);
        avatarIds.add(R.drawable.avatar_9);
        avatarIds.add(R.drawable.avatar_10);
        avatarIds.add(R.drawable.avatar_11);
        avatarIds.add(R.drawable.avatar_12);
    }

    @Override
    public int getItemCount() {
        return avatarIds.size();
    }

    @Override
    public void onBindViewHolder(MenuSelectAvatarAdapterViewHolder holder,
                                 int position) {
        // Each bind loads the drawable again from its resource id; nothing is cached in the
        // adapter.
        holder.ivImageAvatar.setImageDrawable(ContextCompat.getDrawable(context, avatarIds.get(position)));
    }

    public OnAvatarSelectedListener getListener() {
        return listener;
    }

    @NonNull
    @Override
    public MenuSelectAvatarAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                int viewType) {
        View v = inflater.inflate(R.layout.bizum_image_avatar, parent, false);
        // Each holder receives the adapter's listener, so every item reports to the same receiver.
        MenuSelectAvatarAdapterViewHolder vh = new MenuSelectAvatarAdapterViewHolder(v, listener);
        return vh;
    }

    /**
     * This is an inner class, not static, because it reads parentWidth and avatarIds from the
     * adapter.
     */
    public class MenuSelectAvatarAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImageAvatar;

        private OnAvatarSelectedListener listener;

        public MenuSelectAvatarAdapterViewHolder(View v, OnAvatarSelectedListener l) {
            super(v);
            v.setOnClickListener(this);
            listener = l;
            // Binding happens before setImageSize, which needs ivImageAvatar to be set.
            ButterKnife.bind(this, v);

            setImageSize();
        }

        private void setImageSize() {
            // Integer division rounds down; for example, a parentWidth of 1000 gives 333 px as
            // both the minimum and the maximum side.
            int imageSize = parentWidth / 3;
            ivImageAvatar.setMinimumHeight(imageSize);
            ivImageAvatar.setMinimumWidth(imageSize);
            ivImageAvatar.setMaxWidth(imageSize);
            ivImageAvatar.setMaxHeight(imageSize);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION appears while an item is being removed or laid out again; such clicks
            // are ignored instead of reading a position that is not valid.
            if (getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onAvatarSelected(avatarIds.get(getAdapterPosition()));
            }
        }
    }
}
