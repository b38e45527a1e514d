package com.obvavik.shop;

import android.view.View;
import android.widget.TextView;

import com.norlario.qd.core.R;
import com.norlario.qd.core.bean.MenuTab;
import com.norlario.qd.core.utils.SaveUtils;
import com.norlario.qd.core.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void saveUtilsKeepsAndRemovesAnObject() {
        MenuTab tab = new MenuTab();
        tab.setAppName("首页");
        SaveUtils.saveObject("tab", tab);
        assertEquals("首页", SaveUtils.getObject("tab", MenuTab.class).getAppName());

        SaveUtils.remove("tab");
        assertNull(SaveUtils.getObject("tab", MenuTab.class));
    }

    @Test
    public void showShortCenterShowsTheTextInTheCoreToastLayout() {
        ToastUtils.showShortCenter("已复制");
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("已复制", ((TextView) view.findViewById(R.id.tv_toast)).getText().toString());
    }
}
