/*
 * Checks that the generated data binding mapper depends on exactly one other mapper, the base
 * adapters mapper from the androidx library.
 */
package melvetix.rakhiphototovideomaker.rakshabandhanstatus.bestvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;

import java.util.List;

public class DataBinderMapperImplTest {
    @Test
    public void dependsOnTheBaseAdaptersMapperOnly() {
        List<DataBinderMapper> dependencies = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, dependencies.size());
        // The check is by type, so it does not depend on which instance the list holds.
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
