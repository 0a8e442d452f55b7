/*
 * Replaces the PageIndicatorView library (com.romandanylyk:pageindicatorview), which no registry here serves:
 * the click callback of its indicator.
 */
package com.rd.draw.controller;

public class DrawController {

    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
