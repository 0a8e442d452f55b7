package es.dalbevik.unicajamovil.bizum.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A photo taken with the phone held upright is stored sideways with EXIF orientation 6; the compressed copy is upright. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    @Test
    public void aPortraitShotIsSavedUpright() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the sensor stored it: 60x40, red on the left half (the top of the scene), blue on the right
        Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 30, 40);
        canvas.drawColor(Color.RED);
        File photo = new File(context.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Bitmap saved = BitmapFactory.decodeFile(ImageCompressor.compressImage(context, photo.getAbsolutePath()));
        assertEquals(40, saved.getWidth());
        assertEquals(60, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(20, 10)) > 200 && Color.blue(saved.getPixel(20, 10)) < 60);
        assertTrue(Color.blue(saved.getPixel(20, 50)) > 200 && Color.red(saved.getPixel(20, 50)) < 60);
    }
}
