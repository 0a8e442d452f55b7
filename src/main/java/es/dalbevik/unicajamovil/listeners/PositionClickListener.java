/*
 * Turns view clicks into a callback that also gets the position fixed at construction.
 */
package es.dalbevik.unicajamovil.listeners;

import android.view.View;

public final class PositionClickListener implements android.view.View.OnClickListener {

	// callback receiving the clicks
	final ItemClickCallback listener;
	// position
	final int position;

	public PositionClickListener(PositionClickListener.ItemClickCallback listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The position was captured when this listener was built, not read at click time.
		listener.onItemClick(position, view);
	}

	public static interface ItemClickCallback {

		void onItemClick(int position, View view);
	}
}
