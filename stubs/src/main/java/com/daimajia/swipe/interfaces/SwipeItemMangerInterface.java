/*
 * Replaces the AndroidSwipeLayout library (com.daimajia.swipe), which the registries do not serve: marks an adapter
 * whose rows are opened and closed by a SwipeItemRecyclerMangerImpl.
 */
package com.daimajia.swipe.interfaces;

public interface SwipeItemMangerInterface {
}
