/*
 * Binds nothing itself and serves as the top-level mapper for com.brivalio.show. Its layout table
 * and its tag table are both created empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0. Real bindings come from the eight mappers listed by collectDependencies,
 * one of which is the com.brivalio.v.show mapper. convertBrIdToString resolves ids 0 to 3 from a
 * fixed four-entry table.
 */
package com.brivalio.show;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Nothing is ever put into this table, so SparseIntArray.get returns its default 0 for every
   * layout id.
   */
  private static final SparseIntArray layoutTags;

  static {
    layoutTags = new SparseIntArray(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int tag = layoutTags.get(layoutId);
    // With the table empty, tag is always 0, so this return runs before the view's tag is ever
    // read.
    if (tag <= 0) {
      return null;
    }
    Object objTag = view.getTag();
    if (objTag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch(tag) {
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null or empty array check comes first so that views[0] below never goes out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int tag = layoutTags.get(layoutId);
    if (tag <= 0) {
      return null;
    }
    Object objTag = views[0].getTag();
    if (objTag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch(tag) {
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag table is empty, so any non-null tag also gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.splash.DataBinderMapperImpl());
    result.add(new com.garrilix.lqxs.DataBinderMapperImpl());
    result.add(new com.brivalio.v.show.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "sm");
      sKeys.put(3, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    static {
    }
  }
}
