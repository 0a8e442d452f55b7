/*
 * Shows a PDF in a dialog fragment. The caller sets the document, the title and the share flag
 * before the view is created. onCreateView then loads the PDF into the PDFView and binds a header
 * item. The layout sends clicks on the close and share buttons back to this fragment as its
 * ViewBinder, and bind handles them. A Document's bytes are loaded when present; otherwise a File
 * is loaded.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.PdfViewBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.details.TitledValueItem;

import java.io.File;

/**
 * Vista para visualizar jusitificantes en formato PDF
 */
public class PdfViewerFragment extends BaseDialogFragment implements ViewBinder<Void> {

    private Document pdfSource = null;
    private File pdfFile;
    private boolean showShare;
    private String title = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PdfViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_viewer, container, false);

        TitledValueItem item = new TitledValueItem();
        // With no title set, the default receipt title string is shown.
        if (title == null) {
            item.setTitle(getString(R.string.fragment_pdf_viewer_title_justificante));
        } else {
            item.setTitle(title);
        }
        // Passes a visibility constant through the item's sort order field: View.VISIBLE when
        // showShare is true, View.GONE otherwise.
        item.setSortOrder(showShare ? View.VISIBLE : View.GONE);
        item.setValue(getString(R.string.compatir));

        if (binding != null) {
            rootView = binding.getRoot();

            // The Document's bytes take precedence over the file. If neither is set, the PDF view
            // stays empty and neither the click listener nor the item is bound.
            if (pdfSource != null) {
                PDFView.Configurator configurator = binding.pdfView.fromBytes(pdfSource.getContent());
                // Both branches configure the viewer the same way: annotations rendered, a spacing
                // of 1 between pages and a scroll handle, then load() starts rendering.
                configurator.enableAnnotationRendering(true);
                configurator.spacing(1);
                configurator.scrollHandle(new DefaultScrollHandle(getActivity()));
                configurator.load();
                binding.setClickListener(this);
                binding.setItem(item);
            } else if (pdfFile != null) {
                PDFView.Configurator configurator = binding.pdfView.fromFile(pdfFile);
                configurator.enableAnnotationRendering(true);
                configurator.spacing(1);
                configurator.scrollHandle(new DefaultScrollHandle(getActivity()));
                configurator.load();
                binding.setClickListener(this);
                binding.setItem(item);
            }

        }
        // If inflation returned null, rootView keeps whatever the base class already holds.
        return rootView;
    }

    @Override
    public void bind(View buttonView, Void item) {

        switch (buttonView.getId()) {
            case R.id.btnFrgClose:
                dismiss();
                break;
            case R.id.btnShare:
                FragmentActivity activity = getActivity();
                // Sharing goes through the hosting activity, so it happens only when that activity
                // is a BaseActivity, and the shared document is always pdfSource.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).shareDocument(pdfSource, getString(R.string.compatir));
                }
                break;
        }
    }

    public void setPdfSource(Document pdfSource) {
        this.pdfSource = pdfSource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }
}
