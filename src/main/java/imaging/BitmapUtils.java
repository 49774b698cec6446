/*
 * Static helpers: loadBitmap decodes a picked image at reduced size, and scaleBitmap or
 * combineBitmaps turn a bitmap into one of an exact frame size.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Loads the picked images and fits them into the video's frame size.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Decodes an image file, halving it while it is more than twice 1440 pixels wide or high. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > 2880 || options.outHeight / options.inSampleSize > 2880) {
            // Example: 6000 x 4000 needs inSampleSize 4, since 3000 is still above 2880; it
            // decodes as 1500 x 1000.
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap stretched to exactly width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept; filtering is on for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A width x height bitmap: the background colour, then the background bitmap stretched over
     * it, then the image fitted (times scale) in the middle.
     */
    public static Bitmap combineBitmaps(Bitmap image, Bitmap background, int width, int height, float scale, int backgroundColor) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), paint);
        // Example: a 1500 x 1000 image on 1080 x 1920 at scale 1 fits by min(0.72, 1.92) and is
        // drawn 1080 x 720 from y = 600; a scale above 1 spills past the edges and is clipped.
        float fit = Math.min(width / (float) image.getWidth(), height / (float) image.getHeight()) * scale;
        float w = image.getWidth() * fit, h = image.getHeight() * fit;
        canvas.drawBitmap(image, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        return result;
    }
}
