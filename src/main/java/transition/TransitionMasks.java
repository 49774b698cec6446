/*
 * Builds one ARGB bitmap per call that is opaque black wherever the chosen transition has reached
 * at a step from 0 to STEPS - 1. Every shape grows with the fraction (step + 1) / STEPS, which is
 * 1 at the last step. The block pattern also writes into the static maskGrid, so its result
 * depends on earlier calls until that grid is reset.
 */
package transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The masks of the transitions: at step k (0 to 21) a mask covers more of the frame, and at the
 * last step all of it. Where the mask is opaque the incoming image shows.
 */
public final class TransitionMasks {
    /**
     * Number of steps, and also the rows and columns of the block grid; steps run from 0 to 21.
     */
    public static final int STEPS = 22;
    /** Cells of the block transition that are covered already; the image service resets it per pair. */
    public static int[][] maskGrid = new int[STEPS][STEPS];

    private TransitionMasks() {
    }

    /**
     * The default branch of getMask serves BLOCKS, the only constant without its own case.
     */
    public enum MaskGenerator {
        CIRCLE_IN, WIPE_LEFT, BARS, BLOCKS;

        public Bitmap getMask(int width, int height, int step) {
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF000000);
            // Covered fraction: step 0 gives 1/22, about 0.045; step 10 gives 0.5; step 21 gives
            // 1.
            float part = (step + 1) / (float) STEPS;
            switch (this) {
                case CIRCLE_IN:
                    // At part 1 the radius is half the diagonal, which is the distance from the
                    // centre to each corner, so the last step covers the whole frame.
                    canvas.drawCircle(width / 2f, height / 2f, part * (float) Math.hypot(width, height) / 2f, paint);
                    break;
                case WIPE_LEFT:
                    canvas.drawRect(0, 0, width * part, height, paint);
                    break;
                case BARS:
                    // Eight horizontal bands, each growing downward from its top edge to bar *
                    // part; at part 1 they meet and fill the height.
                    float bar = height / 8f;
                    for (int i = 0; i < 8; i++) {
                        canvas.drawRect(0, i * bar, width, i * bar + bar * part, paint);
                    }
                    break;
                default:
                    // Each cell is covered at its own step, in a scattered order
                    float cellW = width / (float) STEPS, cellH = height / (float) STEPS;
                    for (int y = 0; y < STEPS; y++) {
                        for (int x = 0; x < STEPS; x++) {
                            // Cell (x, y) turns on when (7x + 13y) mod 22 is at most step; for x =
                            // 1, y = 1 that is 20, so it appears at step 20. Since 7 and 22 share
                            // no factor, each row holds exactly one cell for each value 0 to 21,
                            // and step 21 covers every cell.
                            if ((x * 7 + y * 13) % STEPS <= step) {
                                maskGrid[y][x] = 1;
                            }
                            // Drawn from the grid rather than from the test above, so cells set by
                            // earlier calls stay covered even when a lower step is asked for.
                            if (maskGrid[y][x] == 1) {
                                canvas.drawRect(x * cellW, y * cellH, (x + 1) * cellW, (y + 1) * cellH, paint);
                            }
                        }
                    }
            }
            return mask;
        }
    }
}
