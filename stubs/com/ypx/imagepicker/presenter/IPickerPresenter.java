/* Stand-in for the unserved YImagePicker library: the app's side of the picker, which draws the
 * pictures (usually through its image loading library). */
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    /** Shows item in view (an ImageView); size is the cell's side in px, fullScreen a preview. */
    void displayImage(View view, ImageItem item, int size, boolean fullScreen);
}
