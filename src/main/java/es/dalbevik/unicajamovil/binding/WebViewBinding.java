package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding a progress bar and a web view. It has no variables, so subclasses have nothing to
 * bind.
 */
public abstract class WebViewBinding extends ViewDataBinding {

    public final android.widget.ProgressBar progressBar;
    public final android.webkit.WebView webView;

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param progressBar {@link ProgressBar}
     * @param webView {@link WebView}
     */
    protected WebViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ProgressBar progressBar
        , android.webkit.WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
