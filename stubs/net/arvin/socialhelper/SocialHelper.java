/*
 * Stand-in for the unserved SocialHelper library (QQ, WeChat and Weibo sharing). Sharing is a
 * service of those apps, none of which is installed here: every share reports through its
 * callback that the app is not installed.
 */
package net.arvin.socialhelper;

import android.app.Activity;

import net.arvin.socialhelper.callback.SocialShareCallback;
import net.arvin.socialhelper.entities.ShareEntity;

public class SocialHelper {

    private SocialHelper() {
    }

    public void shareQQ(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        callback.socialError("您还没有安装QQ");
    }

    public void shareWX(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        callback.socialError("您还没有安装微信");
    }

    public void shareWB(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        callback.socialError("您还没有安装微博");
    }

    /**
     * The platform app ids are taken as the app sets them; no platform is reached with them.
     */
    public static class Builder {

        public Builder setQqAppId(String qqAppId) {
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            return this;
        }

        public Builder setWxAppSecret(String wxAppSecret) {
            return this;
        }

        public Builder setWbAppId(String wbAppId) {
            return this;
        }

        public Builder setWbRedirectUrl(String wbRedirectUrl) {
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper();
        }
    }
}
