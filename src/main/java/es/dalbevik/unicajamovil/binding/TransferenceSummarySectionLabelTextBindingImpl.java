package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.form.item.LabelTextSection;

/**
 * Binds a LabelTextSection's title, text and value into three TextViews.
 */
public class TransferenceSummarySectionLabelTextBindingImpl extends TransferenceSummarySectionLabelTextBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * No views are looked up by id. Slots 1 to 3 are filled from tagged views.
	 */
	private static final SparseIntArray viewsWithIds = null;

	private final LinearLayout rootLayout;
	private final TextView titleText;
	private final TextView detailText;
	private final TextView valueText;
	private long dirtyFlags = -1;

	public TransferenceSummarySectionLabelTextBindingImpl(@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		// 4 slots: the root plus the three text views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
	}

	@Override
	public void setModel(@Nullable LabelTextSection model) {
		updateRegistration(0, model);
		this.model = model;
		synchronized (this) {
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
		java.lang.String modelTitle = null;
		java.lang.String modelText = null;
		java.lang.String modelValue = null;
		LabelTextSection model = this.model;

		// 0x3 covers a model change (0x1) and a full rebind (0x2).
		if ((dirtyFlags & 0x3L) != 0) {


				// With a null model all three strings stay null, so the views are set with null
				// text.
				if (model != null) {
					modelTitle = model.getLabel();
					modelValue = model.getValue();
					modelText = model.getText();
				}
		}

		if ((dirtyFlags & 0x3L) != 0) {


			TextViewBindingAdapter.setText(this.titleText, modelTitle);
			TextViewBindingAdapter.setText(this.detailText, modelText);
			TextViewBindingAdapter.setText(this.valueText, modelValue);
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
			// Here 0x2 is the full-rebind bit, unlike 0x4 in TransferenceSummaryLabelDropdownBinding.
			dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}

	private TransferenceSummarySectionLabelTextBindingImpl(@NonNull DataBindingComponent bindingComponent,
			@NonNull View root, Object[] bindings) {
		// 1 observable field: the model, registered under local id 0.
		super(bindingComponent, root, 1
		);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (TextView) bindings[1];
		this.titleText.setTag(null);
		this.detailText = (TextView) bindings[2];
		this.detailText.setTag(null);
		this.valueText = (TextView) bindings[3];
		this.valueText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeItem((LabelTextSection) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItem(LabelTextSection item, int fieldId) {
		switch (fieldId) {
			// Only fieldId 0 (the whole object) marks the model dirty. Any other field returns
			// false.
			case 0: {
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}
}
