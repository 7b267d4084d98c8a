package com.brivalio.v.show;

// Data binding's BR class: the ids of the layout variables.
public class BR {
  public static final int vm;

  public static final int click;

  public static final int sm;

  public static final int _all;

  static {
    // These values must stay equal to the InnerBrLookup keys in both mappers.
    vm = 3;
    click = 1;
    sm = 2;
    _all = 0;
  }
}
