/*
 * Base for app screens. It builds the content view with or without a shared header, binds
 * ButterKnife views and styles the status bar before the subclass hooks run. On destroy it unbinds
 * the views and drops any EventBus registration. A subclass supplies the presenter, the layout id
 * and initView; the other hooks are optional. The header flag is read only once, in onCreate,
 * right after init().
 */
package com.norlario.qd.core.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlario.qd.core.R;
import com.norlario.qd.core.base.eventbus.EventBusUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类。onCreate 依次调用：init()（在设置布局之前，可在这里打开公共标题栏）→ 设置布局 →
 * ButterKnife 绑定 → initImmersionBar() → initView() → initListener() → initData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    /**
     * Created by createPresenter before init(), so init and every later hook can already use it.
     */
    protected BasePresenter mPresenter;
    /**
     * 公共标题栏（setSupportHeadLayout(true) 时才有）：返回键、标题、右按钮及其文字
     */
    protected View btnBaseBack;
    protected TextView tvBaseTitle;
    protected View rightBaseBtn3;
    protected TextView rightBaseText;
    private boolean supportHeadLayout;
    private Unbinder unbinder;

    protected abstract BasePresenter createPresenter();

    protected abstract int initLayout();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mPresenter = createPresenter();
        init();
        // Read right after init(), so setSupportHeadLayout takes effect only when called there; a
        // later call changes nothing for this screen.
        if (supportHeadLayout) {
            setContentView(R.layout.activity_base_head);
            btnBaseBack = findViewById(R.id.btn_base_back);
            tvBaseTitle = findViewById(R.id.tv_base_title);
            rightBaseBtn3 = findViewById(R.id.right_base_btn3);
            rightBaseText = findViewById(R.id.right_base_text);
            // With the header, the back button only finishes this activity.
            btnBaseBack.setOnClickListener(v -> finish());
            // attachToRoot true places the subclass layout inside fl_base_content, below the
            // header, so its views are found by id from the activity just as with a plain layout.
            LayoutInflater.from(this).inflate(initLayout(), (ViewGroup) findViewById(R.id.fl_base_content), true);
        } else {
            setContentView(initLayout());
        }
        // Bound after the content exists in either branch, so fields for the subclass layout
        // resolve. The Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        initView();
        initListener();
        initData();
    }

    protected void init() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * 打开公共标题栏，必须在 init() 里调用
     */
    protected void setSupportHeadLayout(boolean supportHeadLayout) {
        this.supportHeadLayout = supportHeadLayout;
    }

    /**
     * Without the shared header, tvBaseTitle stays null and the title goes to the activity's own
     * title instead.
     */
    public void setTitle(String title) {
        if (tvBaseTitle != null) {
            tvBaseTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * 默认状态栏：白底深色图标
     */
    protected void initImmersionBar() {
        // Light status bar icons need API 23. On older versions the status bar stays as the theme
        // sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 沉浸式状态栏：页面延伸到透明的状态栏下面，给自带标题栏 viewId 加上状态栏的高度
     */
    protected void setStatusBar(int viewId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Called by a subclass for screens with their own title bar. It works only on API 23 and
        // up.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View titleBar = findViewById(viewId);
        // The height comes from the platform dimen status_bar_height. If that id is 0 or the view
        // is missing, the flags stay set but nothing is resized.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (titleBar == null || id == 0) {
            return;
        }
        int statusBarHeight = getResources().getDimensionPixelSize(id);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Example: a fixed height of 144 px and a 72 px status bar give 216 px plus 72 px top
        // padding, so 144 px stay visible below the bar. wrap_content (-2) and match_parent (-1)
        // are left alone; a wrap_content bar grows from the added padding alone.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle extras) {
        Intent intent = new Intent(this, clz);
        // Null extras start the screen with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 列表的空数据提示
     */
    protected View getEmptyView(String msg) {
        // Inflated with no parent, so the view has no layout params until the caller adds it
        // somewhere.
        View view = LayoutInflater.from(this).inflate(R.layout.base_empty_view, null);
        ((TextView) view.findViewById(R.id.tv_base_empty)).setText(msg);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is only set once onCreate reaches the binding step, hence the null check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Done for every screen, so a subclass that registered in any hook is released without its
        // own onDestroy code.
        EventBusUtils.unregister(this);
    }
}
