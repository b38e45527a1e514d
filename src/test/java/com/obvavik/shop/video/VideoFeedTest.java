package com.obvavik.shop.video;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.CityPickerActivity;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.views.sildebar.SideLetterBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab's jobs from their own entries, on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Touches the letter bar at a letter's row, as a finger would. */
    private static void touchLetter(SideLetterBar bar, int index) {
        float y = bar.getHeight() * (index + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    /** The visible row of the city list whose name is this. */
    private static View cityRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View name_ = list.getChildAt(i).findViewById(R.id.tv_item_city_name);
            if (name_ != null && name.equals(((android.widget.TextView) name_).getText().toString())) return name_;
        }
        return null;
    }

    @Test
    public void cityPicker_withoutLocation_failsThenPicksFromTheLetterBar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        idleUntil(() -> texts(picker.findViewById(R.id.listview_all_city)).contains("定位失败"));
        ListView list = picker.findViewById(R.id.listview_all_city);
        // 深圳 is under S, far below the first screen: the letter bar brings it up
        touchLetter(picker.findViewById(R.id.side_letter_bar), 19);
        idleUntil(() -> cityRow(list, "深圳") != null);
        assertEquals("S", ((android.widget.TextView) picker.findViewById(R.id.tv_letter_overlay)).getText().toString());
        cityRow(list, "深圳").performClick();
        assertEquals("22.5431", Constant.selectCity.getLat());
        assertTrue(picker.isFinishing());
    }
}
