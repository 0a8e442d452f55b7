/*
 * Launches the camera, the gallery picker and the crop screen for one bound activity, and writes
 * cropped bitmaps to JPEG files. The camera path first clears old pre-crop files in the app's
 * private pictures folder and creates a fresh temp file there. It then hands the camera a content
 * URI for that file and keeps the URI, so the caller can read the photo when the result arrives.
 * Request codes 1, 2 and 3 identify camera, gallery and crop results in the activity's
 * onActivityResult. The mode flags record which picker was launched last.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import es.dalbevik.unicajamovil.bizum.ui.custom.CustomCropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropImageHelper {

    private static final String TAG = "g";

    /**
     * Every intent is started from this activity and every file is resolved against it, so all
     * results come back to its onActivityResult.
     */
    private Activity activity;

    /**
     * Set only by dispatchTakePhotoIntent. It stays null until a camera launch gets a file, and it
     * keeps the last camera URI when the gallery is launched afterwards.
     */
    private Uri currentPhotoCameraUri;

    /**
     * Both flags are false before any dispatch. After either dispatch method exactly one is true,
     * and they are set even when no app can handle the intent.
     */
    private boolean galleryMode = false;
    private boolean cameraMode = false;

    public CropImageHelper(Activity activity) {

        Log.d(TAG, "l> CropImageUtils activity");
        this.activity = activity;

        Log.d(TAG, "l> activity.getPackageName(): " + activity.getPackageName());
        Log.d(TAG, "l> activity.getClass().getSimpleName(): " + activity.getClass().getSimpleName());
    }

    /**
     * Returns a new empty file named with the prefix, a random suffix and .jpg. The prefix must
     * stay equal to the one deletePreviousFiles matches, otherwise old captures pile up.
     */
    private File createImageFile() throws IOException {
        Log.d(TAG, "l> createImageFile");
        // Create an image file name
        String imageFileName = "JPEG_PRE_CROP_";

        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // Deleting before creating means only the newest capture survives. A crop saved privately
        // by saveCropBitmap sits in this same folder with the same prefix, so it is removed as
        // well.
        deletePreviousFiles(storageDir);

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }

    /**
     * The crop activity reads the source URI and the public flag under these two extra keys. Its
     * result comes back with request code 3.
     */
    public void startCropActivity(Uri sourceUri, boolean isPublic) {
        Intent cropImageIntent = new Intent(activity, CustomCropImageActivity.class);
        cropImageIntent.putExtra("intent_key_bizum_uri", sourceUri);
        cropImageIntent.putExtra("intent_key_bizum_photo_is_public", isPublic);

        activity.startActivityForResult(cropImageIntent, 3);
    }

    public void dispatchTakePhotoIntent() {
        this.galleryMode = false;
        this.cameraMode = true;
        Log.d(TAG, "l> dispatchTakePhotoIntentSavePhoto");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // On IOException photoFile stays null, so no camera is launched and the caller
                // gets no result.
                photoFile = createImageFile();

            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "l> Ha ocurrido un error gestionando la captura de la foto: " + ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                Log.d(TAG, "l> photoFile getAbsolutePath: " + photoFile.getAbsolutePath());

                Log.d(TAG, "l> BuildConfig.APPLICATION_ID + .provider: es.unicajabanco.app.provider");
                // The authority string must match a FileProvider declared for the app, and the
                // file must lie in a path that provider exposes. Otherwise getUriForFile throws
                // IllegalArgumentException.
                currentPhotoCameraUri = FileProvider.getUriForFile(activity,
                        "es.unicajabanco.app.provider",
                        photoFile);

                Log.d(TAG, "l> currentPhotoCameraUri: " + currentPhotoCameraUri);

                // With EXTRA_OUTPUT the camera writes the full-size photo into this URI, so the
                // caller reads the photo from getCurrentPhotoCameraUri rather than from the result
                // intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoCameraUri);

                activity.startActivityForResult(takePictureIntent, 1);

            }
        }
    }

    public Uri getCurrentPhotoCameraUri() {
        Log.d(TAG, "l> getCurrentPhotoCameraUri");
        return currentPhotoCameraUri;
    }

    public boolean isCameraMode() {
        return cameraMode;
    }

    public boolean isGalleryMode() {
        return galleryMode;
    }

    /**
     * The picked image's URI comes back in the result intent under request code 2.
     * currentPhotoCameraUri is left untouched.
     */
    public void dispatchGetPictureGalleryIntent() {
        this.galleryMode = true;
        this.cameraMode = false;
        Log.d(TAG, "l> dispatchGetPictureGalleryIntent");
        Intent pickPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            Log.d(TAG, "l> currentPhotoCameraUri: " + currentPhotoCameraUri);
            activity.startActivityForResult(pickPictureIntent, 2);
        }
    }

    private void deletePreviousFiles(File directory) {
        Log.d(TAG, "l> deletePreviusFiles");
        if (directory != null && directory.isDirectory()
                && directory.listFiles() != null && directory.listFiles().length > 0) {
            Log.d(TAG, "l> Vamos a borrar " + directory.listFiles().length + " ficheros");

            for (File temp : directory.listFiles()) {
                if (temp.getName().contains("JPEG_PRE_CROP_"))
                    temp.delete();
            }
        }
    }

    /**
     * Writes at JPEG quality 100 to a name stamped to the second, so two saves within the same
     * second write to the same file. Public saves go to the shared pictures folder and private
     * ones to the app's own folder.
     */
    public Uri saveCropBitmap(Bitmap bitmapCropped, boolean isPublic) {

        File storageDir = isPublic ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(storageDir, "JPEG_PRE_CROP_" + timeStamp + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmapCropped.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (Exception e) {
            // A write failure is only logged. The URI of the possibly missing or partial file is
            // still returned below.
            Log.e(TAG, "l> Problemas guardando el crop: " + e.getMessage());
        }

        Uri uri = Uri.fromFile(file);

        Log.d(TAG, "l> Uri del crop gurdadado temporalmente para el intent: " + uri);
        Log.d(TAG, "l> Path del crop gurdadado temporalmente para el intent: " + uri.getPath());

        // The scan broadcast lets the media store index a file placed in the shared folder.
        // Private files are not scanned.
        if (isPublic) {
            scanMediaFile(uri);
        }

        return uri;
    }

    private void scanMediaFile(Uri uri) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        activity.sendBroadcast(scanFileIntent);
    }

}
