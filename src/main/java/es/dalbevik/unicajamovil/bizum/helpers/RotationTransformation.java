/*
 * Glide bitmap transformation that rotates each image by a fixed number of degrees. Its equality
 * and cache keys are built from that angle, so results rotated by different angles are cached
 * separately.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RotationTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.bumptech.glide.transformations.FillSpace".getBytes(StandardCharsets.UTF_8);
    private float rotationDegrees = 0.0F;

    public RotationTransformation(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();

        matrix.postRotate(rotationDegrees);

        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        return object instanceof RotationTransformation
                && Float.compare(((RotationTransformation) object).rotationDegrees, rotationDegrees) == 0;
    }

    /**
     * All instances share one hash. equals still tells them apart by angle, so equal objects still
     * have equal hashes.
     */
    @Override
    public int hashCode() {
        return "com.bumptech.glide.transformations.FillSpace".hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle is appended as its four big-endian float bytes, so 90 and 180 degrees give
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotationDegrees).array());
    }
}
