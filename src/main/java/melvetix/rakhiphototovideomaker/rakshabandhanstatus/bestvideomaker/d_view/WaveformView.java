/*
 * Maps between pixels, seconds and frames at the current zoom and paints one vertical line per
 * visible column. setSoundFile must run first: it records the rate, frame size and gain range,
 * works out each zoom level's width and sets isInitialized. Until then onDraw only calls
 * waveformDraw. offset is the first pixel shown, and the selection and playback position are
 * compared with offset + x.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.audio.MusicLoader;

/**
 * Draws a sound file's frame gains, one column a pixel, with the selection highlighted and the
 * playback position. Positions are pixels at the current zoom level: level 0 is a frame a pixel,
 * each further level halves that.
 */
public class WaveformView extends View {
    public interface Listener {
        void waveformTouchStart(float x);

        void waveformDrag(float x);

        void waveformTouchEnd();

        void waveformFling(float x);

        void waveformDraw();
    }

    public double[] zoomFactorsByZoomLevel = {1.0, 0.5, 0.25, 0.125};
    public int[] lengthsByZoomLevel;
    public int zoomLevel;
    public int sampleRate;
    public int samplesPerFrame;
    public int selectionStart;
    public int selectionEnd;
    public int offset;
    public boolean isInitialized;

    private MusicLoader soundFile;
    private int minGain;
    private int maxGain;
    private int playbackPos = -1;
    private float density = 1f;
    private Listener listener;
    private final Paint paint = new Paint();
    private final GestureDetector gestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                listener.waveformFling(vx);
                return true;
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Takes the file's frames; the zoom level is the closest one at which the whole file fits. */
    public void setSoundFile(MusicLoader soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        // Starting from 255 and 0, the loop ends with the lowest and highest gain over the file's
        // frames.
        minGain = 255;
        maxGain = 0;
        for (int i = 0; i < soundFile.getNumFrames(); i++) {
            minGain = Math.min(minGain, gains[i]);
            maxGain = Math.max(maxGain, gains[i]);
        }
        lengthsByZoomLevel = new int[zoomFactorsByZoomLevel.length];
        zoomLevel = zoomFactorsByZoomLevel.length - 1;
        // Walks from the most zoomed-out level down and keeps the last one that fits the measured
        // width. 4000 frames on 1080 px give widths 4000, 2000, 1000 and 500, so level 2. If none
        // fits, as with an unmeasured width of 0, level 3 stays.
        for (int i = zoomLevel; i >= 0; i--) {
            lengthsByZoomLevel[i] = (int) (soundFile.getNumFrames() * zoomFactorsByZoomLevel[i]);
            if (lengthsByZoomLevel[i] <= getMeasuredWidth()) {
                zoomLevel = i;
            }
        }
        isInitialized = true;
    }

    /** Screen density, for the width of the playback line. */
    public void applyDensity(float density) {
        this.density = density;
    }

    public double pixelsToSeconds(int pixels) {
        // With 1024 samples a frame at 44100 Hz, 100 px is 2.32 s at level 0 and 4.64 s at level
        // 1.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactorsByZoomLevel[zoomLevel]);
    }

    public int pixelsToMillisecs(int pixels) {
        // Adding 0.5 before the cast rounds: 2.322 s gives 2322 ms.
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // The inverse of pixelsToSeconds, rounded to the nearest pixel: 2.322 s at level 0 gives
        // 100 px again.
        return (int) (zoomFactorsByZoomLevel[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToFrames(double seconds) {
        // Works like secondsToPixels at level 0, whatever the current zoom.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    /** The playback position in pixels, -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling consumes its up event here, so waveformTouchEnd is skipped and the listener gets
        // waveformFling with the x velocity instead.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformDrag(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInitialized) {
            int center = getMeasuredHeight() / 2;
            int[] gains = soundFile.getFrameGains();
            double factor = zoomFactorsByZoomLevel[zoomLevel];
            // Columns stop at the view's width or at the end of the zoomed length, whichever comes
            // first.
            for (int x = 0; x < getMeasuredWidth() && offset + x < lengthsByZoomLevel[zoomLevel]; x++) {
                int pos = offset + x;
                // A gain step is 1.5 dB, so the column's height is the frame's level in dB.
                int height = (gains[(int) (pos / factor)] - minGain + 1) * center / (maxGain - minGain + 1);
                // The playback column is a full-height white line twice the density wide; columns
                // from selectionStart up to but not including selectionEnd are blue, and the rest
                // are grey.
                paint.setStrokeWidth(pos == playbackPos ? 2 * density : 1f);
                paint.setColor(pos == playbackPos ? Color.WHITE
                        : pos >= selectionStart && pos < selectionEnd ? Color.rgb(80, 160, 255) : Color.GRAY);
                canvas.drawLine(x, pos == playbackPos ? 0 : center - height, x,
                        pos == playbackPos ? getMeasuredHeight() : center + height, paint);
            }
        }
        if (listener != null) {
            listener.waveformDraw();
        }
    }
}
