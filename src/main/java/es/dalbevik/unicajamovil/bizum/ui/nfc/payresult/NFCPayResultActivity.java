/*
 * Shows the result of a card payment passed in the launching intent and offers two follow-up
 * actions: sharing a text receipt and taking a photo. onCreate first builds the photo helper and
 * the view model, subscribes to the view model's error, loading and result streams, and wires the
 * click listener. Then, if the intent extra holds a CardPaymentInfo, it stores it in the view
 * model and copies its fields into the views. Taps go through onClick. The photo path passes
 * through the camera permission check, onRequestPermissionsResult and onActivityResult, which
 * hands the captured or picked image to the crop step of CropImageHelper.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.payresult;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.card.model.CardPaymentInfo;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;

import java.io.Serializable;

public class NFCPayResultActivity extends BizumBaseActivity implements View.OnClickListener {

    /**
     * Class simple name, used both as the log tag and as the screen name returned by
     * getScreenName.
     */
    private static final String TAG = NFCPayResultActivity.class.getSimpleName();

    /**
     * Holds the payment shown on screen, so shareReceipt reads it from here rather than from the
     * intent.
     */
    private PayResultViewModel viewModel;

    /**
     * Assigned by NFCPayResultActivity_ViewBinding, which lives in the same package and writes
     * these package-private fields directly.
     */
    ImageView ivClose;
    TextView tvAmount;
    TextView tvLabelActivityData;
    TextView tvLabelStoreNameData;
    TextView tvLabelAmountData;
    TextView tvLabelDateHourData;
    TextView tvLabelConceptData;
    ImageView ivShareReceipt;
    TextView tvShareReceipt;
    ImageView ivTakePhoto;
    TextView tvTakePhoto;

    /**
     * Created in onCreate and used by the take-photo flow and both result callbacks, which also
     * ask it whether camera or gallery mode is active.
     */
    private CropImageHelper photoHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_pay_result;
    }

    @Override
    protected void initViewModels() {
        // Colors the status bar and hides the base toolbar; the null check lets this run when the
        // base class supplies no toolbar.
        StatusBarUtils.setStatusBarColor(this, R.color.verdeUnicaja, true);
        if (null != unicajaBancoToolBar){
            unicajaBancoToolBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the view model must exist before observers are registered and before
        // setPayModel is called below, and bindClickListeners dereferences the bound view fields,
        // so they must already be assigned.
        photoHelper = new CropImageHelper(this);

        initViewModel();
        observeViewModel();
        bindClickListeners();

        // Without the extra, or with a value of another type, nothing is stored or shown, and the
        // views keep their layout defaults.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("intent_key_nfc_pay_model"))) {
            Serializable serializable  = getIntent().getExtras().getSerializable("intent_key_nfc_pay_model");
            if (serializable instanceof CardPaymentInfo) {
                CardPaymentInfo payModel = (CardPaymentInfo) serializable;
                viewModel.setPayModel(payModel);

                showPayResult(payModel);
            }
        }
    }

    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        ivShareReceipt.setOnClickListener(this);
        tvShareReceipt.setOnClickListener(this);
        ivTakePhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
    }

    private void observeViewModel() {
        // Errors go to handleError, loading toggles setLoading, and result data is passed to
        // showError; all three are inherited from the base activity.
        viewModel.getErrorData().observe(this, this::handleError);
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getResultData().observe(this, this::showError);
    }

    public void initViewModel() {
        // Obtained through the app-wide factory and scoped to this activity, so the stored payment
        // is kept across configuration changes such as rotation.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getApplicationContext())).get(PayResultViewModel.class);
    }

    private void shareReceipt() {
        CardPaymentInfo payModel = viewModel.getPayModel();
        String subjectMessage  = getString(R.string.nfc_message_share_subject);
        // Each field that is null or empty becomes an empty string, so the receipt gets a blank
        // slot instead of the text null; for example, a null merchant and an amount of 12,50 fill
        // the template with an empty string and 12,50.
        String paymentReceipt = String.format(
                getString(R.string.nfc_message_share_body_android),
                ((payModel.getMerchant() != null) && !payModel.getMerchant().isEmpty()) ? payModel.getMerchant(): "" ,
                ((payModel.getAmount() != null) && !payModel.getAmount().isEmpty()) ? payModel.getAmount(): "",
                ((payModel.getDateTime() != null) && !payModel.getDateTime().isEmpty()) ? payModel.getDateTime(): "");

        // Intent para compartir el recibo como texto
        Intent sharingIntent = new Intent();
        // Plain-text ACTION_SEND wrapped in a system chooser with no title, so the user picks the
        // target app each time.
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, paymentReceipt); // Esto indica que estamos compartiendo un texto
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subjectMessage);
        sharingIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sharingIntent, null);
        startActivity(shareIntent);
    }

    private void takePhoto() {
        String cameraPermission = Manifest.permission.CAMERA;
        int permissions;
        permissions = ContextCompat.checkSelfPermission(this, cameraPermission);
        // There are three paths. If the permission is granted, the camera opens at once. After a
        // previous denial, a dialog offers to open the app settings. Otherwise the system prompt
        // is shown with request code 1, which onRequestPermissionsResult answers.
        if (permissions != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermission)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.onboarding_user_camera_permissions_msg));
                builder.setPositiveButton(getString(R.string.onboarding_user_camera_permissions_show_settings),
                        (dialog, which) -> BizumHelper.openAppSettings(NFCPayResultActivity.this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                final String[] permissionsForRequestCamera = new String[]{cameraPermission};
                ActivityCompat.requestPermissions(this, permissionsForRequestCamera, 1);
            }
        } else {
            photoHelper.dispatchTakePhotoIntent();
        }
    }

    private void showPayResult(CardPaymentInfo payModel) {

        // The amount appears twice, in the header and in the detail list; a null getter leaves its
        // TextView empty, since setText treats null as empty text.
        tvAmount.setText(payModel.getAmount());
        tvLabelActivityData.setText(payModel.getActivity());
        tvLabelStoreNameData.setText(payModel.getMerchant());
        tvLabelAmountData.setText(payModel.getAmount());
        tvLabelDateHourData.setText(payModel.getDateTime());
        tvLabelConceptData.setText(payModel.getConcept());

    }

    // Callback del intent para obtener la foto tomada o seleccionada de GALERIA
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "l> onActivityResult MenuSelectAvatarDialogFragment requestCode: " + requestCode +
                " resultCode: " + resultCode);

        // Request code 1 is the camera capture, whose image sits at the helper's stored Uri, while
        // 2 carries the picked image in data.getData(); both go to the crop screen, and any other
        // code with RESULT_OK is ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            // Si la foto es tomada desde la camara, se debe solicitar el Intent Crop
            if (requestCode == 1) {
                photoHelper.startCropActivity(photoHelper.getCurrentPhotoCameraUri(), true);
            } else if (requestCode == 2) {
                if ((data != null) && (data.getData() != null)) {
                    photoHelper.startCropActivity(data.getData(), true);
                }
            }
        }
        else if (resultCode == 5) {
            // Se vuelve a lanzar la obtención de la imagen según el modo activo
            if (photoHelper.isCameraMode()) {
                photoHelper.dispatchTakePhotoIntent();
            }
            else if (photoHelper.isGalleryMode()) {
                photoHelper.dispatchGetPictureGalleryIntent();
            }
        }
    }

    // Abre la camara si se ha concedido el permiso solicitado
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; an empty grantResults, which the platform returns when
        // the request is interrupted, is ignored, and a denial leaves the screen as it was.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.dispatchTakePhotoIntent();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The image and the label of each action share a case, so either one starts the same flow;
        // unknown ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ivClose:
                onBackPressed();
                break;
            case R.id.ivTakePhoto:
            case R.id.tvTakePhoto:
                Log.d(TAG, "l> vamos a tomar una foto");
                takePhoto();
                break;
            case R.id.ivShareReceipt:
            case R.id.tvShareReceipt:
                Log.d(TAG, "l> vamos a compartir recibo");
                shareReceipt();
                break;
            default:
                break;
        }
    }
}
