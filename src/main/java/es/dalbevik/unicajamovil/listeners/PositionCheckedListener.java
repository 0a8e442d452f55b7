/*
 * Turns CompoundButton checked changes into a callback that also gets the position fixed at
 * construction, so one callback can tell many list rows apart.
 */
package es.dalbevik.unicajamovil.listeners;

import android.widget.CompoundButton;

public final class PositionCheckedListener implements CompoundButton.OnCheckedChangeListener {

	// callback receiving the checked changes
	final ItemCheckedCallback listener;
	// position
	final int position;

	public PositionCheckedListener(PositionCheckedListener.ItemCheckedCallback listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The position is the one captured at construction, so a row shown for another item needs
		// a new listener.
		listener.onItemChecked(position, button, isChecked);
	}

	public static interface ItemCheckedCallback {

		void onItemChecked(int position, android.widget.CompoundButton view, boolean checked);
	}
}
