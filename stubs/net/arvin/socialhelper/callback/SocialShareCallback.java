/*
 * Stand-in for the SocialHelper share callback: success with the platform type, or an error text.
 */
package net.arvin.socialhelper.callback;

public interface SocialShareCallback {

    void shareSuccess(int type);

    void socialError(String msg);
}
