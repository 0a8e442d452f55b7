/*
 * Shows one Bizum movement, read from the "intent_key_detail_movement" argument: its amount,
 * concept, status label, counterpart avatar or initials, name or phone, date, reference and up to
 * two action buttons. initViews binds the movement first, then creates DetailMovementViewModel,
 * passes it the movement and calls openFlow. It then observes the model's LiveData for errors,
 * session state, loading, messages and a transaction image, which goes to ivTransaction. Button
 * clicks are forwarded to DistributiveMainActivity.navigateToAction with the movement's left or
 * right action and do nothing under any other host. The observers and refreshData cast the host to
 * BizumBaseActivity, so the fragment has to be hosted by one.
 */
package es.dalbevik.unicajamovil.bizum.ui.detailmovement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.util.Objects;

public class DetailMovementBizumFragment extends BizumBaseViewFragment implements View.OnClickListener {

    public static final String TAG = DetailMovementBizumFragment.class.getSimpleName();

    /**
     * These view fields, down to unicajaBancoToolBarFragment, are assigned by
     * DetailMovementBizumFragment_ViewBinding and set back to null by its unbind.
     */
    TextView tvAmountMovement;

    TextView tvConcept;

    TextView tvStateMovement;

    TextView tvContact;

    ImageView ivAvatar;

    ImageView ivUserNoBizum;

    TextView tvAction;

    TextView tvName;

    TextView tvDate;

    TextView tvRef;

    TextView tvImageTitle;

    ImageView ivTransaction;

    AppCompatButton btLeft;

    AppCompatButton btRight;

    AppCompatButton btSingleAction;

    UnicajaBancoToolBar unicajaBancoToolBarFragment;

    /**
     * Initialised when the fragment object is constructed; used only by clearPreferences.
     */
    private AppPreferences preferences = AppPreferences.getInstance(getContext());

    /**
     * Set in initViews from the arguments; it stays null when the argument key is absent.
     */
    private Movement movement;

    private DetailMovementViewModel detailViewModel;

    /**
     * When extras is null, no arguments are set, so initViews finds no movement and skips
     * bindMovement.
     */
    public static DetailMovementBizumFragment newInstance(Bundle extras) {
        DetailMovementBizumFragment fragment = new DetailMovementBizumFragment();

        if (extras != null) {
            fragment.setArguments(extras);
        }

        return fragment;
    }

