/*
 * Draws a grey full ring, a coloured arc for the progress and the whole percent in the centre.
 * setProgressInternal stores the value and invalidates, so each change redraws.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as the video is made, with the percent in the middle.
 */
public class FreshDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public FreshDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(12f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(48f);
    }

    /** progress from 0 to 1 */
    public void setProgressInternal(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Insetting by the stroke width keeps the thick ring inside the view's edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(bounds, 0f, 360f, false, paint);
        paint.setColor(0xFFC2185B);
        // The arc starts at the top, -90 degrees, and runs clockwise: a progress of 0.25 sweeps 90
        // degrees.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The percent is truncated, so 0.999 shows 99% and only 1.0 shows 100%.
        canvas.drawText((int) (progress * 100) + "%", getWidth() / 2f, getHeight() / 2f + 16f, paint);
    }
}
