/*
 * Scans QR codes from the camera preview and, on the first success, shows the decoded text in a
 * toast and closes. Opening waits for the preview surface: onResume opens at once when the surface
 * exists, otherwise registers as the holder's callback so surfaceCreated opens it, and onPause
 * releases the camera. Frames are requested one at a time with setOneShotPreviewCallback; each is
 * decoded on a single background thread and the result returns to the UI thread, where onDecoded
 * either asks for the next frame or finishes. hasSurface and camera are the state these callbacks
 * share.
 */
package com.obvavik.shop.activitys;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫:相机预览铺满 SurfaceView,扫描框里的线上下移动;逐帧交给 zxing 识别二维码,识别出来就提示内容并关闭页面。
 * 相机在 surface 建好后打开,onPause 时释放
 */
@Route(path = "/qrcode/ScanQrCodeActivity")
public class ScanQrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    SurfaceView scanPreview;
    LinearLayout scanContainer;
    FrameLayout scanCropView;
    ImageView scanLine;
    ToggleButton tbtn;
    ImageView iv_back;
    LinearLayout scanQrCode_top;

    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells onResume whether it can open the
     * camera directly.
     */
    private boolean hasSurface;
    /**
     * 识别在后台线程做,一次只识别一帧,识别完再要下一帧
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.scanQrCode_top);
        // Moves from the top (0) to 0.95 of the parent's height, so the line sweeps nearly the
        // whole frame every 3000 ms and then restarts at the top.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.95f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    protected void initListener() {
        tbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchFlashlight(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = scanPreview.getHolder();
        // After a pause with the surface still alive, no new surfaceCreated call comes, so the
        // camera is opened here.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened by onResume.
        closeCamera();
        // Once the surface exists the callback stays registered so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running decode and drops queued ones; any result already posted
        // is ignored by onDecoded's isFinishing check.
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated; openCamera also returns early if a camera is
        // open.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will then wait for a new surfaceCreated instead of opening the camera.
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null when there is no back-facing camera; throwing sends that
            // case into the same catch as other failures.
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates only the on-screen preview for portrait; the bytes passed to onPreviewFrame
            // keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Asks for a single frame; onDecoded requests the next after decoding, so at most one
            // frame is waiting on the executor.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // 相机不存在或被占用
            closeCamera();
            ToastUtils.showShort("相机打开失败");
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing so no frame arrives for
            // a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (tbtn != null) {
            // Unchecking fires switchFlashlight, which returns early because camera is already
            // null, so only the button state resets.
            tbtn.setChecked(false);
        }
    }

    private void switchFlashlight(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // TORCH keeps the flash lit continuously rather than firing once.
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 没有闪光灯的设备
            ToastUtils.showShort("闪光灯打开失败");
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read here, on the callback's thread, so the background task never
        // calls the camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(text);
                    }
                });
            }
        });
    }

    /**
     * 预览帧(NV21,前 width*height 字节是亮度)里找二维码,找不到返回 null
     */
    private static String decode(byte[] data, int width, int height) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The whole frame is the crop area with no flip; for a 1280x720 preview the first 921,600
        // bytes are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // zxing's ReaderException covers no code found as well as checksum and format
            // failures; all of them give null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onDecoded(String text) {
        // Results arriving after the page started finishing or after onPause released the camera
        // are dropped, since there is no camera to request frames from.
        if (isFinishing() || camera == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // 这一帧没识别出来,继续下一帧
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // The first non-empty result ends scanning.
        ToastUtils.showShort(text);
        finish();
    }

    /**
     * 返回
     */
    public void onClick(View view) {
        // Any click wired to this method closes the page, whichever view it came from.
        finish();
    }
}
