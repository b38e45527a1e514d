/* Stand-in for the unserved YImagePicker library: a full-screen grid of pictures in which taps
 * select and deselect, up to a maximum; 完成 hands the selection to the listener, back cancels.
 * withMulti() picks from the device's media store, preview() shows given pictures, all selected,
 * so that the user can drop some. */
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void preview(Activity activity, IPickerPresenter presenter, ArrayList<String> imageList, int pos, OnImagePickCompleteListener listener) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : imageList) {
            items.add(new ImageItem(path, path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path))));
        }
        // Preview here is the selection grid, and pos only scrolls the grid to that cell, not the
        // library's swipeable full-size viewer.
        showGrid(activity, presenter, items, new ArrayList<>(items), items.size(), 3, pos, listener);
    }

    static void showGrid(final Activity activity, final IPickerPresenter presenter, final List<ImageItem> items, final ArrayList<ImageItem> selected,
                                final int maxCount, int columns, int position, final OnImagePickCompleteListener listener) {
        // The grid runs in a full-screen Dialog over the calling activity, whereas YImagePicker
        // opens activities of its own for picking and previewing.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        final int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        final int size = activity.getResources().getDisplayMetrics().widthPixels / columns;
        final TextView done = new TextView(activity);
        done.setGravity(Gravity.END);
        done.setPadding(padding, padding, padding, padding);
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(activity);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                boolean on = selected.contains(items.get(i));
                cell.setPadding(on ? padding / 3 : 0, on ? padding / 3 : 0, on ? padding / 3 : 0, on ? padding / 3 : 0);
                cell.setBackgroundColor(on ? 0xff1e88e5 : 0);
                presenter.displayImage(cell, items.get(i), size, false);
                return cell;
            }
        };
        GridView grid = new GridView(activity);
        grid.setNumColumns(columns);
        grid.setAdapter(adapter);
        grid.setSelection(position);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (!selected.remove(items.get(i))) {
                    if (selected.size() >= maxCount) {
                        Toast.makeText(activity, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selected.add(items.get(i));
                }
                done.setText("完成(" + selected.size() + "/" + maxCount + ")");
                adapter.notifyDataSetChanged();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onImagePickComplete(selected);
            }
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done, new LinearLayout.LayoutParams(-1, -2));
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        dialog.setContentView(root);
        dialog.show();
    }
}
