/*
 * Turns raw input into listener calls. Touch down, move and up become touch start, drag and end,
 * carrying the finger's screen x. Focus gain becomes markerFocus, and the left, right and centre
 * keys become nudge, move and enter calls. Every draw and every key release is reported too. The
 * listener must be set before the view is touched, focused, drawn or sent keys.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A start or end marker on the waveform. It is dragged by touch (screen x positions) and moved by
 * the left and right keys, faster the longer a key is held; its listener does the moving.
 */
public class MarkerView extends ImageView {
    public interface Listener {
        void markerTouchStart(MarkerView marker, float pos);

        void markerDragged(MarkerView marker, float pos);

        void markerTouchEnd(MarkerView marker);

        void markerFocus(MarkerView marker);

        /** Right key: dx pixels to the right. */
        void markerMoved(MarkerView marker, int dx);

        /** Left key: dx pixels to the left. */
        void markerNudged(MarkerView marker, int dx);

        void markerEnter(MarkerView marker);

        void markerKeyUp();

        void markerDraw();
    }

    private Listener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When the view can take focus, this makes onFocusChanged report markerFocus
                // before markerTouchStart.
                requestFocus();
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerDragged(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.markerTouchEnd(this);
                break;
        }
        // Claiming every event keeps the whole gesture, up to the release, coming to this view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            listener.markerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The listener is told after the image has been drawn, on every redraw.
        listener.markerDraw();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The step grows with key repeats: the first press moves 1 pixel, the fifth repeat 6.
        int velocity = 1 + event.getRepeatCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                listener.markerNudged(this, velocity);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                listener.markerMoved(this, velocity);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                listener.markerEnter(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        listener.markerKeyUp();
        return super.onKeyUp(keyCode, event);
    }
}
