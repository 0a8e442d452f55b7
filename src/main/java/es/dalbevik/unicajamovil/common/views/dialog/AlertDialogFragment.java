/*
 * Shows one of several bound dialog layouts, chosen by the integer stored under DIALOG_TYPE in the
 * arguments bundle. onCreateView wraps that bundle in a DialogArguments whose getters read their
 * DIALOG_* key on each call, and binds both it and the fragment itself, as click handler, into the
 * inflated layout. Clicks come back through bind, which turns the clicked view id into a
 * DialogActionListener call carrying the fragment's tag and then dismisses. onCreateDialog drops
 * the title bar and onStart stretches the window to full screen with a transparent background; the
 * arguments bundle must be set before the view is created.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.webview.ProgressWebViewClient;
import es.dalbevik.unicajamovil.common.webview.WebViewSettingsHelper;
import es.dalbevik.unicajamovil.binding.AbstractButtonBinding;
import es.dalbevik.unicajamovil.binding.AbstractTwoButtonBinding;
import es.dalbevik.unicajamovil.binding.ActionDialogBinding;
import es.dalbevik.unicajamovil.binding.BaseButtonImageBinding;
import es.dalbevik.unicajamovil.binding.BaseTwoButtonBinding;
import es.dalbevik.unicajamovil.binding.DialogDesconetionAdviceBinding;
import es.dalbevik.unicajamovil.binding.DialogSecurityKeyBinding;
import es.dalbevik.unicajamovil.binding.ForgetPasswordBinding;
import es.dalbevik.unicajamovil.binding.DialogSaveDraftBinding;
import es.dalbevik.unicajamovil.binding.DialogIbanSelectionBinding;
import es.dalbevik.unicajamovil.binding.ValueBinding;
import es.dalbevik.unicajamovil.binding.DialogAdvertisementUrlBinding;

import es.unicajabanco.app.R;

public class AlertDialogFragment extends AppCompatDialogFragment implements ViewBinder<Integer> {


    /**
     * May stay null, in which case clicks only dismiss the dialog; it is held only in this field
     * and not in the arguments bundle.
     */
    DialogActionListener listener;

    /**
     * Read-only view of the dialog's settings that each layout binds as its dialog arguments;
     * onCreateView implements it over the arguments bundle.
     */
    public interface DialogArguments {
        String getTitle();
        String getUrl();
        String getBody1();
        String getBody2();
        String getBody3();
        String getBody4();
        String getBody5();
        String getBody6();
        String getPhone();
        String getWhatsapp();
        String getMessage();
        Drawable getDrawable2();
        String getAcceptButtonText();
        String getCancelButtonText();
        boolean isTitleWithCloseButton();
        String getSubtitle();
        Integer getType();

        // Names the one-button security key layout binds (DialogSecurityKeyOneButtonBinding).
        default String getButtonPositiveTitle() {
            return getAcceptButtonText();
        }

        /**
         * Alias of getDrawable2, so it is null whenever no positive drawable id was passed.
         */
        default Drawable getIcon() {
            return getDrawable2();
        }

        /**
         * Footer reuses the cancel button text and getDetail reuses the subtitle, so both read as
         * empty when those keys are absent.
         */
        default String getFooter() {
            return getCancelButtonText();
        }

        default String getDetail() {
            return getSubtitle();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The super dialog is built first so its window can be adjusted before any content is set.
        Dialog result = super.onCreateDialog(savedInstanceState);
        Window window = result.getWindow();
        if (window != null){
            // requestFeature has to run before the dialog's content view is set, which is why it
            // is done here and not after the view from onCreateView is attached.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return result;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding;
        // getArguments() must not be null here. A bundle without DIALOG_TYPE yields 0, so it shows
        // the error layout, not the default branch.
        int type = getArguments().getInt("DIALOG_TYPE");

        // Each getter reads the bundle at call time; string keys that are missing come back as
        // empty strings rather than null.
        DialogArguments args = new DialogArguments(){
            @Override
            public String getTitle() {
                return getArguments().getString("DIALOG_TITLE", "");
            }

            @Override
            public String getMessage() {
                return getArguments().getString("DIALOG_MESSAGE", "");
            }

            @Override
            public String getUrl() { return getArguments().getString("DIALOG_URL", "");}

            @Override
            public String getBody1() { return  getArguments().getString("DIALOG_BODY_1", "");}

            @Override
            public String getBody2() { return  getArguments().getString("DIALOG_BODY_2", "");}

            @Override
            public String getBody3() { return  getArguments().getString("DIALOG_BODY_3", "");}

            @Override
            public String getBody4() { return  getArguments().getString("DIALOG_BODY_4", "");}

            @Override
            public String getBody5() { return  getArguments().getString("DIALOG_BODY_5", "");}

            @Override
            public String getBody6() { return  getArguments().getString("DIALOG_BODY_6", "");}
            @Override
            public String getPhone() {
                return getArguments().getString("DIALOG_PHONE", "");
            }
            @Override
            public String getWhatsapp() {
                return getArguments().getString("DIALOG_WHATSAPP", "");
            }

            @Override
            public Drawable getDrawable2() {
                // A missing key gives 0; only a positive id is resolved, so 0 or a negative value
                // yields null.
                Integer drawableId = getArguments().getInt("DIALOG_DRAWABLE_ID", 0);
                if (drawableId > 0) {
                    return getResources().getDrawable(drawableId, null);
                }

                return null;
            }

            @Override
            public String getAcceptButtonText() {
                return getArguments().getString("DIALOG_ACCEPTBUTTON_TEXT", "");
            }

            @Override
            public String getCancelButtonText() {
                return getArguments().getString("DIALOG_CANCELBUTTON_TEXT", "");
            }

            @Override
            public boolean isTitleWithCloseButton() {
                // Unlike the other keys this defaults to true, so a missing key reads as true and
                // only an explicit false turns it off.
                return getArguments().getBoolean("DIALOG_TITLE_WITH_CLOSE_BUTTON", true);
            }
            public String getSubtitle() { return getArguments().getString("DIALOG_SUBTITLE", ""); }

            @Override
            public Integer getType() {
                // Returns the type read once at the start of onCreateView, not a fresh bundle
                // lookup.
                return type;
            }
        };

        // Cases follow the codes of DialogType; unknown codes fall back to the information dialog
        switch (type){
            case 0: // ERROR
                // Every case inflates with attachToRoot false because the dialog fragment attaches
                // the returned root itself; the cast must match the binding class generated for
                // that layout, or it throws ClassCastException.
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_error, container, false);
                ForgetPasswordBinding errorBinding = (ForgetPasswordBinding)viewDataBinding;
                // Each layout names its handler variable differently, but every case passes this
                // fragment, so all clicks reach bind.
                errorBinding.setDialogState(this);
                errorBinding.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 1: // SECURITY_KEY
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_security_key, container, false);
                DialogSecurityKeyBinding binding = (DialogSecurityKeyBinding)viewDataBinding;
                binding.setActionHandler(this);
                binding.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 2: // REMOVE_CONTACT
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_remove_contact, container, false);
                BaseTwoButtonBinding removeBinding = (BaseTwoButtonBinding)viewDataBinding;
                removeBinding.setButtonModel(this);
                removeBinding.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 3: // SAVE_DRAFT
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_save_draft, container, false);
                DialogSaveDraftBinding saveDraft = (DialogSaveDraftBinding)viewDataBinding;
                saveDraft.setClickListener(this);
                saveDraft.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 4: // INFORMATION
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_information, container, false);
                BaseButtonImageBinding informationBinding = (BaseButtonImageBinding)viewDataBinding;
                informationBinding.setCallbacks(this);
                informationBinding.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 5: // ADVERTISEMENT_URL
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_advertisement_url, container, false);
                DialogAdvertisementUrlBinding advBindingUrl = (DialogAdvertisementUrlBinding)viewDataBinding;
                advBindingUrl.setClickHandler(this);
                advBindingUrl.setDialogArguments(args);
                // JavaScript is enabled for the page loaded from DIALOG_URL.
                advBindingUrl.webView.getSettings().setJavaScriptEnabled(true);
                advBindingUrl.webView.loadUrl(args.getUrl());
                // The client is handed this layout's progress bar, and the helper then appends to
                // the WebView's user agent.
                advBindingUrl.webView.setWebViewClient(new ProgressWebViewClient(advBindingUrl.progressBar));
                WebViewSettingsHelper.appendUserAgent(advBindingUrl.webView);
                return viewDataBinding.getRoot();
            case 6: // ADVERTISEMENT_TEXT
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_advertisement_text, container, false);
                AbstractTwoButtonBinding advBindingText = (AbstractTwoButtonBinding)viewDataBinding;
                advBindingText.setHandler(this);
                advBindingText.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 7: // IBAN_CHECKING
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_iban_selection, container, false);
                DialogIbanSelectionBinding iban = (DialogIbanSelectionBinding)viewDataBinding;
                iban.setItemSelector(this);
                iban.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 8: // CONFIRM_BARCODE
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_barcode, container, false);
                ActionDialogBinding dialogViewModel = (ActionDialogBinding)viewDataBinding;
                dialogViewModel.setListener(this);
                dialogViewModel.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 9: // NOTIFICATION_TEXT
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_notification_text, container, false);
                ValueBinding notificationViewModel = (ValueBinding)viewDataBinding;
                notificationViewModel.setItemListener(this);
                notificationViewModel.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 10: // SECURITY_KEY_ONE_BUTTON
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_security_key_one_button, container, false);
                AbstractButtonBinding securityKeyBinding = (AbstractButtonBinding)viewDataBinding;
                securityKeyBinding.setHandler(this);
                securityKeyBinding.setDialogArguments(args);
                return viewDataBinding.getRoot();
            case 11: // DESCONECTION
                viewDataBinding =  DataBindingUtil.inflate(inflater, R.layout.dialog_desconetion_advice, container, false);
                DialogDesconetionAdviceBinding advDialog = (DialogDesconetionAdviceBinding)viewDataBinding;
                // This dialog's message comes from a string resource parsed as HTML, not from the
                // bundle, and no DialogArguments are bound for it.
                advDialog.titleView.setText(Html.fromHtml(getString(R.string.desconection_dialog_message)));

                advDialog.setPresenter(this);
                return viewDataBinding.getRoot();
            default:
                // Identical to case 4, so a change to the information dialog's binding has to be
                // made in both branches.
                viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_information, container, false);
                BaseButtonImageBinding defaultBinding = (BaseButtonImageBinding)viewDataBinding;
                defaultBinding.setCallbacks(this);
                defaultBinding.setDialogArguments(args);
                return viewDataBinding.getRoot();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, for instance when the fragment is not shown as a dialog, so
        // both it and its window are checked.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // The transparent background lets only the layout's own background show inside the
                // full-screen window.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Must be set before the user clicks; otherwise clicks only dismiss.
     */
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the bound layouts; the state argument is not read. Only ivClose, btnAccept and
     * btnCancel map to callbacks, each given the fragment's tag so one listener can tell several
     * dialogs apart; any other id runs no callback.
     */
    @Override
    public void bind(View view, Integer state) {
        if(listener != null) {
            switch (view.getId()) {
                case R.id.ivClose:
                    listener.onClose(getTag());
                    break;
                case R.id.btnAccept:
                    listener.onAccept(getTag());
                    break;
                case R.id.btnCancel:
                    listener.onCancel(getTag());
                    break;
            }
        }

        // Runs after the callback for every click, including ids outside the switch and a null
        // listener, so no button keeps the dialog open.
        this.dismiss();
    }

}
