/*
 * Constant integer ids 0 to 3, one for each of four names.
 */
package org.talnoro.android;

public class BR {
  public static final int _all = 0;
  public static final int hca_view_model = 1;
  public static final int isHCA = 2;
  public static final int item = 3;
}
