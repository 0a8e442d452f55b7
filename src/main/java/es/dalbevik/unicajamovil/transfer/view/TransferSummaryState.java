/*
 * Holds the values of the transfer summary screen and derives the continue button's label from two
 * flags using string resources. It extends no binding base and raises no change events. setContext
 * must be called before setAlternate or setFallback, because both resolve strings through the
 * context.
 */
package es.dalbevik.unicajamovil.transfer.view;

import android.content.Context;

import es.unicajabanco.app.R;

public class TransferSummaryState {
    /**
     * Used only to resolve string resources in updateButtonText.
     */
    Context context;
    Boolean enabled;
    private String prefix;
    String label;
    private String hint;
    Double amount;
    String account;
    String buttonText;
    Boolean alternate;
    Boolean fallback;

    public TransferSummaryState() {
        prefix = "";
        hint = "";
    }

    public String getPrefix() {
        return this.prefix;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public String getLabel() {
        return this.label;
    }

    public Double getAmount() {
        return this.amount;
    }

    public String getHint() {
        return this.hint;
    }

    public String getAccount() {
        return this.account;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    /**
     * Recomputes buttonText immediately, which needs the context.
     */
    public void setAlternate(Boolean alternate) {
        this.alternate = alternate;
        updateButtonText();
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setFallback(Boolean fallback) {
        this.fallback = fallback;
        updateButtonText();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * alternate takes precedence over fallback; when both are false or null, the default continue
     * text is used. For example, alternate false with fallback true picks the third text, and both
     * true picks the second.
     */
    private void updateButtonText() {
        String text = context.getResources().getString(R.string.fragment_transferences_summary_btn_continue);

        if (this.alternate != null && this.alternate) {
            text = context.getResources().getString(R.string.fragment_transferences_summary_btn_continue_2);
        } else if (this.fallback != null && this.fallback) {
            text = context.getResources().getString(R.string.fragment_transferences_summary_btn_continue_3);
        }

        this.buttonText = text;
    }
}
