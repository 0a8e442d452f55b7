package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarDialogFragment;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

/**
 * Vista donde añadir concepto, imagen y cuenta desde la que quiere cargar la operación
 * si la operación es en la propia entidad o contra otro proveedor
 */

public class FormSentMoneyConceptAccountFragment extends BizumBaseViewFragment implements View.OnClickListener {
    public static final String TAG = FormSentMoneyConceptAccountFragment.class.getSimpleName();

    TextView tvConceptCounterBizum;
    EditText etConceptBizum;
    EditText etChargeInAccountBizum;
    ImageView ivAddImage;
    TextView tvAddImage;
    ImageView ivImageAdded;
    ImageView ivQuitImageAdded;
    AppCompatButton btContinueBizum;

    private FormSentMoneyViewModel viewModel;
    private MenuSelectAvatarDialogFragment dialog;
    /**
     * Set when a crop result arrives with any code but 5, so the next onResume closes the image
     * dialog.
     */
    private boolean returnedFromCrop = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_form_sent_money_concept_account;
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Método para inicializar los views
     *
     * @param inflater           Muestra la vista inflada
     * @param container          Contenedor de la vista
     * @param savedInstanceState instancia guardada previa de la actividad o null
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new CropImageHelper(getActivity());
        // The view model must exist before observeViewModel and the text watcher use it.
        createViewModel();
        observeViewModel();

        ivQuitImageAdded.setOnClickListener(this);
        ivAddImage.setOnClickListener(this);
        tvAddImage.setOnClickListener(this);

        etConceptBizum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Leading and trailing spaces never reach the view model.
                viewModel.setMessage(editable.toString().trim());
            }
        });

    }

    /**
     * Método para observar los cambios en el viewModel y actualizar la interfaz acordemente
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getResultData().observe(this, error -> ((BizumBaseActivity) getActivity()).showError(error));
        viewModel.getState().observe(this, sessionResult -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), sessionResult));
        viewModel.getConceptMessage().observe(this, content -> {
            // Shows the length against the 140 limit, e.g. "25/140". Above 140 the continue button
            // is disabled; exactly 140 is still allowed.
            tvConceptCounterBizum.setText(String.format("%1$s/%2$s", content.length(), 140));

            if (content.length() > 140)
                btContinueBizum.setEnabled(false);
            else
                btContinueBizum.setEnabled(true);
        });
        viewModel.getImageUri().observe(this, content -> {
                    // A null Uri, or one with a null or empty path, restores the add-image layout.
                    // This is how ivQuitImageAdded clears the preview.
                    if (content != null && content.getPath() != null && !content.getPath().isEmpty()) {
                        showImage();
                        loadImage(content);
                    } else {
                        showAddImage();
                    }
                }
        );
    }

    /**
     * método para abrir un dialogo y añadir una imagen al concepto de la operación
     */
    private void openImageDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        dialog = new MenuSelectAvatarDialogFragment();
        dialog.setExpanded(false);
        dialog.show(ft, MenuSelectAvatarDialogFragment.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddImage:
            case R.id.tvAddImage:
                openImageDialog();
                break;
            case R.id.ivQuitImageAdded:
                // The cast only selects which setImageUri overload receives null.
                viewModel.setImageUri((Uri) null);
                break;
        }
    }


    /**
     * método para cargar una imagen de tipo Uri en un ImageView
     *
     * @param imageUri Uri con la ruta de la imagen a cargar en el ImageView
     */
    private void loadImage(Uri imageUri) {
        RequestOptions request = new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCorners(16)});
        RequestBuilder<Bitmap> bitmapRequest;

        bitmapRequest = Glide.with(getContext()).asBitmap();
        bitmapRequest.load(imageUri);
        bitmapRequest.apply(request);
        bitmapRequest.into(ivImageAdded);
    }

    /**
     * inicializa el ViewModel para este layout, que controla los datos y las acciones en el
     */
    private void createViewModel() {
        AppViewModelFactory factory = ViewModelFactory.create(this.getContext());
        viewModel = ViewModelProviders.of(this, factory).get(FormSentMoneyViewModel.class);
    }

    /**
     * cuando se quiere quitar la imagen, le devuelve el aspecto inicial en la view
     */
    private void showAddImage() {
        tvAddImage.setVisibility(View.VISIBLE);
        ivAddImage.setVisibility(View.VISIBLE);
        ivQuitImageAdded.setVisibility(View.GONE);
        ivImageAdded.setVisibility(View.GONE);
    }

    /**
     * cuando se seleccione camara o galeria se le cambia el aspecto en la view para añadir la foto
     */
    private void showImage() {
        tvAddImage.setVisibility(View.GONE);
        ivAddImage.setVisibility(View.GONE);
        ivQuitImageAdded.setVisibility(View.VISIBLE);
        ivImageAdded.setVisibility(View.VISIBLE);
    }

    /**
     * Recoge el resultado del recorte de la imagen, incluido el caso en que se ha cancelado
     *
     * @param requestCode Codigo de solicitud
     * @param resultCode  Código de resultado, indicará si se ha cancelado o no
     * @param data        datos de reultado que devuelve una Uri con la imagen recortada
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "l> onActivityResult FormSentMoneyConceptAccountFragment requestCode: " + requestCode + " resultCode: " + resultCode);
        // Only request code 3 is handled. Any result code but 5 counts as a return from cropping.
        // Only RESULT_OK with the "intent_key_bizum_uri" extra updates the image.
        if (requestCode == 3) {
            if (resultCode != 5) returnedFromCrop = true;
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("intent_key_bizum_uri")) {
                Uri imageUri = data.getParcelableExtra("intent_key_bizum_uri");
                Log.d(TAG, "l> Uri crop: " + imageUri.toString());
                viewModel.setImageUri(imageUri);
            } else {
                Log.e(TAG, "l> Cancelado el crop de la imagen.");
            }
        }
    }

    /**
     * Cierra el diálogo de selección de imagen al volver del recorte.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared, so later resumes leave the dialog alone.
        if (returnedFromCrop) {
            if (dialog == null) {
                dialog = (MenuSelectAvatarDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MenuSelectAvatarDialogFragment.TAG);
            }
            if (dialog != null) dialog.dismiss();
            returnedFromCrop = false;
        }
    }

}
