package androidx.databinding;

/**
 * The app's mapper registry, generated in a normal data-binding build: it registers the app's mapper
 * (which brings in the adapters library's mapper through collectDependencies). DataBindingUtil
 * creates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new es.dalbevik.unicajamovil.DataBinderMapperImpl());
  }
}