    /**
     * Called by bindMovement only when the content is non-empty. It decodes the Base64 content to
     * a bitmap and shows it circle-cropped in ivAvatar, hiding the initials and the generic icon.
     * Base64.decode throws IllegalArgumentException on malformed input.
     */
    private void showAvatar(Movement movement) {

        BizumContent bizumContent = movement.getBizumContent();

        if (TextFormatUtils.isNotEmptyOrNull(bizumContent.getContent())) {
            byte[] imageByteArray = Base64.decode(bizumContent.getContent(), Base64.DEFAULT);

            // BitmapFactory returns null when the bytes are not a decodable image, which leads to
            // the same name-versus-phone fallback that bindMovement uses.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);

            if (bitmap != null) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(Objects.requireNonNull(getContext())).asBitmap();
                requestBuilder.load(bitmap);
                requestBuilder.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
                requestBuilder.into(ivAvatar);

                tvContact.setVisibility(View.INVISIBLE);
                ivUserNoBizum.setVisibility(View.INVISIBLE);
                ivAvatar.setVisibility(View.VISIBLE);
            } else {
                // Cuando no hay imagen, se busca al contacto.
                if (NfcUtils.stripSpaces(movement.getName()).equalsIgnoreCase(NfcUtils.stripSpaces(movement.getPhone()))) {
                    ivAvatar.setVisibility(View.INVISIBLE);
                    ivUserNoBizum.setVisibility(View.VISIBLE);
                    tvContact.setVisibility(View.INVISIBLE);
                } else {
                    ivAvatar.setVisibility(View.INVISIBLE);
                    ivUserNoBizum.setVisibility(View.INVISIBLE);
                    tvContact.setVisibility(View.VISIBLE);

                    tvContact.setText(TextFormatUtils.getInitials(movement.getName()));
                }
            }
        }
    }

    /**
     * Blanks the stored message code and operation number. It runs last in initViews, after
     * openFlow has been started.
     */
    private void clearPreferences() {
        preferences.setCodMensaje("");
        preferences.setNumOperacion("");
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so updates arrive only while the
     * fragment is active and stop when it is destroyed.
     */
    private void observeViewModel() {

        // Errores del servicio
        detailViewModel.getErrorData().observe(DetailMovementBizumFragment.this,
                error -> ((BizumBaseActivity) getActivity()).handleError(error));

        // Estado devuelto por el servicio
        detailViewModel.getStateLiveData().observe(DetailMovementBizumFragment.this,
                dataResult -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), dataResult));

        // ProgressBar
        detailViewModel.getLoading().observe(DetailMovementBizumFragment.this,
                value -> ((BizumBaseActivity) getActivity()).setLoading(value));

        // Respuesta del service
        detailViewModel.getResultData().observe(DetailMovementBizumFragment.this,
                result -> showMessage(result));

        // The content from the view model feeds the transaction image, separately from the avatar
        // content carried by the movement.
        detailViewModel.getContentLiveData().observe(DetailMovementBizumFragment.this,
                bizumContent -> bindTransactionImage(bizumContent));
    }

    private void setClickListeners() {
        btSingleAction.setOnClickListener(this);
        btLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
    }

    /**
     * ViewModelProviders.of(this) scopes the model to this fragment. Because setMovement runs
     * before openFlow, the model has the movement when the flow starts.
     */
    private void initViewModel() {
        detailViewModel =
                ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(DetailMovementViewModel.class);

        detailViewModel.setMovement(movement);
        detailViewModel.openFlow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_movement_detail;
    }

    /**
     * Hides the activity's toolbars and sets up the fragment's own toolbar: white background,
     * black text, green left tint and no outside drawable. Only back has a handler, and it
     * delegates to the host's onBackPressed.
     */
    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
        ((BizumBaseActivity) getActivity()).hideToolbars();

        if (unicajaBancoToolBarFragment != null) {
            unicajaBancoToolBarFragment.setNormalText(getString(R.string.transaction_detail_title));
            unicajaBancoToolBarFragment.setNormalShowBack(true);
            unicajaBancoToolBarFragment.setLeftButtonsTint(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
            unicajaBancoToolBarFragment.setNormalDrawableOutsideButton(null);
            unicajaBancoToolBarFragment.setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            unicajaBancoToolBarFragment.setNormalForegroundColor(ContextCompat.getColor(getActivity(), R.color.negro));
            unicajaBancoToolBarFragment.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {

                }

                @Override
                public void onRightRightClick() {

                }
            });
        }
    }

    /**
     * Each button passes an action code and the movement to the host. The single button uses the
     * right action when it is non-empty and the left one otherwise. For example, with left "A" and
     * right empty, it navigates with "A". This matches bindMovement, which shows the single button
     * when only one action exists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btLeft:
                if (getActivity() instanceof DistributiveMainActivity) {
                    ((DistributiveMainActivity) getActivity()).navigateToAction(movement.getLeftAction(), movement);
                }

                break;

            case R.id.btRight:
                if (getActivity() instanceof DistributiveMainActivity) {
                    ((DistributiveMainActivity) getActivity()).navigateToAction(movement.getRightAction(), movement);
                }
                break;

            case R.id.btSingleAction:
                if (getActivity() instanceof DistributiveMainActivity) {
                    ((DistributiveMainActivity) getActivity()).navigateToAction(
                            TextFormatUtils.isNotEmptyOrNull(movement.getRightAction()) ?
                                    movement.getRightAction() : movement.getLeftAction(), movement);
                }
                break;
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the argument is missing, movement stays null and no view is bound, but the view
        // model is still created below.
        if (getArguments() != null && getArguments().get("intent_key_detail_movement") != null) {
            this.movement = (Movement) getArguments().get("intent_key_detail_movement");
            bindMovement(this.movement);
        }

        // The order matters: the movement is bound and stored before the view model receives it,
        // and observers are attached right after openFlow.
        initViewModel();
        observeViewModel();
        setClickListeners();
        clearPreferences();
    }

    private void showMessage(ServiceError result) {
        ((BizumBaseActivity) getActivity()).showError(result);
    }

    private void bindMovement(Movement movement) {

        if (movement.getOperationType().equalsIgnoreCase("PAEM") || movement.getOperationType().equalsIgnoreCase("PARE")) {
            TextViewHelper.setAmountText(tvAmountMovement, movement, getResources(), true, true);
        } else {
            TextViewHelper.setAmountText(tvAmountMovement, movement, getResources(), true, true);
        }

        // The heading text is chosen from the operation type by BizumHelper.
        tvAction.setText(BizumHelper.getContactTitle(getContext(), movement.getOperationType()));

        tvConcept.setText(movement.getConcept());

        // The transaction label is a string resource name resolved with getStringByName. Its text
        // and background colours come from the movement's status. An empty label removes the view
        // from the layout with GONE.
        if (!movement.getTransactionLabel().isEmpty()) {
            tvStateMovement.setVisibility(View.VISIBLE);
            tvStateMovement.setText(TextFormatUtils.getStringByName(getContext(), movement.getTransactionLabel()));
            tvStateMovement.setTextColor(
                    ContextCompat.getColor(getContext(), BizumHelper.getTextColor(movement.getStatus()))
            );
            tvStateMovement.setBackgroundColor(
                    ContextCompat.getColor(getContext(), BizumHelper.getBackgroundColor(movement.getStatus()))
            );
        } else {
            tvStateMovement.setVisibility(View.GONE);
        }

        // The avatar is tried only when there is non-empty content. Otherwise the same
        // name-versus-phone rule chooses between the generic icon and initials.
        if (movement.getBizumContent() != null && TextFormatUtils.isNotEmptyOrNull(movement.getBizumContent().getContent())) {
            showAvatar(movement);
        } else {
            // Cuando no hay imagen, se busca al contacto.
            if (NfcUtils.stripSpaces(movement.getName()).equalsIgnoreCase(NfcUtils.stripSpaces(movement.getPhone()))) {
                ivAvatar.setVisibility(View.INVISIBLE);
                ivUserNoBizum.setVisibility(View.VISIBLE);
                tvContact.setVisibility(View.INVISIBLE);
            } else {
                tvContact.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.INVISIBLE);
                ivUserNoBizum.setVisibility(View.INVISIBLE);

                tvContact.setText(TextFormatUtils.getInitials(movement.getName()));
            }
        }

        // Si la descripcion no coincide con el telefono, se muestra la descripcion
        if (!NfcUtils.stripSpaces(movement.getName()).equalsIgnoreCase(NfcUtils.stripSpaces(movement.getPhone()))) {
            tvName.setText(movement.getName());
        } else {
            // Si coinciden, se muestra el telefono formateado
            tvName.setText(TextFormatUtils.formatCode(movement.getPhone()));
        }

        // Date and time are combined into one text by DateUtils.
        tvDate.setText(DateUtils.formatTransactionDate(movement.getDate(), movement.getTime(), getContext()));
        tvRef.setText(movement.getReference());

        // Both actions present shows two buttons, one present shows the single button, and none
        // hides all three. Button labels are resolved from the *ActionKey fields, while clicks
        // send the *Action fields.
        if (TextFormatUtils.isNotEmptyOrNull(movement.getRightAction()) && TextFormatUtils.isNotEmptyOrNull(movement.getLeftAction())) {
            btRight.setVisibility(View.VISIBLE);
            btLeft.setVisibility(View.VISIBLE);
            btSingleAction.setVisibility(View.GONE);

            btLeft.setText(TextFormatUtils.getStringByName(getContext(), movement.getLeftActionKey()));
            btRight.setText(TextFormatUtils.getStringByName(getContext(), movement.getRightActionKey()));

        } else if (TextFormatUtils.isNotEmptyOrNull(movement.getLeftAction())) {
            btRight.setVisibility(View.GONE);
            btLeft.setVisibility(View.GONE);
            btSingleAction.setVisibility(View.VISIBLE);

            btSingleAction.setText(TextFormatUtils.getStringByName(getContext(), movement.getLeftActionKey()));

        } else if (TextFormatUtils.isNotEmptyOrNull(movement.getRightAction())) {
            btRight.setVisibility(View.GONE);
            btLeft.setVisibility(View.GONE);
            btSingleAction.setVisibility(View.VISIBLE);

            btSingleAction.setText(TextFormatUtils.getStringByName(getContext(), movement.getRightActionKey()));

        } else {
            btRight.setVisibility(View.GONE);
            btLeft.setVisibility(View.GONE);
            btSingleAction.setVisibility(View.GONE);
        }
    }

    /**
     * An empty content changes nothing. An unreadable image hides the title, and only a decodable
     * one shows it. ivTransaction's own visibility is never changed, and unlike the avatar, the
     * image is not circle-cropped.
     */
    private void bindTransactionImage(BizumContent bizumContent) {
        if (TextFormatUtils.isNotEmptyOrNull(bizumContent.getContent())) {
            byte[] decodedString = Base64.decode(bizumContent.getContent(), Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            if (bitmap != null) {
                tvImageTitle.setVisibility(View.VISIBLE);

                RequestBuilder<Bitmap> requestBuilder = Glide.with(Objects.requireNonNull(getContext())).asBitmap();
                requestBuilder.load(bitmap);
                requestBuilder.into(ivTransaction);
            } else {
                tvImageTitle.setVisibility(View.GONE);
            }
        }
    }
}
