/*
 * Replaces the AndroidSwipeLayout library (com.daimajia.swipe), which the registries do not serve: what an adapter
 * with swipeable rows tells the row manager (the id of the SwipeLayout inside the row at a position).
 */
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
