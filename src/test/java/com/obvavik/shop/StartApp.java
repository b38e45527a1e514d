/*
 * Starts the local ShopServer on the shop.port property or 12306 and points Constant.SERVER_URL at
 * it. It then resolves the launcher activity from the manifest and builds it as a device would.
 * After the main looper drains, it prints the texts of the current activity and of any showing
 * dialog. It draws the activity's decor view, with the dialog painted over it at its screen
 * position, into target/start.png, then stops the server.
 */
package com.obvavik.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.constant.Constant;
import com.obvavik.shop.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the shop backend stand-in on 127.0.0.1 (port -Dshop.port, default 12306),
 * the app pointed at it, then the app as Android starts it: App from the manifest, then the
 * launcher activity. Prints the visible texts of the screen it reached and saves a screenshot as
 * target/start.png. Not one of the tests: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 12306), false);
        // Set before the launcher is built, so the screens that start use this base URL.
        Constant.SERVER_URL = server.baseUrl();
        System.out.println("商城后台替身: " + server.baseUrl());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the activity declaring MAIN and LAUNCHER in this package; setting its class name
        // makes the intent explicit.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup();
        // Runs the work queued during startup before the resulting screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        // AppManager's current activity is used, since startup may have moved past the launcher
        // activity.
        Activity screen = AppManager.getAppManager().currentActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog has its own window, so its decor view is separate from the activity's.
        View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + (shown != screen.getWindow().getDecorView() ? " + 对话框" : ""));
        System.out.print(TestSupport.texts(screen.getWindow().getDecorView()));
        if (shown != screen.getWindow().getDecorView()) System.out.print(TestSupport.texts(shown));

        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's size; NATIVE graphics mode makes draw write real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (shown != root) {
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            // Moves the canvas to the dialog's position on screen, so the dialog lands where it
            // appears over the activity.
            canvas.translate(at[0], at[1]);
            shown.draw(canvas);
        }
        File png = new File("target/start.png");
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + png.getAbsolutePath());
        server.stop();
    }
}
