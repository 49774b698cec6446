/*
 * Checks that hasInteractiveState needs the enabled state together with hovered, pressed or
 * focused.
 */
package app.compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ColorStateListCompatTest {
    @Test
    public void interactiveOnlyWhenEnabledWithFocusPressOrHover() {
        assertTrue(ColorStateListCompat.hasInteractiveState(new int[]{android.R.attr.state_hovered, android.R.attr.state_enabled}));
        // Pressed without enabled is not enough, and neither is enabled with only checked.
        assertFalse(ColorStateListCompat.hasInteractiveState(new int[]{android.R.attr.state_pressed}));
        assertFalse(ColorStateListCompat.hasInteractiveState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}));
    }
}
