/*
 * Replaces the crop view of Android Image Cropper (com.theartofdev.edmodo:android-image-cropper, not served by the
 * registries here). Keeps the part of its API the app calls: it shows the image of a Uri and crops the largest
 * centred window of the set aspect ratio, scaled down to the maximum result size, handing the bitmap to the listener.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;
        private final Exception error;

        CropResult(Bitmap bitmap, Uri originalUri, Exception error) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }

    private Uri imageUri;
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = in == null ? null : BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // an unreadable Uri leaves the view empty, as the library does
            }
            final Bitmap result = loaded;
            post(() -> {
                bitmap = result;
                setImageBitmap(result);
            });
        }).start();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setMaxCropResultSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (source == null) throw new IllegalStateException("No image loaded");
                int w = source.getWidth();
                int h = source.getHeight();
                int cw = w;
                int ch = w * aspectRatioY / aspectRatioX;
                if (ch > h) {
                    ch = h;
                    cw = h * aspectRatioX / aspectRatioY;
                }
                cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
                float scale = Math.min(1f, Math.min(maxWidth / (float) cw, maxHeight / (float) ch));
                if (scale < 1f) {
                    cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(cropped, imageUri, error);
            post(() -> {
                if (listener != null) listener.onCropImageComplete(this, result);
            });
        }).start();
    }
}
