/*
 * Stand-in for the SocialHelper share content: the values of one share, by name.
 */
package net.arvin.socialhelper.entities;

import android.os.Bundle;

public class ShareEntity {

    final Bundle params = new Bundle();
}
