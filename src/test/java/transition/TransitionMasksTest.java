/*
 * Checks every TransitionMasks generator on an 88 × 352 mask. Over steps 0 to 21, the covered
 * pixel count must strictly grow, and at the last step it must equal all 88 × 352 = 30976 pixels.
 */
package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionMasksTest {

    private static int covered(Bitmap mask) {
        int[] pixels = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // A pixel counts as covered when its alpha byte, the top 8 bits, is above zero.
            if ((pixel >>> 24) > 0) count++;
        }
        return count;
    }

    @Test
    public void coverageGrowsWithEachStepUntilFull() {
        for (TransitionMasks.MaskGenerator generator : TransitionMasks.MaskGenerator.values()) {
            // The generators share the static maskGrid, so it is replaced with a fresh 22 × 22
            // grid before each one.
            TransitionMasks.maskGrid = new int[22][22];
            int previous = 0;
            for (int step = 0; step < 22; step++) {
                int now = covered(generator.getMask(88, 352, step));
                assertTrue(generator + " step " + step, now > previous);
                previous = now;
            }
            assertEquals(generator.toString(), 88 * 352, previous);
        }
    }
}
