/*
 * Returns every route path unchanged and ignores the group.
 */
package com.norlario.qd.core.base.arouter;

/**
 * 路由路径替换：找不到页面时可在这里把旧路径换成新路径；目前所有路径原样使用
 */
public class PathReplaceServiceImpl {

    public String replacePath(String path, String group) {
        return path;
    }
}
