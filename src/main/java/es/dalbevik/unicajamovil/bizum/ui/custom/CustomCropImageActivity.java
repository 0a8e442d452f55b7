/*
 * Crops an image, passed as a Uri in the "intent_key_bizum_uri" extra, to a square capped at 150
 * dp per side, saves it with CropImageHelper and returns the saved Uri to the caller under the
 * same key. onCreate reads the extras and sets up the crop view. The continue button starts an
 * asynchronous crop, and its completion listener calls returnCroppedImage, which sets RESULT_OK
 * when it has a bitmap and RESULT_CANCELED when it does not. The system back, the toolbar back and
 * the cancel button all end through cancelAndFinish with result code 5. The toolbar's right-right
 * button ends with RESULT_CANCELED.
 */
package es.dalbevik.unicajamovil.bizum.ui.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;

import java.util.List;

public class CustomCropImageActivity extends BizumBaseActivity {

    private static final String TAG = CustomCropImageActivity.class.getSimpleName();

    /**
     * The view fields are assigned by CustomCropImageActivity_ViewBinding, and onCreate
     * dereferences them without null checks.
     */
    CropImageView customCropImageView;

    Button btCancelCropBizum;

    Button btContinueCropBizum;

    /**
     * Created in onCreate, so it is null until then; it stores the cropped bitmap and supplies the
     * Uri that is returned.
     */
    CropImageHelper imageSaver;

    /**
     * The largest crop output in pixels, converted from 150 dp. For example, at density 2.0 it is
     * 300, so the result is at most 300x300.
     */
    private int cropSize;

    @Override
    protected int getLayoutId() {
        return R.layout.custom_crop_image_activity;
    }

    @Override
    protected String getScreenName() {
        return "firebase_tag_activity_custom_crop";
    }

    @Override
    public void onBackPressed() {

        cancelAndFinish();

    }

    /**
     * Result code 5 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so the caller gets a
     * separate code for an explicit cancel. The intent carries no extras.
     */
    private void cancelAndFinish() {
        Intent resultIntent = new Intent();

        setResult(5, resultIntent);
        finish();
    }

    @Override
    protected void initViewModels() {

        StatusBarUtils.setStatusBarColor(this, R.color.verdeOscuro, true);

        if (unicajaBancoToolBar != null) {
            unicajaBancoToolBar.setNormalText(getString(R.string.onboarding_crop_avatar_label_toolbar));
            unicajaBancoToolBar.setNormalShowBack(true);
            unicajaBancoToolBar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(this, R.drawable.va_close));
            unicajaBancoToolBar.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.verdeOscuro));
            unicajaBancoToolBar.setNormalForegroundColor(ContextCompat.getColor(this, R.color.white));
            unicajaBancoToolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    cancelAndFinish();
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    // Passing a null bitmap makes returnCroppedImage set RESULT_CANCELED and
                    // finish.
                    returnCroppedImage(null, false);
                }
            });
        }

        showToolbars();
    }

    /**
     * Forwards every result to each fragment currently in the support fragment manager, whatever
     * the request code. Each fragment must therefore ignore request codes that are not its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "l> onActivityResult PayActivity " + "requestCode: " + requestCode + " resultCode: " + resultCode);
        List<Fragment> childFragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : childFragmentList) {
            Log.d(TAG, "l> avisamos al onActivityResult de este fragment: " + fragment.getClass().getSimpleName());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageSaver = new CropImageHelper(this);

        // Converts 150 dp to pixels and rounds to the nearest int, using the current screen
        // density.
        cropSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));

        // Without the Uri extra, the activity finishes at once with RESULT_CANCELED. finish does
        // not return from onCreate, so the button listeners below are still set.
        if (getIntent() != null && getIntent().hasExtra("intent_key_bizum_uri")) {
            Uri imageUri = getIntent().getParcelableExtra("intent_key_bizum_uri");
            // Defaults to false when the extra is absent. The value is captured by the listener
            // and later passed to saveCropBitmap.
            boolean photoIsPublic = getIntent().getBooleanExtra("intent_key_bizum_photo_is_public", false);

            customCropImageView.setImageUriAsync(imageUri);
            customCropImageView.setOnCropImageCompleteListener((view, result) -> returnCroppedImage(result.getBitmap(), photoIsPublic));
            // The 1:1 ratio keeps the crop square, and the next line limits the output to cropSize
            // on each side.
            customCropImageView.setAspectRatio(1, 1);
            customCropImageView.setMaxCropResultSize(cropSize, cropSize);
        } else {
            Log.e(TAG, "l> No tenemos la uri de la imagen para hacer crop.");
            returnCroppedImage(null, false);
        }

        btContinueCropBizum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asynchronous: the bitmap arrives in the completion listener set in onCreate,
                // which then saves it and finishes. That listener is set only when a Uri was
                // supplied.
                customCropImageView.getCroppedImageAsync();
            }
        });

        btCancelCropBizum.setOnClickListener(view -> cancelAndFinish());

    }

    private void returnCroppedImage(Bitmap bitmapCropped, boolean photoIsPublic) {
        Intent resultIntent = new Intent();

        // A null bitmap, either from the toolbar's right-right button or from a missing Uri, skips
        // saving and reports RESULT_CANCELED.
        if (bitmapCropped != null) {
            Uri savedUri = imageSaver.saveCropBitmap(bitmapCropped, photoIsPublic);

            // Colocar uri en el intent
            resultIntent.putExtra("intent_key_bizum_uri", savedUri);

            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }

        // Runs on both branches, so each call ends the activity.
        finish();
    }
}
