/*
 * Replaces the AndroidPdfViewer library (com.github.barteksc:android-pdf-viewer), which no registry here serves:
 * the scroll handle attached to a PDFView.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void destroyLayout();
}
