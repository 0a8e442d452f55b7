package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class FragmentAdminPushNotificationsBinding extends SummaryBinding implements PositionClickListener.ItemClickCallback {

    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 7 is found by view id. Indices 0-6 are found through binding tags, which the
        // constructor clears.
        sViewsWithIds.put(R.id.buttonsLayout, 7);
    }

    // One bit per bound variable; 0x100 requests a full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout buttonsLayout;

    public FragmentAdminPushNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAdminPushNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable fields are registered, since every variable is a plain value.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[5]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.buttonLeft.setTag(null);
        this.buttonRight.setTag(null);
        this.iconImage.setTag(null);
        this.buttonsLayout = (RelativeLayout) bindings[0];
        this.buttonsLayout.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new PositionClickListener(this, 1);
        firstClickListener = new PositionClickListener(this, 2);
        // invalidate all pending bindings
        invalidateAll();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        mIcon = icon;
        // The flags are guarded by this lock so a setter racing the snapshot in executeBindings
        // never loses its bit.
        synchronized (this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        mTitle = title;
        synchronized (this) { mDirtyFlags |= 0x10L; }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        mSubtitle = subtitle;
        synchronized (this) { mDirtyFlags |= 0x20L; }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        mEnabled = enabled;
        synchronized (this) { mDirtyFlags |= 0x4L; }
        notifyPropertyChanged(131);
        super.requestRebind();
    }

    @Override
    public void setIndex(@Nullable Integer index) {
        mIndex = index;
        synchronized (this) { mDirtyFlags |= 0x40L; }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        mText = text;
        synchronized (this) { mDirtyFlags |= 0x8L; }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    public void setSpannedText(@Nullable Spanned spannedText) {
        mSpannedText = spannedText;
        synchronized (this) { mDirtyFlags |= 0x2L; }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder clickHandler) {
        mClickHandler = clickHandler;
        // No bind step tests 0x80, because both click listeners read mClickHandler at click time.
        // A new handler therefore takes effect without rebinding the buttons.
        synchronized (this) { mDirtyFlags |= 0x80L; }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and clear the flags under one lock. Bits set by a setter after this point stay in
        // mDirtyFlags and cause another pass.
        synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0L; }

        final Drawable icon = mIcon;
        final Spanned spannedText = mSpannedText;
        final Boolean enabled = mEnabled;
        final String text = mText;
        final String title = mTitle;
        final String subtitle = mSubtitle;
        final Integer index = mIndex;

        boolean iconNonNull = false;
        int iconVISIBILITY = 0;
        if ((dirtyFlags & 0x101L) != 0) {

            iconNonNull = icon != null;
            if ((dirtyFlags & 0x101L) != 0) {
                // Bits above 0x100 only record which branch a value took. They exist only in this
                // local copy, and they decide which derived values below are computed.
                if (iconNonNull) { dirtyFlags |= 0x1000000L; dirtyFlags |= 0x4000000L; }
                else { dirtyFlags |= 0x800000L; dirtyFlags |= 0x2000000L; }
            }
            iconVISIBILITY = iconNonNull ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        boolean enabledNonNull = false;
        if ((dirtyFlags & 0x104L) != 0) {

            enabledNonNull = enabled != null;
            if ((dirtyFlags & 0x104L) != 0) {
                if (enabledNonNull) { dirtyFlags |= 0x400000L; }
                else { dirtyFlags |= 0x200000L; }
            }
        }
        boolean textNonNull = false;
        if ((dirtyFlags & 0x108L) != 0) {

            textNonNull = text != null;
            if ((dirtyFlags & 0x108L) != 0) {
                if (textNonNull) { dirtyFlags |= 0x1000L; }
                else { dirtyFlags |= 0x800L; }
            }
        }
        boolean titleNonNull = false;
        if ((dirtyFlags & 0x110L) != 0) {

            titleNonNull = title != null;
            if ((dirtyFlags & 0x110L) != 0) {
                if (titleNonNull) { dirtyFlags |= 0x400L; }
                else { dirtyFlags |= 0x200L; }
            }
        }
        boolean subtitleNonNull = false;
        if ((dirtyFlags & 0x120L) != 0) {

            subtitleNonNull = subtitle != null;
            if ((dirtyFlags & 0x120L) != 0) {
                if (subtitleNonNull) { dirtyFlags |= 0x10000000L; }
                else { dirtyFlags |= 0x8000000L; }
            }
        }
        boolean indexNonNull = false;
        if ((dirtyFlags & 0x140L) != 0) {

            indexNonNull = index != null;
            if ((dirtyFlags & 0x140L) != 0) {
                if (indexNonNull) { dirtyFlags |= 0x10000L; }
                else { dirtyFlags |= 0x8000L; }
            }
        }

        String btnRightTXT = null;
        if ((dirtyFlags & 0x108L) != 0) {
            // A null text falls back to the btn_notifications_on string. An empty string is shown
            // as it is.
            btnRightTXT = textNonNull ? text : buttonRight.getResources().getString(R.string.btn_notifications_on);
        }
        // index is applied as the subtitle's text colour, not as a position. A null index falls
        // back to the negro colour resource.
        int indexColorAndroidColor = (dirtyFlags & 0x140L) != 0
                ? ViewDataBinding.safeUnbox(Integer.valueOf(indexNonNull ? index.intValue()
                : ViewDataBinding.getColorFromResource(subtitleText, R.color.negro))) : 0;
        boolean subtitleNonEmpty = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
            subtitleNonEmpty = !(subtitle != null ? subtitle.isEmpty() : false);
        }
        // A null icon still loads ic_notification, but iconVISIBILITY hides the image in that
        // case.
        Drawable buttonLeftICON = (dirtyFlags & 0x101L) != 0
                ? iconNonNull ? icon : ViewDataBinding.getDrawableFromResource(iconImage, R.drawable.ic_notification)
                : null;
        boolean enabledFalse = false;
        if ((dirtyFlags & 0x400000L) != 0) {
            enabledFalse = !ViewDataBinding.safeUnbox(enabled);
        }
        boolean titleNonEmpty = false;
        if ((dirtyFlags & 0x400L) != 0) {
            titleNonEmpty = !(title != null ? title.isEmpty() : false);
        }
        int titleVISIBILITY = 0;
        if ((dirtyFlags & 0x110L) != 0) {

            if (!titleNonNull) { titleNonEmpty = false; }
            if ((dirtyFlags & 0x110L) != 0) {
                if (titleNonEmpty) { dirtyFlags |= 0x4000L; }
                else { dirtyFlags |= 0x2000L; }
            }
            // Null counts as empty: the title is shown only when it is non-null and non-empty.
            titleVISIBILITY = titleNonEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        int buttonLeftVISIBILITY = 0;
        if ((dirtyFlags & 0x104L) != 0) {

            if (!enabledNonNull) { enabledFalse = false; }
            if ((dirtyFlags & 0x104L) != 0) {
                if (enabledFalse) { dirtyFlags |= 0x40000L; }
                else { dirtyFlags |= 0x20000L; }
            }
            // The left button is hidden only when enabled is non-null and false; null or true
            // keeps it visible. No view's enabled state is changed here.
            buttonLeftVISIBILITY = enabledFalse ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        int subtitleVISIBILITY = 0;
        if ((dirtyFlags & 0x120L) != 0) {

            if (!subtitleNonNull) { subtitleNonEmpty = false; }
            if ((dirtyFlags & 0x120L) != 0) {
                if (subtitleNonEmpty) { dirtyFlags |= 0x100000L; }
                else { dirtyFlags |= 0x80000L; }
            }
            // The subtitle follows the same rule as the title: it is hidden when null or empty.
            subtitleVISIBILITY = subtitleNonEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x100L) != 0) {
            // Listeners are attached only on a full rebind. They stay valid because they read the
            // handler lazily.
            buttonLeft.setOnClickListener(firstClickListener);
            buttonRight.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            buttonLeft.setVisibility(buttonLeftVISIBILITY);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            TextViewBindingAdapter.setText(buttonRight, btnRightTXT);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(iconImage, buttonLeftICON);
            iconImage.setVisibility(iconVISIBILITY);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            TextViewBindingAdapter.setText(messageText, spannedText);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
            titleText.setVisibility(titleVISIBILITY);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            subtitleText.setVisibility(subtitleVISIBILITY);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The colour is set separately from the text, so changing index alone does not reset
            // the subtitle text.
            subtitleText.setTextColor(indexColorAndroidColor);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Both positions do the same thing. The handler gets the clicked view and a null second
        // argument.
        switch(position) {
            case 1: {
                ViewBinder callback1 = mClickHandler;
                // A click that arrives before a handler is set is dropped.
                if (callback1 != null) {
                    callback1.bind(v, null);
                }
                break;
            }
            case 2: {
                ViewBinder callback2 = mClickHandler;
                if (callback2 != null) {
                    callback2.bind(v, null);
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to handle.
        return false;
    }
}
