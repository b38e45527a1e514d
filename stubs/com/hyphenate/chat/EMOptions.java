/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): client settings. With auto-login (the
 * default) EMClient.init restores the user who was logged in before the restart.
 */
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
