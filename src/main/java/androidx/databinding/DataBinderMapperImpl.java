/*
 * Builds a merged mapper whose only member is the app's own mapper, registered once at
 * construction.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates; the data binding compiler generates it. It hands on to the
 * app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norlenor.inntv.DataBinderMapperImpl());
    }
}
