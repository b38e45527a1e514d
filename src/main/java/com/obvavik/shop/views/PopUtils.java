/*
 * Keeps one lazily created instance that holds references to two popups, so dismissAllPopup can
 * close whichever of them has been registered.
 */
package com.obvavik.shop.views;

import com.lxj.xpopup.core.BasePopupView;

public class PopUtils {

    private static PopUtils popUtils;

    private BasePopupView mChatPopop;

    private BasePopupView mChatHomePopup;


    public static PopUtils getInstance() {
        if (popUtils == null) {
            popUtils = new PopUtils();
        }

        return popUtils;
    }

    public void setChatPopop(BasePopupView mChatPopop) {
        this.mChatPopop = mChatPopop;
    }

    public void setmChatHomePopup(BasePopupView mChatHomePopup) {
        this.mChatHomePopup = mChatHomePopup;
    }


    /**
     * References stay set after dismissal, so a later call dismisses the same popups again.
     */
    public void dismissAllPopup(){

        if (null != mChatPopop){
            mChatPopop.dismiss();
        }

        if (null != mChatHomePopup){
            mChatHomePopup.dismiss();
        }

    }
}
