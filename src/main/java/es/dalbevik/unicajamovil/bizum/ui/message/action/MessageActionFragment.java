/*
 * Shows a full-screen confirmation for a Bizum movement and lets the user accept or cancel the
 * chosen action. initViews builds a BizumMessageAction from the fragment arguments and hands it to
 * MessageActionViewModel. The view model's LiveData then calls bindMessage, which uses
 * buildMessage and getBoldText to compose the text, highlights the bold parts and labels the two
 * buttons for the action code. The buttons pass the action code to the MessageEventListener given
 * through setNavigator, and each onResume runs refreshData to recolor the status bar and set up
 * the toolbar header and close button.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.action;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageEventListener;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SpanUtils;
import es.dalbevik.unicajamovil.bizum.helpers.TransferMessageFormatter;
import es.dalbevik.unicajamovil.di.ViewModelFactory;

import java.util.ArrayList;

/**
 * Fragmento que muestra un mensaje informativo.
 */
public class MessageActionFragment extends BizumBaseViewFragment {

    /**
     * View references filled in by MessageActionFragment_ViewBinding from the layout and set back
     * to null by its unbind, so they can only be used while the view is bound.
     */
    ImageView ivIcon;
    TextView tvMessage;
    AppCompatButton btnPositive;
    AppCompatButton btnNegative;
    /**
     * Created in initViewModel; initViews runs that before observeViewModel or setAction touch it.
     */
    private MessageActionViewModel viewModel;
    /**
     * Receives the action code when a button is clicked; this class never sets it, so a caller
     * must supply it through setNavigator.
     */
    MessageEventListener navigator;

    /**
     * Transforma una {@link BizumMessageAction} en un mensaje incluyendo los textos en negrita.
     *
     * @param messageAction la acción en bizum.
     * @return el mensaje listo para presentar
     */
    private String buildMessage(BizumMessageAction messageAction) {

        // Starts empty, but every switch branch, including default, overwrites it.
        String message = "";
        // Computed once and passed to the formatter in every branch; for VSOL and VPAG it is the
        // empty string.
        String boldText = getBoldText(messageAction.getActionCode());

        Resources res = getResources();

        // Only RECH, ANUL, PAGA and DEVO choose a template string, and each picks its
        // without-concept variant when the concept is empty; VSOL, VPAG and any other code pass an
        // empty template.
        switch (messageAction.getActionCode()) {
            case "VSOL":
                message = TransferMessageFormatter.formatMessage("", boldText, res, messageAction);
                break;

            case "RECH":
                message = TransferMessageFormatter.formatMessage(
                        messageAction.getConcept().isEmpty() ? getString(R.string.message_action_reject_bizum_message_android_without_concept) : getString(R.string.message_action_reject_bizum_message_android),
                        boldText,
                        res,
                        messageAction);
                break;

            case "ANUL":
                // ANUL picks among four templates on two tests: whether the concept is empty, and
                // whether BizumHelper finds the request actionable for its type and status. For
                // example, an empty concept on an actionable request gives the
                // apply-without-concept string, while a non-empty concept on a non-actionable one
                // gives the plain cancel string.
                message = TransferMessageFormatter.formatMessage(
                        messageAction.getConcept().isEmpty() ? BizumHelper.isRequestStatusActionable(messageAction.getType(), messageAction.getStatus()) ?
                                getString(R.string.message_action_cancel_bizum_apply_message_android_without_concept) : getString(R.string.message_action_cancel_bizum_message_android_without_concept) :
                                BizumHelper.isRequestStatusActionable(messageAction.getType(), messageAction.getStatus()) ?
                                        getString(R.string.message_action_cancel_bizum_apply_message_android) : getString(R.string.message_action_cancel_bizum_message_android),
                        boldText,
                        res,
                        messageAction);
                break;

            case "PAGA":
                message = TransferMessageFormatter.formatMessage(
                        messageAction.getConcept().isEmpty() ? getString(R.string.message_action_pay_bizum_message_android_without_concept) : getString(R.string.message_action_pay_bizum_message_android),
                        boldText,
                        res,
                        messageAction);
                break;

            case "DEVO":
                message = TransferMessageFormatter.formatMessage(
                        messageAction.getConcept().isEmpty() ? getString(R.string.message_action_devo_bizum_message_android_without_concept) : getString(R.string.message_action_devo_bizum_message_android),
                        boldText,
                        res,
                        messageAction);
                break;

            // VPAG and unknown codes get the same result as VSOL.
            case "VPAG":
            default:
                message = TransferMessageFormatter.formatMessage("", boldText, res, messageAction);
                break;
        }

        return message;
    }

    /**
     * Obtiene el texto en negrita para un mensaje.
     *
     * @param actionCode el código de la acción.
     * @return el texto.
     */
    private String getBoldText(String actionCode) {

        String message = "";

        // The switch has no default, so an unknown code returns the empty string, as VSOL and VPAG
        // do; bindMessage also calls this to get the words to highlight.
        switch (actionCode) {
            case "VSOL":
                break;

            case "RECH":
                message = (getString(R.string.message_action_reject_bizum_message_android_bold));
                break;

            case "ANUL":
                message = (getString(R.string.message_action_cancel_bizum_message_android_bold));
                break;

            case "PAGA":
                message = (getString(R.string.message_action_pay_bizum_message_android_bold));
                break;

            case "DEVO":
                message = (getString(R.string.message_action_devo_bizum_message_android_bold));
                break;

            case "VPAG":
                break;
        }

        return message;
    }

