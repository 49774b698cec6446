// Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding is not served): a
// mapper names the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library class, this stub declares none of the abstract binding lookups.
 */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
