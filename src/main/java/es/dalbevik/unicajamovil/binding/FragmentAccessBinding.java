package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds the access screen: three included forms and an action button, all wired to one ViewBinder.
 * The bits are 0x1 to 0x4 for child changes, 0x8 for presenter and 0x10 for a full refresh.
 */
public class FragmentAccessBinding extends GreetingBinding implements
    PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 is the root, 1 holds the includes, 2 is the action button, 3 to 5 are the
    // included forms and 6 to 8 are found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(
        9);
    // Names, slots and layout ids pair up by position.
    sIncludes.setIncludes(1, new String[] {"include_access_full_form",
                          "include_access_medium_form",
                          "include_access_finger_print_form"},
        new int[] {3, 4, 5},
        new int[] {R.layout.include_access_full_form, R.layout.include_access_medium_form,
            R.layout.include_access_finger_print_form});
    sViewsWithIds = new SparseIntArray();
    // This id comes from the es.obvatro.mpa R class, not from the app's own R.
    sViewsWithIds.put(es.obvatro.mpa.R.id.scrollView, 6);
    sViewsWithIds.put(R.id.greetingView, 7);
    sViewsWithIds.put(R.id.bottomLayout, 8);
  }

  private final android.widget.RelativeLayout mboundView0;

  private final android.widget.LinearLayout mboundView1;

  private final View.OnClickListener mOnClickListener;

  private long mDirtyFlags = -1L;

  public FragmentAccessBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
        sViewsWithIds));
  }

  private FragmentAccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed local fields, which is why onFieldChange handles ids 0 to 2.
    super(bindingComponent, root, 3
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBinding) bindings[5]
        , (es.dalbevik.unicajamovil.binding.FormButtonsBinding) bindings[3]
        , (es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView) bindings[7]
        , (es.dalbevik.unicajamovil.binding.LottieActionBinding) bindings[4]
        , (android.widget.ScrollView) bindings[6]
        );
    // Clears the binding tags once the views are mapped.
    this.actionButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    this.mOnClickListener = new PositionClickListener(this, 1);
    // invalidate all to refresh interface
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any of the three included bindings makes this binding pending.
    if (bodyView.hasPendingBindings()) {
      return true;
    }
    if (footerView.hasPendingBindings()) {
      return true;
    }
    if (headerView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns the full-refresh bit and replaces any partial bits.
      mDirtyFlags = 0x10L;
    }
    this.bodyView.invalidateAll();
    this.footerView.invalidateAll();
    this.headerView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0 to 2 map to the three included bindings. Any other id returns false.
    switch (localFieldId) {
      case 0:
        return onChangeFullForm((es.dalbevik.unicajamovil.binding.FormButtonsBinding) object,
            fieldId);
      case 1:
        return onChangeFingerPrintForm((es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBinding) object,
            fieldId);
      case 2:
        return onChangeMediumForm(
            (es.dalbevik.unicajamovil.binding.LottieActionBinding) object,
            fieldId);
    }
    return false;
  }

  private boolean onChangeFullForm(
      es.dalbevik.unicajamovil.binding.FormButtonsBinding FullForm, int fieldId) {
    // Only fieldId 0, the whole-object change, marks this binding dirty. Other ids are ignored.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeFingerPrintForm(
      es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBinding FingerPrintForm, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeMediumForm(
      es.dalbevik.unicajamovil.binding.LottieActionBinding MediumForm, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPresenter(ViewBinder presenter) {
    // onItemClick reads presenter at click time, so the action button is not rebound.
    this.presenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewBinder presenter = this.presenter;


    // 0x18 means the presenter changed or a full refresh was requested. The same presenter goes to
    // all three children through different setters.
    if ((dirtyFlags & 0x18L) != 0) {

      this.bodyView.setItemClickListener(presenter);
      this.footerView.setClickHandler(presenter);
      this.headerView.setListener(presenter);
    }
    // The listener object is fixed, so it is attached only on a full refresh.
    if ((dirtyFlags & 0x10L) != 0) {

      this.actionButton.setOnClickListener(mOnClickListener);
    }
    // Children run after their presenter is set, within the same pass.
    ViewDataBinding.executeBindingsOn(this.bodyView);
    ViewDataBinding.executeBindingsOn(this.footerView);
    ViewDataBinding.executeBindingsOn(this.headerView);
  }

  // Listener Stub Implementations
  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    final ViewBinder presenterListener = presenter;
    // listener != null
    boolean listenerJavaLangObjectNull = (presenterListener) != (null);
    // A click that arrives before a presenter is set is ignored.
    if (listenerJavaLangObjectNull) {
      presenterListener.bind(callbackArg_0, null);
    }
  }
}
