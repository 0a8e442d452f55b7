/*
 * Data-binding class for a layout with a FrameLayout root, whose tagged views it hands to the
 * fields of StepperFormBinding. The static table gives each view id a slot in a 14-element
 * bindings array, with slot 0 kept for the root. The public constructor fills that array through
 * mapBindings, and the private one casts each slot to the type the parent expects. It binds no
 * variables and no observable fields, so a binding pass only clears the dirty flag.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.stepperprogressbar.StepperProgressBar;

public class StepperFollowBinding extends StepperFormBinding {

	/**
	 * Null tells mapBindings that the layout has no included layouts.
	 */
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewsWithIds;

	static {
		// Keys are view ids and values are indexes into the bindings array; for example,
		// btnUnderstood lands in bindings[11].
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.backgroundLayer, 1);
		viewsWithIds.put(R.id.background1, 2);
		viewsWithIds.put(R.id.background2, 3);
		viewsWithIds.put(R.id.layout, 4);
		viewsWithIds.put(R.id.progressBar, 5);
		viewsWithIds.put(R.id.stepper_body, 6);
		viewsWithIds.put(R.id.followLayout, 7);
		viewsWithIds.put(R.id.txtFollowTitle, 8);
		viewsWithIds.put(R.id.txtFollowDesc, 9);
		viewsWithIds.put(R.id.chNoMore, 10);
		viewsWithIds.put(R.id.btnUnderstood, 11);
		viewsWithIds.put(R.id.steppsList, 12);
		viewsWithIds.put(R.id.footer, 13);
	}

	private final FrameLayout rootLayout;
	/**
	 * Starts at -1, with every bit set, so the binding reports pending work until executeBindings
	 * first runs.
	 */
	private long dirtyFlags = -1;

	public StepperFollowBinding(DataBindingComponent bindingComponent, View root) {
		// 14 is the array size, the root plus the 13 mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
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
			// Any non-zero value marks the binding as pending; requestRebind then schedules
			// executeBindings, which resets it to zero.
			dirtyFlags = 1;
		}
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	private StepperFollowBinding(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// The 0 is the number of observable local fields, which fits onFieldChange always
		// returning false.
		super(bindingComponent, root, 0
				, (LinearLayout) bindings[2]
				, (LinearLayout) bindings[3]
				, (View) bindings[1]
				, (AppCompatButton) bindings[11]
				, (AppCompatCheckBox) bindings[10]
				, (LinearLayoutCompat) bindings[7]
				, (AppCompatImageView) bindings[13]
				, (LinearLayout) bindings[4]
				, (StepperProgressBar) bindings[5]
				, (FrameLayout) bindings[6]
				, (RecyclerView) bindings[12]
				, (TextView) bindings[9]
				, (TextView) bindings[8]
		);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
}
