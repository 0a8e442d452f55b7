/*
 * Shows a full-screen dialog with a horizontal, center-snapping carousel of predefined avatars
 * between two arrow buttons, plus camera and gallery buttons that lead into a CropImageHelper
 * flow. A camera or gallery tap first checks the needed permission. If it is granted, the intent
 * is dispatched at once; if not, the code either shows a rationale dialog that opens app settings
 * or asks for the permission, and onRequestPermissionsResult resumes the same dispatch on grant.
 * Picked or captured images come back through onActivityResult and go on to the crop activity. The
 * carousel adapter is only built once the right arrow has a measured width, and the arrows'
 * enabled state follows the scroll position.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.CenterSnapHelper;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;
import es.dalbevik.unicajamovil.bizum.helpers.RecyclerScrollUtils;

/**
 * Full-screen dialog that lets the user pick a predefined avatar or capture/select a custom photo.
 */
public class MenuSelectAvatarDialogFragment extends DialogFragment {

    public static final String TAG = MenuSelectAvatarDialogFragment.class.getSimpleName();

    /**
     * Created in onCreate, before onCreateView wires the camera and gallery clicks that call it;
     * onActivityResult asks it for the captured photo URI and for whether camera or gallery mode
     * is active.
     */
    CropImageHelper photoManager;

    Group imagesGroup;
    RecyclerView recyclerView;
    ImageView closeTopButton;
    ImageView closeBottomButton;
    ImageView cameraSelector;
    ImageView gallerySelector;
    ImageButton leftArrow;
    ImageButton rightArrow;
    private MenuSelectAvatarAdapter avatarAdapter;
    /**
     * Only read when configureAdapter builds the adapter, which runs in a task posted after
     * layout, so it must be set before the dialog's view is laid out to reach the adapter.
     */
    private MenuSelectAvatarAdapter.OnAvatarSelectedListener avatarSelectionListener;
    /**
     * Defaults to true and is read on every onResume to choose between the expanded and collapsed
     * layouts.
     */
    private boolean expanded = true;

    /**
     * The setup calls in onCreateView all use these fields, so this must run first.
     */
    private void bindViews(View rootView) {
        imagesGroup = rootView.findViewById(R.id.groupImagesPredeterminates);
        recyclerView = rootView.findViewById(R.id.rvPredeterminateImages);
        closeTopButton = rootView.findViewById(R.id.ivCloseMenuAvatar);
        closeBottomButton = rootView.findViewById(R.id.ivCloseMenuAvatarBottom);
        cameraSelector = rootView.findViewById(R.id.ivCameraSelector);
        gallerySelector = rootView.findViewById(R.id.ivGallerySelector);
        leftArrow = rootView.findViewById(R.id.ibLeftArrow);
        rightArrow = rootView.findViewById(R.id.ibRighttArrow);
    }

    private void scrollLeft() {
        RecyclerScrollUtils.scrollToPreviousItem(recyclerView);
    }

    private void scrollRight() {
       RecyclerScrollUtils.scrollToLastVisible(recyclerView);
    }

