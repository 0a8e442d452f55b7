/*
 * Replaces the AndroidPdfViewer library (com.github.barteksc:android-pdf-viewer), which no registry here serves:
 * the default scroll handle, here the vertical scroll bar of the page list.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle implements ScrollHandle {

    private PDFView pdfView;

    public DefaultScrollHandle(Context context) {
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        pdfView.setVerticalScrollBarEnabled(true);
        pdfView.setScrollbarFadingEnabled(false);
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.setScrollbarFadingEnabled(true);
        }
    }
}
