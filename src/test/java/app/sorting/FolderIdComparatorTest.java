/*
 * Checks that FolderIdComparator orders folder ids as strings, not as numbers, and keeps
 * duplicates.
 */
package app.sorting;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FolderIdComparatorTest {
    @Test
    public void ordersFolderIdsAsText() {
        List<String> ids = new ArrayList<>(Arrays.asList("3", "-1754", "12", "-22", "3"));
        Collections.sort(ids, FolderIdComparator.INSTANCE);
        // As text, "-" sorts before digits and "12" before "3", so -1754 comes before -22 and 12
        // before 3.
        assertEquals(Arrays.asList("-1754", "-22", "12", "3", "3"), ids);
        assertEquals(0, FolderIdComparator.INSTANCE.compare("42", "42"));
    }
}