    /**
     * Sobreescrito de {@link BizumBaseViewFragment}. Indica el id del layout.
     *
     * @return el id.
     */
    @Override
    protected int getLayoutId() {

        // The layout must hold the ivIcon, tvMessage, btnPositive and btnNegative ids, because the
        // view binding requires each one.
        return R.layout.fragment_bizum_message_full_screen_action;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model must exist before observers are attached, and observers are attached
        // before setAction so that the posted action reaches bindMessage.
        initViewModel();
        observeViewModel();

        // Reads the Serializable under intent_key_transaction, cast to Movement, and the string
        // under action; getArguments must not be null here.
        BizumMessageAction action = new BizumMessageAction(
                (Movement) getArguments().getSerializable("intent_key_transaction"),
                getArguments().getString("action"));

        viewModel.setAction(action);

        // The listeners read the action back from the view model at click time instead of
        // capturing the local action.
        btnPositive.setOnClickListener(v -> navigator.onAction(viewModel.getAction().getActionCode()));

        btnNegative.setOnClickListener(v -> navigator.onCancel(viewModel.getAction().getActionCode()));
    }

    /**
     * Observa los eventos de un {@link MessageActionViewModel}.
     */
    private void observeViewModel() {

        // Each observer is tied to the fragment's lifecycle and casts the host activity to
        // BizumBaseActivity, so the fragment must sit in such an activity.
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));

        viewModel.getLoading().observe(this, (Boolean loading) -> ((BizumBaseActivity) getActivity()).setLoading(loading));

        // Hands each action set in initViews to bindMessage, which rebuilds the text and the
        // buttons.
        viewModel.getActionLiveData().observe(this, this::bindMessage);

        viewModel.getResultData().observe(this, model -> ((BizumBaseActivity) getActivity()).showError(model));
    }

    /**
     * Inicializa su {@link MessageActionViewModel}.
     */
    private void initViewModel() {

        // The factory built from getContext supplies the view model's constructor arguments; the
        // provider scopes the instance to this fragment, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this,
                ViewModelFactory.create(getContext()))
                .get(MessageActionViewModel.class);
    }

    @Override
    protected void refreshData() {

        // Runs on every resume, so the white status bar is applied again after returning from
        // other screens.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);

        if (toolbar != null) {

            // The header comes from the movement when it is present, and otherwise from a
            // TransactionInfo argument; with neither, the header text is left as it was.
            if (getArguments().getSerializable("intent_key_transaction") != null) {
                BizumMessageAction action = new BizumMessageAction(
                        (Movement) getArguments().getSerializable("intent_key_transaction"),
                        getArguments().getString("action"));
                toolbar.setNormalText(BizumHelper.getBizumDetailHeader(getContext(), action));
            } else if (getArguments().getSerializable("intent_key_transaction_info") != null) {
                toolbar.setNormalText(BizumHelper.getBizumActionHeader(getContext(), (TransactionInfo) getArguments().getSerializable("intent_key_transaction_info")));
            }

            // The back arrow is hidden and replaced by a close icon; both right-side buttons act
            // as the system back, and onBackClick does nothing.
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getActivity(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.negro));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onBackClick() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling refreshData after super.onResume redoes the toolbar setup each time the screen
        // is shown.
        refreshData();
    }

    /**
     * Enlaza los datos del mensaje a la vista.
     *
     * @param messageAction la acción
     */
    private void bindMessage(BizumMessageAction messageAction) {

        // Here, texts lists the fragments that highlightWords renders in the Barlow bold font
        // inside the composed message.
        String message = buildMessage(messageAction);
        String boldText = getBoldText(messageAction.getActionCode());
        ArrayList<String> texts = TransferMessageFormatter.buildMessageList(boldText, getResources(), messageAction);

        // Only RECH, ANUL, PAGA and DEVO change the views; VSOL and any other code leave the icon,
        // the message and the buttons unchanged.
        switch (messageAction.getActionCode()) {
            case "VSOL":
                break;

            case "RECH":
                ivIcon.setImageResource(R.drawable.illustration_notification);
                tvMessage.setText(SpanUtils.highlightWords(ResourcesCompat.getFont(getContext(), R.font.barlow_bold), message, texts), TextView.BufferType.SPANNABLE);

                btnPositive.setText(R.string.message_action_reject_bizum_positive_button);
                btnNegative.setText(R.string.message_action_reject_bizum_negative_button);

                break;

            case "ANUL":

                ivIcon.setImageResource(R.drawable.illustration_notification);
                tvMessage.setText(SpanUtils.highlightWords(ResourcesCompat.getFont(getContext(), R.font.barlow_bold), message, texts), TextView.BufferType.SPANNABLE);

                btnPositive.setText(R.string.message_action_cancel_bizum_positive_button);
                btnNegative.setText(R.string.message_action_cancel_bizum_negative_button);

                break;

            case "PAGA":
                ivIcon.setImageResource(R.drawable.illustration_notification);
                tvMessage.setText(SpanUtils.highlightWords(ResourcesCompat.getFont(getContext(), R.font.barlow_bold), message, texts), TextView.BufferType.SPANNABLE);

                btnPositive.setText(R.string.message_action_pay_bizum_positive_button);
                btnNegative.setText(R.string.message_action_pay_bizum_negative_button);

                break;

            case "DEVO":
                ivIcon.setImageResource(R.drawable.illustration_notification);
                tvMessage.setText(SpanUtils.highlightWords(ResourcesCompat.getFont(getContext(), R.font.barlow_bold), message, texts), TextView.BufferType.SPANNABLE);

                btnPositive.setText(R.string.message_action_devo_bizum_positive_button);
                btnNegative.setText(R.string.message_action_devo_bizum_negative_button);
                break;
        }
    }

    /**
     * Establece el navigator de la vista.
     *
     * @param navigator el navegador
     */
    public void setNavigator(MessageEventListener navigator) {
        // Stored as given; the button listeners call it directly on click.
        this.navigator = navigator;
    }


}
