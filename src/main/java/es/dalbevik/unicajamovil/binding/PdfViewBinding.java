/*
 * Abstract binding for a PDF viewer screen with a back button, a share button, a title and a
 * content frame holding a barteksc PDFView. The subclass implements setters for a TitledValueItem
 * and a ViewBinder listener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.details.TitledValueItem;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;

public abstract class PdfViewBinding extends ViewDataBinding {

    public final ImageButton backButton;

    public final UnicajaBancoImageButton shareButton;

    public final FrameLayout contentLayout;

    /**
     * This is the PDFView widget from the barteksc viewer library, exposed so that callers can
     * load documents into it.
     */
    public final PDFView pdfView;

    public final TextView titleText;

    /**
     * The field is named presenter but holds a TitledValueItem, and its matching setter is
     * setItem, not a setPresenter method.
     */
    protected TitledValueItem presenter;

    protected ViewBinder clickListener;

    protected PdfViewBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton backButton
        , UnicajaBancoImageButton shareButton
        , ConstraintLayout toolbarLayout
        , FrameLayout contentLayout
        , PDFView pdfView
        , TextView titleText
    ){
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.pdfView = pdfView;
        this.titleText = titleText;
    }

    public abstract void setItem(TitledValueItem presenter);

    public abstract void setClickListener(ViewBinder clickListener);

}
