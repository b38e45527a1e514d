/* Stand-in for the unserved flexbox library: the main axis of a flex layout. */
package com.google.android.flexbox;

public class FlexDirection {
    public static final int ROW = 0;
}
