/*
 * Helpers for color state lists: one returns a non-null list with version-dependent handling, and
 * one tests whether a drawable state set is both enabled and interactive.
 */
package app.compat;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

public class ColorStateListCompat {
    public static final int[] enabledPressedState = { android.R.attr.state_enabled, android.R.attr.state_pressed };

    public static ColorStateList fixColorStateList(ColorStateList colorStateList) {
        // Null input gets a fully transparent list, and every other path returns the non-null list
        // it was given, so callers never receive null.
        if (colorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // Only API levels 22 through 27 go past this check; every other level gets the list back
        // as it is.
        if (Build.VERSION.SDK_INT < 22 || Build.VERSION.SDK_INT > 27) {
            return colorStateList;
        }
        // A list whose default color has any alpha above zero is returned before the pressed color
        // is looked at.
        if (Color.alpha(colorStateList.getDefaultColor()) != 0) {
            return colorStateList;
        }
        // The pressed alpha is read but the list is returned unchanged.
        int pressedAlpha = Color.alpha(colorStateList.getColorForState(enabledPressedState, 0));
        return colorStateList;
    }

    /**
     * Returns true only when the set holds state_enabled and at least one of focused, pressed or
     * hovered. An empty set gives false, and the order or repeats of states do not matter.
     */
    public static boolean hasInteractiveState(int[] stateSet) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        return enabled && interactive;
    }
}