    /**
     * With the camera permission already granted, the capture intent is dispatched at once.
     * Without it, when the system says a rationale should be shown, an alert offers to open app
     * settings instead of asking again; otherwise the permission is requested with code 1 and
     * onRequestPermissionsResult dispatches the capture on grant.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Display a dialog with rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setCancelable(true);
                builder.setMessage(getString(R.string.onboarding_user_camera_permissions_msg));
                builder.setPositiveButton(getString(R.string.onboarding_user_camera_permissions_show_settings), (dialogInterface, i) -> {
                    BizumHelper.openAppSettings(getActivity());
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // Register for the permissions.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            photoManager.dispatchTakePhotoIntent();
        }

    }

    /**
     * Follows the same shape as the camera path but uses WRITE_EXTERNAL_STORAGE and code 2. On API
     * 33 (TIRAMISU) and above the first condition is false, so the check is skipped: on API 34,
     * for example, a tap goes straight to dispatchGetPictureGalleryIntent whatever the permission
     * state.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Display a dialog with rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setCancelable(true);
                builder.setMessage(getString(R.string.onboarding_user_camera_permissions_msg));
                builder.setPositiveButton(getString(R.string.onboarding_user_camera_permissions_show_settings), (dialogInterface, i) -> {
                    BizumHelper.openAppSettings(getActivity());
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // Register for the permissions.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            photoManager.dispatchGetPictureGalleryIntent();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "l> onActivityResult MenuSelectAvatarDialogFragment requestCode: " + requestCode + " resultCode: " + resultCode);
        // Code 1 is treated as a camera capture, whose image comes from the URI the helper stored
        // because the data intent is not read; code 2 takes the picked image's URI from data and
        // ignores a null one. Both go to the crop activity.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                photoManager.startCropActivity(photoManager.getCurrentPhotoCameraUri(), false);
            } else if (requestCode == 2) {
                if ((data != null) && (data.getData() != null)) {
                    photoManager.startCropActivity(data.getData(), false);
                }
            }
        } else if(resultCode == 5) {
            // Reached for result code 5: the helper's current mode picks which intent to launch
            // again, and with neither mode set nothing happens. Any other non-OK result is
            // ignored.
            if(photoManager.isCameraMode()) {
                photoManager.dispatchTakePhotoIntent();
            } else if(photoManager.isGalleryMode()) {
                photoManager.dispatchGetPictureGalleryIntent();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply; the helper is built with the host activity.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenAvatarDialogStyle);
        photoManager = new CropImageHelper(getActivity());
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bizum_menu_select_avatar, container, false);

        bindViews(rootView);

        // setupRecycler posts the adapter creation, so the recycler still has no adapter when this
        // returns.
        setupRecycler();
        setupScrollListener();

        closeTopButton.setOnClickListener(v -> dismiss());
        closeBottomButton.setOnClickListener(v -> dismiss());
        cameraSelector.setOnClickListener(v -> requestCameraPermission());
        gallerySelector.setOnClickListener(v -> requestStoragePermission());
        leftArrow.setOnClickListener(v -> scrollLeft());
        rightArrow.setOnClickListener(v -> scrollRight());

        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // These request codes match the ones passed to requestPermissions above. A denial, or the
        // empty arrays of a cancelled request, does nothing and leaves the user on the menu.
        if (requestCode == 1) { // CAMERA
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted.
                photoManager.dispatchTakePhotoIntent();
            }
        } else if (requestCode == 2) { //Gallery
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted.
                photoManager.dispatchGetPictureGalleryIntent();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The layout is applied on every resume, so a setExpanded call takes effect at the next
        // onResume. Collapsed mode hides the carousel with INVISIBLE, which keeps its space in the
        // layout, and swaps the top close button for the bottom one.
        if (expanded) {
            imagesGroup.setVisibility(View.VISIBLE);
            closeTopButton.setVisibility(View.VISIBLE);
            closeBottomButton.setVisibility(View.GONE);
        } else {
            imagesGroup.setVisibility(View.INVISIBLE);
            closeTopButton.setVisibility(View.GONE);
            closeBottomButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is not shown as a dialog. Otherwise the window is
        // stretched to match the screen, given a transparent background and anchored to the top.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * With MULTIPLY, a white tint multiplies each channel by one and leaves the icon as drawn,
     * while the disable color darkens it. A disabled button also stops receiving clicks.
     */
    private void setRightArrowEnabled(boolean enable) {
        rightArrow.setEnabled(enable);
        if (enable) {
            rightArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY); // White Tint
        } else {
            rightArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.arrow_images_disable), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * The layout that stays in effect is the horizontal, non-reversed manager together with a
     * CenterSnapHelper, which settles the nearest item in the middle.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        scheduleAdapterSizing();
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateArrowState(recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void setLeftArrowEnabled(boolean enable) {
        leftArrow.setEnabled(enable);
        if (enable) {
            leftArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY); // White Tint
        } else {
            leftArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.arrow_images_disable), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Sets the listener that is handed to the avatar adapter.
     *
     * @param callback avatar selection listener
     */
    public void setAvatarSelectionListener(MenuSelectAvatarAdapter.OnAvatarSelectedListener callback) {
        this.avatarSelectionListener = callback;
    }

    /**
     * Enables or disables both arrow buttons depending on the current scroll position.
     *
     * @param rv RecyclerView that provides the dataset being scrolled
     */
    private void updateArrowState(RecyclerView rv) {
        // The start check comes first, so when the list is at its start and its end at once, left
        // is disabled and right stays enabled. Scrolled to the last item, isAtStart is false and
        // isAtEnd is true, so right is disabled and left is enabled.
        if (RecyclerScrollUtils.isAtStart(rv)) {
            setLeftArrowEnabled(false);
            setRightArrowEnabled(true);
        } else {
            if (RecyclerScrollUtils.isAtEnd(rv)) {
                setRightArrowEnabled(false);
                setLeftArrowEnabled(true);
            } else {
                setLeftArrowEnabled(true);
                setRightArrowEnabled(true);
            }
        }
    }

    /**
     * Waits for the arrow button to be laid out so that the adapter can be sized considering the arrows.
     */
    private void scheduleAdapterSizing() {
        // The width comes from the default display's metrics, meaning the full screen width in
        // pixels rather than the width of the recycler's parent. The arrow width is read inside a
        // posted runnable because getWidth returns 0 before the first layout pass, and the post
        // queues the read on the UI thread behind that pending layout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        rightArrow.isAttachedToWindow();
        rightArrow.post(() -> configureAdapter(screenWidth, rightArrow.getWidth()));
    }

    /**
     * Adjusts the recycler view width, builds the avatar adapter and attaches it.
     *
     * @param screenWidth    total available width
     * @param arrowMaxLenght width of each directional arrow to compensate on both sides
     */
    private void configureAdapter(int screenWidth, int arrowMaxLenght) {
        // One arrow width is removed for each side. With screenWidth 1080 and an arrow 120 px
        // wide, the recycler becomes 840 px wide and the adapter is built with that same 840.
        int  adapterWidth= screenWidth - arrowMaxLenght - arrowMaxLenght;
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.width = adapterWidth;
        recyclerView.setLayoutParams(params);
        avatarAdapter = new MenuSelectAvatarAdapter(getContext(), adapterWidth, avatarSelectionListener);
        recyclerView.setAdapter(avatarAdapter);
    }

    /**
     * Chooses the layout shown on resume.
     *
     * @param expanded {@code true} shows the predefined images and the top close button;
     *                 {@code false} hides the images and shows the bottom close button
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
