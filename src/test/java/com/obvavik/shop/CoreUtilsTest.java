/*
 * Checks core utilities under Robolectric. SaveUtils stores and removes an object by key.
 * ToastUtils switches between its custom layout and plain text toasts and keeps a single image in
 * image toasts. FileUtil keeps face data away from the external storage root.
 */
package com.obvavik.shop;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlario.qd.core.R;
import com.norlario.qd.core.bean.MenuTab;
import com.norlario.qd.core.utils.FileUtil;
import com.norlario.qd.core.utils.SaveUtils;
import com.norlario.qd.core.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void saveUtilsKeepsAndRemovesAnObject() {
        MenuTab tab = new MenuTab();
        tab.setAppName("首页");
        SaveUtils.saveObject("tab", tab);
        // getObject rebuilds the stored value as the given class; after remove, the same key gives
        // null.
        assertEquals("首页", SaveUtils.getObject("tab", MenuTab.class).getAppName());

        SaveUtils.remove("tab");
        assertNull(SaveUtils.getObject("tab", MenuTab.class));
    }

    @Test
    public void showShortCenterShowsTheTextInTheCoreToastLayout() {
        ToastUtils.showShortCenter("已复制");
        // The toast carries a custom view whose tv_toast holds the message.
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("已复制", ((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void textToastsFollowACustomViewToastAndImageToastsKeepOneImage() {
        Context app = RuntimeEnvironment.getApplication();
        ToastUtils.showShortCenter("收藏成功");
        Toast custom = ShadowToast.getLatestToast();
        ToastUtils.showShortCenter(app, "分享成功");
        // A plain-text toast after a custom-view toast is a new Toast carrying the message, not
        // the custom one reused.
        assertNotSame(custom, ShadowToast.getLatestToast());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ToastUtils.customToastView(app, "已保存", Toast.LENGTH_SHORT, new TextView(app));
        custom = ShadowToast.getLatestToast();
        ToastUtils.showLong(app, "已复制");
        // The same holds after a toast built with customToastView.
        assertNotSame(custom, ShadowToast.getLatestToast());

        ToastUtils.showToastWithImageAndText(app, "已点赞", R.mipmap.ic_logo, Toast.LENGTH_SHORT, 0, 0, 0);
        // The image toast is shown twice, and the latest must still hold exactly two children, the
        // image first, so repeats don't add another image.
        ToastUtils.showToastWithImageAndText(app, "已点赞", R.mipmap.ic_logo, Toast.LENGTH_SHORT, 0, 0, 0);
        ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals(2, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof ImageView);
        assertEquals("已点赞", ((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void faceDataIsKeptInTheAppsOwnFiles() {
        // Storage is mounted, so the missing file at the storage root can't be put down to
        // unavailable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.savaFaceStr("face-data");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "face_str.txt").exists());
        // The saved string reads back unchanged.
        assertEquals("face-data", FileUtil.readFaceStr());
    }
}
