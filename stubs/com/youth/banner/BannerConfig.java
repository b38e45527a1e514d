/* Stand-in for the unserved youth banner 1.4.x library: indicator styles and positions. */
package com.youth.banner;

public class BannerConfig {
    /**
     * Only two styles here; the library also defines number and title indicator styles.
     */
    public static final int NOT_INDICATOR = 0, CIRCLE_INDICATOR = 1;
    public static final int LEFT = 5, CENTER = 6, RIGHT = 7;
}
