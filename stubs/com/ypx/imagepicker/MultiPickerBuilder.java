/* Stand-in for the unserved YImagePicker library: the options of a multi-picture pick from the
 * device's media store. Camera, preview, original-size and selection-mode options are taken and
 * have no effect here: the grid picks up to maxCount pictures of the allowed types. */
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 9, columnCount = 4;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private final Set<MimeType> filtered = MimeType.ofImage();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
        filtered.clear();
    }

    public MultiPickerBuilder setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int count) {
        columnCount = count;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes = types;
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        filtered.addAll(Arrays.asList(types));
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        return this;
    }

    /**
     * The earlier selection is not restored here; YImagePicker shows the pictures of this list as
     * already selected.
     */
    public MultiPickerBuilder setLastImageList(ArrayList<ImageItem> lastList) {
        return this;
    }

    /**
     * Shielded pictures are still listed and selectable here, unlike YImagePicker, where they
     * cannot be chosen.
     */
    public MultiPickerBuilder setShieldList(ArrayList<ImageItem> shieldList) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        ArrayList<ImageItem> items = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = null;
        try {
            // Only the images table is queried, so video types stay out even when mimeTypes allows
            // them, unlike YImagePicker, which can list videos too.
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                MimeType type = MimeType.of(cursor.getString(2));
                if (type == null || !mimeTypes.contains(type) || filtered.contains(type)) continue;
                items.add(new ImageItem(cursor.getString(1), ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))));
            }
        } catch (SecurityException e) {
            // Without the storage permission the grid stays empty.
        } finally {
            if (cursor != null) cursor.close();
        }
        ImagePicker.showGrid(activity, presenter, items, new ArrayList<ImageItem>(), maxCount, columnCount, 0, listener);
    }
}
