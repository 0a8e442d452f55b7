/*
 * Shows the user's profile (name, nickname and phone), read from the hosting activity's intent,
 * and lets the user replace the profile picture with a bundled avatar or with a cropped image
 * returned through onActivityResult. initViews fills the views, creates ProfileViewModel,
 * subscribes to its LiveData and calls fetchProfile(true); after the session check, the view model
 * downloads the current image, which decodeAndShowImage draws circle-cropped. A new picture is
 * turned into Base64 JPEG text and passed to setContentParams, and then fetchProfile(false)
 * uploads it. An "OK" code on the upload response shows a success message, and loading, error and
 * session events go to the hosting activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarAdapter;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarDialogFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.ImageCompressor;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public class ProfileFragment extends BizumBaseViewFragment implements MenuSelectAvatarAdapter.OnAvatarSelectedListener {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    private ProfileViewModel viewModel;

    ImageView ivUser;
    TextView tvUserInitials;
    TextView tvName;
    ImageView ivEditImage;
    TextView tvNick;
    TextView tvNickData;
    TextView tvPhone;
    TextView tvPhoneData;
    ImageView ivInfo;

    View vNick;
    View vPhone;

    private com.github.florent37.viewtooltip.ViewTooltip infoTooltip;

    /**
     * Set in onActivityResult for request code 3 when the result code is not 5; onResume reads it
     * to dismiss the avatar dialog and then resets it.
     */
    private boolean photoChanged = false;

    /**
     * A new dialog is built on each edit tap. onAvatarSelected dismisses it, so that callback
     * relies on showAvatarDialog having run first.
     */
    private MenuSelectAvatarDialogFragment avatarDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings_profile;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before observers are attached, and the observers are attached
        // before fetchProfile(true). The true flag makes ProfileViewModel.onResult download the
        // image instead of uploading.
        fillUserData();
        initViewModel();
        observeViewModel();
        viewModel.fetchProfile(true);

        ivEditImage.setOnClickListener(v -> {
            showAvatarDialog();
        });

        ivInfo.setOnClickListener(v -> showInfoTooltip());
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);

        if (this.toolbar != null) {
            this.toolbar.setNormalText(getString(R.string.my_profile_title_toolbar));
            this.toolbar.setNormalShowBack(true);
            this.toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            this.toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            this.toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // The right-hand button closes the whole activity, while back goes through the
            // activity's normal back handling.
            this.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    getActivity().finish();
                }

                @Override
                public void onRightLeftClick() {
                    // Do nothing
                }

                @Override
                public void onBackClick() {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "l> onActivityResult ConfirmDataUserFragment requestCode: " + requestCode + " resultCode: " + resultCode);

        // Only request code 3 is handled. Every other result code, cancellations included, marks
        // photoChanged so the avatar dialog is closed on resume.
        if (requestCode == 3) {

            if (resultCode != 5) {
                photoChanged = true;
            }

            // Only RESULT_OK with the "intent_key_bizum_uri" extra continues. The local preview is
            // drawn first and the upload comes second, so the preview still shows when encoding
            // yields null and no upload happens.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("intent_key_bizum_uri")) {
                Uri uri = data.getParcelableExtra("intent_key_bizum_uri");
                Log.d(TAG, "l> Uri crop: " + uri.toString());
                processCroppedUri(uri);

                loadUserImage(uri);

            } else {
                Log.e(TAG, "l> Cancelado el crop de la imagen.");
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // An open tooltip is closed so it does not stay on screen while the fragment is paused.
        if (infoTooltip != null) {
            infoTooltip.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is closed here, not in onActivityResult, so the dismissal runs once the
        // fragment is resumed.
        if (photoChanged) {
            if (avatarDialog != null) {
                avatarDialog.dismiss();
            }
            photoChanged = false;
        }
    }

    @Override
    public void onAvatarSelected(int resId) {
        avatarDialog.dismiss();
        tvUserInitials.setVisibility(View.GONE);
        ivUser.setVisibility(View.VISIBLE);
        // The chosen avatar is shown at once from the drawable, before any upload, and the
        // initials are hidden.
        Drawable drawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()).getApplicationContext(), resId);
        ivUser.setImageDrawable(drawable);

        // Obtener el nombre del fichero asociado al id del recurso
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.string holds the resource's file path. For example,
        // "res/drawable/avatar_3.png" gives the extension "png" (its last three characters) and
        // the file name "avatar_3".
        getResources().getValue(resId, value, true);

        String extension = value.string.toString().substring(value.string.toString().length() - 3);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The drawable is always re-encoded as JPEG at quality 80, whatever its extension. The
        // bitmap is recycled once its bytes are in the stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        bitmap.recycle();

        // NO_WRAP keeps the Base64 text on one line, with no line breaks.
        String imageBase64 = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.NO_WRAP);

        String fileName = getFileNameWithoutExtension(value.string.toString());

        // The Base64 image, the file name and the extension fill the view model's three content
        // params in that order, and fetchProfile(false) uploads them.
        viewModel.setContentParams(imageBase64, fileName, extension);
        viewModel.fetchProfile(false);
    }

    /**
     * Método para sacar el nombre del fichero sin la extensión.
     *
     * @param filename con extensión.
     * @return nombre sin extensión.
     */
    private String getFileNameWithoutExtension(String filename) {
        // Takes the text between the last '/' and the last '.'. With no '/', lastIndexOf returns
        // -1 and the text starts at index 0; with no '.', the end index is -1 and substring
        // throws.
        return filename.substring(filename.lastIndexOf("/") + 1, filename.lastIndexOf("."));
    }


    private void fillUserData() {
        // The activity must carry this serializable extra under
        // "inten_key_bizum_settings_user_profile". The initials and the full name are set only
        // when the name is non-empty.
        BizumUserQuery profile = (BizumUserQuery) Objects.requireNonNull(getActivity()).getIntent().getSerializableExtra("inten_key_bizum_settings_user_profile");

        if (TextFormatUtils.isNotEmptyOrNull(profile.getName())){

            if (TextFormatUtils.isNotEmptyOrNull(profile.getName())) {
                tvUserInitials.setText(TextFormatUtils.getInitials(profile.getName()));
            }

            if (TextFormatUtils.isNotEmptyOrNull(profile.getName())) {
                if (TextFormatUtils.isNotEmptyOrNull(profile.getSurnames())) {
                    // The name and the surnames are joined with one space, e.g. "A" and "B C" give
                    // "A B C".
                    String result = profile.getName() + " " + profile.getSurnames();
                    tvName.setText(result);
                } else {
                    tvName.setText(profile.getName());
                }
            }
        }

        // Each optional row's label, value and separator are shown or hidden together. The phone
        // row's info icon follows the phone row.
        if (TextFormatUtils.isNotEmptyOrNull(profile.getNickname())) {
            tvNick.setVisibility(View.VISIBLE);
            tvNickData.setVisibility(View.VISIBLE);
            vNick.setVisibility(View.VISIBLE);
            tvNickData.setText(profile.getNickname());
        } else {
            tvNick.setVisibility(View.GONE);
            tvNickData.setVisibility(View.GONE);
            vNick.setVisibility(View.GONE);
        }

        if (TextFormatUtils.isNotEmptyOrNull(profile.getPhone())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhoneData.setVisibility(View.VISIBLE);
            vPhone.setVisibility(View.VISIBLE);
            ivInfo.setVisibility(View.VISIBLE);
            tvPhoneData.setText(profile.getPhone());
        } else {
            tvPhone.setVisibility(View.GONE);
            tvPhoneData.setVisibility(View.GONE);
            vPhone.setVisibility(View.GONE);
            ivInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Observers are bound to the fragment's lifecycle. The casts require the host to be a
     * BizumBaseActivity, and for results a SettingsActivity.
     */
    private void observeViewModel() {
        // Manejar los errores
        viewModel.getErrorData().observe(this, message -> ((BizumBaseActivity) getActivity()).handleError(message));

        // Manejar el spinner de carga
        viewModel.getLoading().observe(this, value -> ((BizumBaseActivity) getActivity()).setLoading(value));

        // Manejar los resultados
        viewModel.getResultData().observe(this, this::sendSettingsError);


        // Manejar los eventos
        viewModel.getEvents().observe(this, event -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), event));

        // Manejar la imagen del usuario
        viewModel.getImageData().observe(this, this::decodeAndShowImage);

        // Manejar el resultado de la actualización de la imagen
        viewModel.getContent().observe(this, content -> {
            // Only a code equal to "OK", ignoring case, shows the success message; a null response
            // or any other code shows nothing here.
            if (content != null && content.getCode() != null && content.getCode().equalsIgnoreCase("OK")) {
                FloatingMessage.show(Objects.requireNonNull(getActivity()),
                        FloatingMessage.MessageType.SUCCESS, getString(R.string.my_profile_label_photo_update_sucessfully));
            }
        });
    }

    private void showAvatarDialog() {

        avatarDialog = new MenuSelectAvatarDialogFragment();
        // The fragment registers itself as the listener, so the chosen resource id comes back
        // through onAvatarSelected.
        avatarDialog.setAvatarSelectionListener(this);

        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
        avatarDialog.show(fragmentTransaction, MenuSelectAvatarDialogFragment.TAG);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(ProfileViewModel.class);
    }

    private void sendSettingsError(ServiceError serviceError) {
        ((SettingsActivity) Objects.requireNonNull(getActivity())).showError(serviceError);
    }

    private void showInfoTooltip() {

        // The tooltip is kept in a field so that onPause can close it; each tap replaces it with a
        // new one.
        infoTooltip = TooltipHelper.showTooltip(this,
                ivInfo,
                TooltipHelper.BOTTOM_POSITION,
                0,
                R.color.white,
                R.color.verdeOscuro,
                getString(R.string.my_profile_tooltip));

        infoTooltip.show();
    }

    private void decodeAndShowImage(BizumContent result) {

        // Null or empty content leaves the initials showing. Otherwise the Base64 text is decoded
        // to a bitmap and loaded, circle-cropped, into ivUser through Glide.
        if (TextFormatUtils.isNotEmptyOrNull(result.getContent())) {
            byte[] imageBytes = android.util.Base64.decode(result.getContent(), android.util.Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            RequestBuilder<Bitmap> request =
                    Glide.with(Objects.requireNonNull(getContext())).asBitmap();
            request.load(decodedImage);
            request.apply(RequestOptions.circleCropTransform());
            request.into(ivUser);

            tvUserInitials.setVisibility(View.GONE);
        }
    }

    private void loadUserImage(Uri selectedImage) {
        // The name and the extension come from the encoded path, e.g. ".../crop_1.jpg" gives
        // "crop_1" and "jpg". If encoding returns null, nothing is sent.
        String fileName = getFileNameWithoutExtension(Objects.requireNonNull(selectedImage.getEncodedPath()));
        String extension = getFileExtension(selectedImage.getEncodedPath());
        String imageBase64 = encodeImageToBase64(selectedImage);
        if (imageBase64 == null) {
            return;
        }

        viewModel.setContentParams(imageBase64, fileName, extension);
        viewModel.fetchProfile(false);
    }

    private String getFileExtension(String fileNameExtension) {
        // Returns everything after the last '.'. With no '.', lastIndexOf gives -1, so the whole
        // string is returned.
        return fileNameExtension.substring(fileNameExtension.lastIndexOf(".") + 1, fileNameExtension.length());
    }

    private String encodeImageToBase64(Uri uri) {
        // The image goes through ImageCompressor to a file path, is decoded, and is re-encoded as
        // JPEG at quality 10. A file that cannot be decoded gives null.
        String filePath = ImageCompressor.compressImage(getContext(), uri.getPath());
        Bitmap bm = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
        if (bm == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        bm.recycle();

        return android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.NO_WRAP);
    }

    private void processCroppedUri(Uri uri) {
        // Preview only: Glide loads the cropped uri circle-cropped into ivUser, and the upload
        // happens separately in loadUserImage.
        tvUserInitials.setVisibility(View.GONE);
        ivUser.setVisibility(View.VISIBLE);
        RequestBuilder<Bitmap> request = Glide.with(Objects.requireNonNull(getContext())).asBitmap();
        request.load(uri);
        request.apply(RequestOptions.circleCropTransform());
        request.into(ivUser);
    }
}
