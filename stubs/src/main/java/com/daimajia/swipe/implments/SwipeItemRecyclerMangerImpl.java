/*
 * Replaces the AndroidSwipeLayout library (com.daimajia.swipe), which the registries do not serve: keeps track of
 * the open row of a RecyclerView adapter, so that opening a row closes the others and a recycled row shows the state
 * of the item it now holds.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    public static final int INVALID_POSITION = -1;

    private final SwipeAdapterInterface swipeAdapter;
    private int openPosition = INVALID_POSITION;
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        if (!(adapter instanceof SwipeAdapterInterface) || !(adapter instanceof SwipeItemMangerInterface)) {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface and SwipeItemMangerInterface");
        }
        this.swipeAdapter = (SwipeAdapterInterface) adapter;
    }

    /** Called when a row is bound: ties its SwipeLayout to the position and shows the position's state. */
    public void bind(View view, int position) {
        int resId = swipeAdapter.getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.findViewById(resId);
        if (layout == null && view instanceof SwipeLayout) layout = (SwipeLayout) view;
        if (layout == null) throw new IllegalStateException("can not find SwipeLayout in target view");
        Object tag = layout.getTag(resId);
        OnLayoutListener listener;
        if (tag instanceof OnLayoutListener) {
            listener = (OnLayoutListener) tag;
        } else {
            listener = new OnLayoutListener();
            layout.addSwipeListener(listener);
            layout.setTag(resId, listener);
            shownLayouts.add(layout);
        }
        listener.position = position;
        if (isOpen(position)) layout.open(false);
        else layout.close(false);
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts) {
            if (s != layout) s.close(true);
        }
    }

    public void closeAllItems() {
        openPosition = INVALID_POSITION;
        for (SwipeLayout s : shownLayouts) s.close(true);
    }

    public boolean isOpen(int position) {
        return openPosition != INVALID_POSITION && openPosition == position;
    }

    private final class OnLayoutListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            closeAllExcept(layout);
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) openPosition = INVALID_POSITION;
        }
    }
}
