package com.brivalio.v.show;

// Data binding variable ids: 0 "_all", 1 "click", 2 "sm", 3 "vm".
public class BrId {
  public static final int vmId;

  public static final int clickId;

  public static final int smId;

  public static final int allId;

  static {
    // These values must stay equal to the InnerBrLookup keys in both mappers.
    vmId = 3;
    clickId = 1;
    smId = 2;
    allId = 0;
  }
}
