/*
 * Binds the three crop-screen views by id onto the activity's fields, after the base binding has
 * handled the inherited views. findRequiredViewAsType throws if an id is missing or points to a
 * view of another type, so a layout mismatch fails at binding rather than leaving a null field.
 */
package es.dalbevik.unicajamovil.bizum.ui.custom;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class CustomCropImageActivity_ViewBinding extends BizumBaseActivity_ViewBinding {
    public CustomCropImageActivity_ViewBinding(CustomCropImageActivity target, View source) {
        // The base binding runs first and fills the fields that BizumBaseActivity declares.
        super(target, source);

        target.customCropImageView = Utils.findRequiredViewAsType(source, R.id.customCropImageView, "field 'customCropImageView'", CropImageView.class);
        target.btCancelCropBizum = Utils.findRequiredViewAsType(source, R.id.btCancelCropBizum, "field 'btCancelCropBizum'", Button.class);
        target.btContinueCropBizum = Utils.findRequiredViewAsType(source, R.id.btContinueCropBizum, "field 'btContinueCropBizum'", Button.class);
    }
}
