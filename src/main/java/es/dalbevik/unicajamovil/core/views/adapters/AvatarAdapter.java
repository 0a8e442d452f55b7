/*
 * Shows twelve fixed avatar drawables in a RecyclerView and tracks which one is selected. The
 * selection is stored as a drawable resource id, and buildAvatars recreates every AvatarItem with
 * its selected flag computed against it. Taps arrive through bind, reached via the binding because
 * the adapter passes itself as click listener; a new choice rebuilds the array, refreshes the
 * whole list and notifies the OnAvatarSelectedListener.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemIconTextBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.form.state.AvatarItem;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder> implements ViewBinder<Integer> {
    Context context;
    AvatarItem[] avatars;
    OnAvatarSelectedListener listener;
    /**
     * Drawable resource id of the chosen avatar, compared against each avatar's drawable id.
     */
    Integer selectedAvatar;

    public AvatarAdapter(Context context, Integer selectedAvatar) {
        this.context = context;
        this.selectedAvatar = selectedAvatar;
        buildAvatars();
    }

    /**
     * Replaces the whole array rather than updating flags, so a notify call must follow for the
     * list to redraw; since the twelve drawable ids differ, at most one item is flagged, and none
     * if the id matches no avatar.
     */
    public void buildAvatars() {
        this.avatars = new AvatarItem[]{
                new AvatarItem(R.drawable.avatar_001, "Avatar 1", R.drawable.avatar_001 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_002, "Avatar 2", R.drawable.avatar_002 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_003, "Avatar 3", R.drawable.avatar_003 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_004, "Avatar 4", R.drawable.avatar_004 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_005, "Avatar 5", R.drawable.avatar_005 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_006, "Avatar 6", R.drawable.avatar_006 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_007, "Avatar 7", R.drawable.avatar_007 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_008, "Avatar 8", R.drawable.avatar_008 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_009, "Avatar 9", R.drawable.avatar_009 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_010, "Avatar 10", R.drawable.avatar_010 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_011, "Avatar 11", R.drawable.avatar_011 == selectedAvatar),
                new AvatarItem(R.drawable.avatar_012, "Avatar 12", R.drawable.avatar_012 == selectedAvatar)
        };
    }

    @Override
    public int getItemCount() {
        return avatars != null ? avatars.length : 0;
    }

    public void setListener(OnAvatarSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemIconTextBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_contratos_image_selection_item, parent, false);
        return new AvatarViewHolder(bind);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        if (holder.binding instanceof ItemIconTextBinding) {
            ItemIconTextBinding bind = (ItemIconTextBinding) holder.binding;
            AvatarItem item = avatars[position];
            bind.setContext(context);
            bind.setItem(item);
            bind.setClickListener(this);
        }
        holder.binding.executePendingBindings();
    }

    @Override
    public void bind(View view, Integer avatar) {
        // Tapping the avatar that is already selected does nothing, so the listener fires only on
        // a real change.
        if (!selectedAvatar.equals(avatar)) {
            // Computed before the rebuild; it is the 1-based position of the avatar just tapped,
            // for example 3 for avatar_003, and reaches the listener as its second argument.
            Integer previous = indexOfAvatar(avatar);
            selectedAvatar = avatar;
            buildAvatars();
            // The whole list is refreshed because both the old and the new item change their
            // selected flag.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAvatarSelected(avatar, previous);
            }
        }
    }

    // 1-based position of the avatar, 0 if it is not in the list
    public Integer indexOfAvatar(Integer avatarId) {
        Integer index = 0;
        // Example: the id of avatar_012 matches at i 11 and yields 12.
        for (int i = 0; i < avatars.length; i++) {
            if (avatars[i].getDrawableId() == avatarId) {
                index = i + 1;
            }
        }
        return index;
    }

    protected class AvatarViewHolder extends BindingRecyclerViewHolder<ItemIconTextBinding> {
        protected AvatarViewHolder(ItemIconTextBinding binding) {
            super(binding);
        }
    }

    /**
     * Receives the newly selected drawable id and the value indexOfAvatar gave in bind.
     */
    public interface OnAvatarSelectedListener {
        void onAvatarSelected(Integer selected, Integer unselected);
    }
}
