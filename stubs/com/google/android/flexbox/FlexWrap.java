/* Stand-in for the unserved flexbox library: whether items wrap onto new lines. */
package com.google.android.flexbox;

public class FlexWrap {
    public static final int WRAP = 1;
}
