package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name (the data binding compiler writes it per app):
 * it merges the app's mapper, which brings in the mappers it depends on (addMapper follows
 * collectDependencies): the base adapters' and the video library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new org.talnoro.android.DataBinderMapperImpl());
    }
}
