/*
 * Each constant binds a display name, a raw music resource, a thumbnail drawable and one or more
 * MaskGenerator transitions. toString gives back the display name, while name() still gives the
 * constant's own name, such as RAKHI.
 */
package app.theme;

import java.util.Arrays;
import java.util.List;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.R;
import transition.TransitionMasks.MaskGenerator;

/**
 * The themes of the create screen: each has its transitions (used in turn, one per image pair),
 * its music and its thumbnail.
 */
public enum FrameTheme {
    RAKHI("Rakhi", R.raw.theme_rakhi, R.drawable.thumb_rakhi, MaskGenerator.CIRCLE_IN, MaskGenerator.BLOCKS),
    SISTER("Sister", R.raw.theme_sister, R.drawable.thumb_sister, MaskGenerator.WIPE_LEFT, MaskGenerator.CIRCLE_IN),
    BROTHER("Brother", R.raw.theme_brother, R.drawable.thumb_brother, MaskGenerator.BARS, MaskGenerator.WIPE_LEFT),
    FESTIVAL("Festival", R.raw.theme_festival, R.drawable.thumb_festival, MaskGenerator.BLOCKS, MaskGenerator.BARS, MaskGenerator.CIRCLE_IN);

    private final String name;
    private final int themeMusic;
    private final int thumbResId;
    private final List<MaskGenerator> transitions;

    FrameTheme(String name, int themeMusic, int thumbResId, MaskGenerator... transitions) {
        this.name = name;
        this.themeMusic = themeMusic;
        this.thumbResId = thumbResId;
        // Arrays.asList wraps the varargs array in a fixed-size list, so callers cannot add or
        // remove transitions.
        this.transitions = Arrays.asList(transitions);
    }

    public List<MaskGenerator> getTransitions() {
        return transitions;
    }

    public int getThemeMusic() {
        return themeMusic;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    @Override
    public String toString() {
        return name;
    }
}
