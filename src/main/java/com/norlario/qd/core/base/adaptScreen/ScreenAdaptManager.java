/*
 * Rescales display metrics so that sizes in dp follow the design draft width. The Builder collects
 * the application and the two design sizes; build() creates the manager and calls start(), which
 * rescales the application's metrics at once and then each activity's metrics as it is created.
 * The system density and scaled density are captured in the constructor, before any change, so the
 * user's font scale is kept.
 */
package com.norlario.qd.core.base.adaptScreen;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿宽度（竖屏 designedWidth，横屏 designedHeight）换算 density，
 * 让按设计稿尺寸写的 dp 在各种屏幕上保持同样比例
 */
public class ScreenAdaptManager {

    private final Application application;
    private final int designedWidth;
    private final int designedHeight;
    //系统原始值，字体缩放比例由它们得出
    private final float systemDensity;
    /**
     * Captured before start() changes anything, so systemScaledDensity / systemDensity is the
     * user's original font scale.
     */
    private final float systemScaledDensity;

    private ScreenAdaptManager(Builder builder) {
        application = builder.application;
        designedWidth = builder.designedWidth;
        designedHeight = builder.designedHeight;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        systemDensity = metrics.density;
        systemScaledDensity = metrics.scaledDensity;
    }

    public static Builder newBuild() {
        return new Builder();
    }

    private void adapt(DisplayMetrics target) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        boolean landscape = application.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Pixel width is divided by the design size for the current orientation. Example:
        // portrait, 1080 px wide, design width 360 gives density 3.0. Both design sizes must be
        // set to positive values before build(), since they are divisors here.
        float density = (float) metrics.widthPixels / (landscape ? designedHeight : designedWidth);
        target.density = density;
        // Keeps the font scale. Example: original 2.75 and 3.025 give a ratio of 1.1, so density
        // 3.0 gives a scaledDensity of 3.3.
        target.scaledDensity = density * (systemScaledDensity / systemDensity);
        // DENSITY_DEFAULT is 160, so density 3.0 gives 480 dpi.
        target.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    private void start() {
        // Rescales the application's own metrics. Code that reads them through the application
        // context then uses the scaled values.
        adapt(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Applies the same scale to the new activity's own metrics, reading width and
                // orientation from the application's resources.
                adapt(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static class Builder {
        private Application application;
        private int designedWidth;
        private int designedHeight;

        public Builder initApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder designedWidth(int designedWidth) {
            this.designedWidth = designedWidth;
            return this;
        }

        public Builder designedHeight(int designedHeight) {
            this.designedHeight = designedHeight;
            return this;
        }

        /**
         * Building is what starts the adaptation: each build() call rescales and registers a new
         * callback.
         */
        public ScreenAdaptManager build() {
            ScreenAdaptManager manager = new ScreenAdaptManager(this);
            manager.start();
            return manager;
        }
    }
}
