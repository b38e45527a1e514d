/*
 * Stand-in for the Easemob chat SDK (com.hyphenate): contact events of the logged-in user, called
 * on the main thread.
 */
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
