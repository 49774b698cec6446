/*
 * Measures itself with the width spec for both sides, so an exact width of 300 px yields a 300 px
 * height whatever height the parent asked for.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A square card: its height follows its width.
 */
public class ScaleCardLayout extends FrameLayout {
    public ScaleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
