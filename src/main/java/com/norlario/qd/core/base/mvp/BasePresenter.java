package com.norlario.qd.core.base.mvp;

/**
 * MVP 的 Presenter 基类；目前各页面都直接调用 ApiModule，createPresenter 都返回 null
 */
public abstract class BasePresenter {
}
