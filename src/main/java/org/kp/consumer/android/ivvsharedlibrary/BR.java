/*
 * Holds integer ids, from zero up, for four binding names in this library.
 */
package org.kp.consumer.android.ivvsharedlibrary;

public class BR {
    public static final int _all = 0;
    public static final int hca_view_model = 1;
    public static final int isHCA = 2;
    public static final int item = 3;
}
