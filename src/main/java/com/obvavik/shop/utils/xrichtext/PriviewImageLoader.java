/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvavik.shop.utils.xrichtext;

public class PriviewImageLoader {
}
