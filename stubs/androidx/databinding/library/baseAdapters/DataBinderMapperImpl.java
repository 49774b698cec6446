// Stand-in for the data binding base adapters' generated mapper (androidx.databinding:adapters is not served).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
