/*
 * Moves the last child by offset times range, where range is this layout's height minus the drag
 * view's. Touches that start on the drag view are taken from the children, either at once or after
 * they pass the touch slop, and then set the offset directly. slideTo runs all settling through
 * one ValueAnimator.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the screen's content (first child) and a panel (last child) that slides up over it. Folded,
 * only the panel's drag view shows at the bottom. A tap on the drag view opens or folds the panel,
 * and dragging it moves the panel with the finger. The offset given to the listener is 0 when open
 * and 1 when folded.
 */
public class VerticalSlidingPanel extends FrameLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    private View dragView;
    private PanelSlideListener listener;
    /** When false, touches on the drag view only move the panel and never reach its own views. */
    private boolean dragViewTouchEvents;
    private boolean expanded;
    /**
     * Starts at 1, folded, and setOffset always clamps it to 0..1.
     */
    private float offset = 1f;
    private float downY, downOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableDragViewTouchEvents(boolean enable) {
        dragViewTouchEvents = enable;
    }

    public void setDragView(View view) {
        dragView = view;
        view.setOnClickListener(v -> slideTo(!expanded));
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        slideTo(false);
    }

    private View panel() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the folded panel is moved down: all but its drag view. */
    private float range() {
        // A 1000 px layout with a 120 px drag view gives a range of 880 px; the floor of 1 keeps
        // the drag division below from dividing by zero.
        return Math.max(1, getHeight() - dragView.getHeight());
    }

    private void setOffset(float value) {
        offset = Math.max(0f, Math.min(1f, value));
        // Half open, offset 0.5, moves the panel down 440 px in that example.
        panel().setTranslationY(offset * range());
        if (listener != null) listener.onPanelSlide(panel(), offset);
    }

    private void slideTo(boolean expand) {
        expanded = expand;
        if (animator != null) animator.cancel();
        // The new animation starts from wherever the old one left the offset, so only one
        // animation drives it.
        animator = ValueAnimator.ofFloat(offset, expand ? 0f : 1f);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Only the current animator reports, using expanded as the latest slideTo set it.
                if (listener == null || animation != animator) return;
                if (expanded) listener.onPanelExpanded(panel());
                else listener.onPanelCollapsed(panel());
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        panel().setTranslationY(offset * range());
    }

    private boolean onDragView(float y) {
        int[] mine = new int[2], its = new int[2];
        getLocationInWindow(mine);
        dragView.getLocationInWindow(its);
        // The two window positions turn y from this layout's frame into the drag view's: with this
        // layout at 100, the drag view at 980 and y at 900, inside is 20.
        float inside = y + mine[1] - its[1];
        return inside >= 0 && inside < dragView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downOffset = offset;
            dragging = false;
            // When the drag view's own views get no touches, a down on it is taken at once;
            // otherwise the children keep the gesture until a vertical move passes the slop.
            return !dragViewTouchEvents && onDragView(downY);
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && onDragView(downY)
                && Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDragView(downY);
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Moving 440 px up from folded with a range of 880 gives 1 - 0.5, an offset of
                // 0.5.
                setOffset(downOffset + (event.getY() - downY) / range());
                return true;
            case MotionEvent.ACTION_UP:
                // After a drag the panel settles open below 0.5 and folded otherwise. Without
                // movement it counts as a tap and toggles, since the drag view's click never fires
                // when its down was taken here.
                slideTo(dragging ? offset < 0.5f : !expanded);
                return true;
            case MotionEvent.ACTION_CANCEL:
                slideTo(offset < 0.5f);
                return true;
        }
        return true;
    }
}
