package androidx.databinding;

/**
 * The app's root mapper: DataBindingUtil creates it by this name and asks it for every binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brivalio.show.DataBinderMapperImpl());
  }
}
