/*
 * Registers the app's own mapper with the library's merged mapper, so DataBindingUtil's layout-id
 * and tag lookups reach the app's bindings.
 */
package androidx.databinding;

/**
 * Stand-in for the class the data binding compiler generates (not served here). DataBindingUtil's
 * static initializer does `new DataBinderMapperImpl()` and asks it for the app's bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenlavo.instagrabber.DataBinderMapperImpl());
    }
}
