package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker.d_util.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class FrameThemeTest {

    @Test
    public void eachThemeHasItsNameTransitionsMusicAndThumbnail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Set<String> names = new HashSet<>();
        Set<Integer> music = new HashSet<>();
        for (FrameTheme theme : FrameTheme.values()) {
            assertTrue(names.add(theme.toString()));
            assertTrue(music.add(theme.getThemeMusic()));
            assertFalse(theme.getTransitions().isEmpty());
            assertNotNull(context.getDrawable(theme.getThumbResId()));
            try (InputStream in = context.getResources().openRawResource(theme.getThemeMusic())) {
                assertTrue(in.read(new byte[1024]) > 0);
            }
        }
        MyApplication app = MyApplication.instance;
        assertEquals(FrameTheme.values()[0], app.selectedTheme);
        assertEquals(app.selectedTheme.toString(), app.getSelectedTheme());
    }
}
