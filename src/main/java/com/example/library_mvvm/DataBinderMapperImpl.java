/*
 * Data binding mapper that answers every layout request with no binding and only translates
 * variable ids to names. Both getDataBinder overloads return null, and getLayoutId returns 0 for
 * any tag. convertBrIdToString looks the id up in a table of four names, built on first use
 * through the nested holder class.
 */
package com.example.library_mvvm;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds no layouts of its own: no binding class of this package is used. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 1 gives click and 3 gives vm; an id outside 0 to 3 gives null, as SparseArray.get
    // does for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * The initial capacity of 4 matches the four entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "sm");
      sKeys.put(3, "vm");
    }
  }
}
