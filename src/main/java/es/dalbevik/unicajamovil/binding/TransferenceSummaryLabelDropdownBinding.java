package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.DropdownLabel;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a DropdownLabel to an info card. Clicks on the container are forwarded to the presenter
 * with the current model.
 */
public class TransferenceSummaryLabelDropdownBinding extends InfoCardBinding implements PositionClickListener.ItemClickCallback  {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;
	static {
		viewsWithIds = new SparseIntArray();
		// Only slots 6 and 7 are found by id. Slots 1 to 5 are the tagged views and 0 is the root.
		viewsWithIds.put(R.id.lyContainer, 6);
		viewsWithIds.put(R.id.cnslLabel, 7);
	}
	private final View.OnClickListener clickListener;
	private final ConstraintLayout rootLayout;
	private final TextView labelText;
	// 0x1: model changed, 0x2: presenter changed, 0x4: full rebind
	private long dirtyFlags = -1;

	public TransferenceSummaryLabelDropdownBinding(DataBindingComponent bindingComponent, View root) {
		// 8 slots covers indexes 0 to 7 used by the private constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
	}

	@Override
	public void setModel(@Nullable DropdownLabel model) {
		// The model is observed as local field 0, which is the id onFieldChange switches on.
		updateRegistration(0, model);
		this.model = model;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(132);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.Boolean modelEditable = null;
		int modelGroupId = 0;
		int multipleGroups = 0;
		java.lang.String modelLabel = null;
		java.lang.String modelTitle = null;
		int groupVisibility = 0;
		int editableVisibility = 0;
		boolean modelEditableBoolean = false;
		DropdownLabel model = this.model;

		// 0x5 is a model change or a full rebind. A presenter change (0x2) alone touches no view,
		// because the presenter is only read when a click happens.
		if ((dirtyFlags & 0x5L) != 0) {


				if (model != null) {
					modelEditable = model.getEnabled();
					modelGroupId = model.getSelectedIndex();
					modelLabel = model.getLabel();
					modelTitle = model.getText();
				}
			// A null model or null editable unboxes to false.
			modelEditableBoolean = ViewDataBinding.safeUnbox(modelEditable);
			// For example, groupId 1 gives 0 and hides the icon, while groupId 2 gives 1 and shows
			// it.
			multipleGroups = (modelGroupId) > (1) ? 1 : 0;
			// the group icon is only shown when there is more than one group
			groupVisibility = multipleGroups != 0 ? View.VISIBLE : View.GONE;
			if((dirtyFlags & 0x5L) != 0) {
				if(modelEditableBoolean) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}
			if((dirtyFlags & 0x5L) != 0) {
				if(multipleGroups != 0) {
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}
			// INVISIBLE rather than GONE keeps the separator's space in the layout.
			editableVisibility = modelEditableBoolean ? View.VISIBLE : View.INVISIBLE;
		}
		// The click listener never changes, so it is attached only on a full rebind. The
		// constructor's invalidateAll triggers that rebind.
		if ((dirtyFlags & 0x4L) != 0) {
			this.container.setOnClickListener(this.clickListener);
		}
		if ((dirtyFlags & 0x5L) != 0) {
			this.iconView.setVisibility(groupVisibility);
			TextViewBindingAdapter.setText(this.labelText, modelLabel);
			TextViewBindingAdapter.setText(this.titleView, modelTitle);
			this.separatorView.setVisibility(editableVisibility);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only 0x4 is set, but both 0x4 and 0x5 checks include it, so the listener and all
			// model views refresh.
			dirtyFlags = 0x4L;
		}
		this.requestRebind();
	}

	private TransferenceSummaryLabelDropdownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
				, (ConstraintLayout) bindings[7]
				, (ConstraintLayout) bindings[3]
				, (ImageView) bindings[5]
				, (ConstraintLayout) bindings[6]
				, (TextView) bindings[2]
				, (View) bindings[1]
		);
		this.container.setTag(null);
		this.iconView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.labelText = (TextView) bindings[4];
		this.labelText.setTag(null);
		this.titleView.setTag(null);
		this.separatorView.setTag(null);
		setRootTag(root);
		// Position 1 is fixed here and onItemClick ignores it.
		this.clickListener = new PositionClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void setPresenter(@Nullable ViewBinder presenter) {
		this.presenter = presenter;
		synchronized(this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(63);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeItem((DropdownLabel) object, fieldId);
		}
		return false;
	}
	/**
	 * Only fieldId 0 (the whole object) marks the model dirty. Other property notifications return
	 * false.
	 */
	private boolean onChangeItem(DropdownLabel item, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onItemClick(int position, View view) {
		// With a null presenter the click is dropped. A null model is still passed to bind.
		DropdownLabel item = this.model;
		ViewBinder presenter = this.presenter;
		if (presenter != null) {
			presenter.bind(view, item);
		}
	}
}
