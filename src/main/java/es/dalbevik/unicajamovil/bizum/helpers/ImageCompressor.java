/*
 * Shrinks an image file to fit within 800 by 600 pixels while keeping its aspect ratio, applies
 * its EXIF rotation, and writes it as a JPEG in an app folder on external storage. compressImage
 * first decodes only the bounds, then picks a subsampling factor so the full decode stays near the
 * target size. It then draws the decoded bitmap, scaled, onto a bitmap of the exact target size.
 * encodeToBase64 re-encodes that output file as a Base64 string. Null is returned when a bitmap
 * cannot be allocated.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * Height and width limits. Their ratio, 800/600 ≈ 1.333, decides whether an image is limited
     * by its height or by its width.
     */
    private static final float maxHeight = 600.0f;
    private static final float maxWidth = 800.0f;

    public static String compressImage(Context context, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so large photos can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        float actualHeight = options.outHeight;
        float actualWidth = options.outWidth;

        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Example: a 3000x4000 portrait has ratio 0.75, below 1.333, so it is height-limited. The
        // scale 600/4000 = 0.15 gives a 450x600 target. An image already within both limits keeps
        // its size, and one with exactly the limit ratio becomes 800x600.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // For the 3000x4000 example with a 450x600 target this returns 7, so the decoder reads a
        // reduced image instead of all 12 million pixels.
        options.inSampleSize = calculateInSampleSize(options, (int)actualWidth, (int)actualHeight);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        Bitmap bmp = null;
        try {
            // This second decode overwrites options.outWidth and outHeight with the subsampled
            // size, which the scale ratios below rely on.
            bmp = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }

        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap((int)actualWidth, (int)actualHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            return null;
        }

        // These ratios stretch the subsampled bitmap to exactly the target size. Scaling around
        // the centre, with the bitmap drawn centred on that point, makes it cover the whole
        // canvas.
        float ratioX = (int)actualWidth / (float) options.outWidth;
        float ratioY = (int)actualHeight / (float) options.outHeight;
        float middleX = (int)actualWidth / 2.0f;
        float middleY = (int)actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // The decoded source is no longer needed once it has been drawn, so its memory is released
        // before the rotated copy is made.
        bmp.recycle();

        ExifInterface exif;

        try {
            exif = new ExifInterface(imagePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degree rotations. Any other
            // value, including a missing tag read as 0, leaves the matrix as the identity.
            switch (orientation) {
                case 6:
                    matrix.postRotate(90f);
                    break;
                case 3:
                    matrix.postRotate(180f);
                    break;
                case 8:
                    matrix.postRotate(270f);
                    break;
            }

            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException exception) {
            // If the EXIF data cannot be read, the unrotated bitmap is still written.
            exception.printStackTrace();
        }

        String filePath = buildCompressedFilePath(context);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } catch (FileNotFoundException exception) {
            // A failed open is only logged and the path is still returned. Callers must therefore
            // check that the file exists or decodes, as encodeToBase64 does.
            exception.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        return filePath;
    }

    /**
     * Starts from the rounded smaller of the height and width ratios, then raises the factor until
     * the subsampled pixel count is at most twice the requested count. Example for 3000x4000
     * against 450x600: both ratios round 6.67 to 7. 12,000,000/49 ≈ 244,898 is below the cap
     * 450*600*2 = 540,000, so 7 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int initialHeight = options.outHeight;
        final int initialWidth = options.outWidth;
        int inSampleSize = 1;

        if (initialHeight > reqHeight || initialWidth > reqWidth) {
            final int halfHeight = Math.round((float) initialHeight / (float) reqHeight);
            final int halfWidth = Math.round((float) initialWidth / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }

        final float totalPixels = initialWidth * initialHeight;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Builds a path under Android/data/<package>/Files/Compressed on external storage, creating
     * the folders if needed. The file is named with the current time in milliseconds.
     */
    private static String buildCompressedFilePath(Context context) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() +
                    "/Android/data/" + context.getApplicationContext().getPackageName() + "/Files/Compressed");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        String mImageName = "IMG_" + Long.toString(System.currentTimeMillis() ) + ".jpg";

        return (mediaStorageDir.getAbsolutePath() + "/" + mImageName);
    }

    /**
     * uri.getPath() is treated as a file path, so this expects a file URI such as one from
     * Uri.fromFile. The compressed file is decoded again and encoded at JPEG quality 10 into a
     * single-line Base64 string. Null means compression or decoding failed.
     */
    public static String encodeToBase64(Uri uri, Context context) {
        String compressedFile = compressImage(context, uri.getPath());

        Bitmap imageBitmap = compressedFile == null ? null : BitmapFactory.decodeFile(compressedFile, new BitmapFactory.Options());
        if (imageBitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        imageBitmap.recycle();

        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
