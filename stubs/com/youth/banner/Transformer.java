/* Stand-in for the unserved youth banner 1.4.x library: page transitions for the banner's ViewPager. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /**
     * Only two transitions here; the library offers many more, such as Accordion.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = Slide.class;
    public static Class<? extends ViewPager.PageTransformer> DepthPage = Depth.class;

    /** Pages slide side by side. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    /** The leaving page stays and shrinks and fades behind the coming one. */
    public static class Depth implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            boolean behind = position > 0 && position < 1;
            float scale = behind ? 0.75f + 0.25f * (1 - position) : 1f;
            page.setAlpha(behind ? 1 - position : 1f);
            page.setTranslationX(behind ? page.getWidth() * -position : 0f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
