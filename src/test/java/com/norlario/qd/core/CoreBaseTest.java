/*
 * Exercises the core library's base classes under Robolectric: the order in which BaseActivity
 * calls its hooks, and its EventBus unregistering on destroy. It also covers AppManager keeping a
 * named activity while finishing the rest, and UserDBHelper's login state and token beside the
 * settings kept in DBHelper.
 */
package com.norlario.qd.core;

import android.app.Activity;

import com.adffice.library.dbhelper.DBHelper;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.base.app.BaseApplication;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.SettingInfo;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.bean.UserInformation;
import com.norlario.qd.core.business.BaseBusiness;
import com.norlario.qd.core.user.UserDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CoreBaseTest {

    /**
     * Records each hook's name in hooks, so the test can assert the order BaseActivity calls them
     * in.
     */
    public static class HookActivity extends BaseActivity {
        final List<String> hooks = new ArrayList<>();

        @Override
        protected BasePresenter createPresenter() {
            return null;
        }

        @Override
        protected int initLayout() {
            return R.layout.base_empty_view;
        }

        @Override
        protected void init() {
            super.init();
            // Records whether tv_base_empty can already be found when init runs; the test expects
            // false.
            hooks.add("init:" + (findViewById(R.id.tv_base_empty) != null));
            // With the head layout on, the setTitle call in initView shows in tv_base_title, which
            // the test reads.
            setSupportHeadLayout(true);
            // The test checks that BaseActivity undoes this registration when the activity is
            // destroyed.
            EventBusUtils.register(this);
        }

        @Override
        protected void initView() {
            hooks.add("initView");
            setTitle("设置");
        }

        @Override
        protected void initListener() {
            hooks.add("initListener");
        }

        @Override
        protected void initData() {
            hooks.add("initData");
        }

        @Subscribe
        public void onMyRefreshEvent(Event event) {
        }
    }

    /**
     * Its simple name matches the string given to finishAllButActivity.
     */
    public static class MainActivity extends Activity {
    }

    @Test
    public void baseActivityRunsHooksInOrderAndUnregistersOnDestroy() {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();
        // init runs before initView, initListener and initData, in that order.
        assertEquals(asList("init:false", "initView", "initListener", "initData"), activity.hooks);
        assertEquals("设置", ((android.widget.TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        assertTrue(EventBus.getDefault().isRegistered(activity));

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void finishAllButActivityKeepsOnlyTheNamedOne() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The match is by class name: main stays open and becomes the current activity, and any
        // other activity is finished.
        AppManager.getAppManager().finishAllButActivity("MainActivity");
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(main, AppManager.getAppManager().currentActivity());
    }

    @Test
    public void userWithTokenIsLoggedInUntilClearedWhileSettingsStay() {
        UserInfo user = new UserInfo();
        user.setTokenHead("Bearer ");
        user.setToken("t1");
        UserDBHelper.getInstance().saveUserInfo(user);
        UserInformation information = new UserInformation();
        information.setUserID("42");
        DBHelper.getInstance().insert(information);
        // Called before clearing; the last assertion expects one SettingInfo row to remain after
        // clearUserInfo.
        BaseBusiness.getSettingInfo();
        assertTrue(UserDBHelper.getInstance().isLogin());
        // The access token is the head followed by the token, so "Bearer " and "t1" give "Bearer
        // t1".
        assertEquals("Bearer t1", UserDBHelper.getInstance().getAccessToken());

        // Clearing ends the login and removes the user info, but leaves the settings rows.
        UserDBHelper.getInstance().clearUserInfo();
        assertFalse(UserDBHelper.getInstance().isLogin());
        assertNull(BaseBusiness.getUserInfo());
        assertEquals(1, DBHelper.getInstance().query(SettingInfo.class).size());
    }
}
