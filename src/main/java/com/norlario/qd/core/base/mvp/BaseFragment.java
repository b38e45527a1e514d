/*
 * Base for fragments. It inflates the subclass layout, binds its views and runs the setup hooks
 * each time a view is built. It also turns the user-visible hint into a one-time lazyLoad plus a
 * visibility callback. isViewCreated is true from onViewCreated to onDestroyView; isLoaded is set
 * once per instance. A hint that arrives before the view exists is not reported then, but is read
 * back through getUserVisibleHint in onViewCreated.
 */
package com.norlario.qd.core.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlario.qd.core.R;
import com.norlario.qd.core.base.eventbus.EventBusUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类。init() 每个实例只在 onCreate 调一次；创建视图时依次调用 ButterKnife 绑定 →
 * initView(view) → initListener() → initData()。视图建好且对用户可见时第一次调用 lazyLoad()，
 * 可见性变化通过 onFragmentVisibleChange 通知（只在视图存在时）
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected BasePresenter mPresenter;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract BasePresenter createPresenter();

    protected abstract int initLayout();

    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast, so it must be an Activity. mActivity is what startActivity and
        // getEmptyView use.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and init() run once per instance, not again when the view is rebuilt.
        mPresenter = createPresenter();
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // These hooks run on every view creation, including after onDestroyView, so they must cope
        // with running more than once.
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: in a pager, a page whose hint became true before its view existed is reported
        // here, because the earlier setUserVisibleHint call skipped it.
        isViewCreated = true;
        if (getUserVisibleHint()) {
            visibleChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no view, the change is not reported; onViewCreated catches up on a true hint.
        if (isViewCreated) {
            visibleChanged(isVisibleToUser);
        }
    }

    private void visibleChanged(boolean isVisible) {
        // isLoaded is never cleared, so lazyLoad runs at most once per instance, even if the view
        // is rebuilt. onFragmentVisibleChange fires on every reported change, after lazyLoad on
        // the first one.
        if (isVisible && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
        onFragmentVisibleChange(isVisible);
    }

    protected void init() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * 第一次对用户可见时加载
     */
    protected void lazyLoad() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mActivity, clz));
    }

    public void startActivity(Class<?> clz, Bundle extras) {
        Intent intent = new Intent(mActivity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected View getEmptyView(String msg) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.base_empty_view, null);
        ((TextView) view.findViewById(R.id.tv_base_empty)).setText(msg);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so hints that arrive while there is no view are not reported.
        isViewCreated = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so only the bindings of the current view are ever unbound.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any EventBus registration a subclass made, even if it never registered.
        EventBusUtils.unregister(this);
    }
}
