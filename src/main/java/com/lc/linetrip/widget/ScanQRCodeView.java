/*
 * Shows the back camera's preview on a full-size SurfaceView child and decodes its frames for QR
 * codes only. Frames arrive in onPreviewFrame, which hands at most one at a time to a
 * HandlerThread. There decode runs zxing and posts a hit back through mainHandler to the listener.
 * The busy flag is the gate shared by the two threads, and resumed decides whether frames and
 * results still count. The inner CameraManager owns the Camera and reads the view's surfaceReady
 * flag, so the surface and the camera may come up in either order.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lc.linetrip.util.Log;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR code scanner: the back camera's preview, whose frames are decoded with zxing on a background
 * thread. The first code found is reported once on the main thread. The screen drives it:
 * onResume, then getCameraManager().startPreview(); onPause and getCameraManager().closeDriver();
 * onDestroy.
 */
public class ScanQRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ScanQRCodeView";

    public interface OnResultListener {
        void onScanResult(String result);
    }

    private final SurfaceView surfaceView;
    private final CameraManager cameraManager = new CameraManager();
    /**
     * Runs only on the decode thread, and busy lets just one frame in at a time; its hints limit
     * it to QR_CODE.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private OnResultListener onResultListener;
    /**
     * True while the SurfaceView's surface exists; openDriver attaches the preview only then.
     */
    private boolean surfaceReady;
    /**
     * True between onResume and onPause; frames and results arriving outside that span are
     * dropped.
     */
    private boolean resumed;
    /** A frame is being decoded, or a code was found: further frames are skipped. */
    private volatile boolean busy;

    public ScanQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Opens the camera and the decoding thread. */
    public void onResume() {
        resumed = true;
        // The thread is made once and kept across pauses; only onDestroy quits it.
        if (decodeThread == null) {
            decodeThread = new HandlerThread(TAG);
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        // Does nothing if the camera is already open, so a second resume without a close keeps the
        // same camera.
        cameraManager.openDriver();
    }

    /** Stops reporting; the screen closes the camera with closeDriver. */
    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        cameraManager.closeDriver();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the camera opening before the surface existed; with no camera open it returns at
        // once.
        cameraManager.attachSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that come during a decode are dropped, not queued, so the decode thread never
        // falls behind.
        if (busy || !resumed || decodeHandler == null || data == null) {
            return;
        }
        // Cleared only by a failed decode or by startPreview, so after a hit busy stays true and
        // the code is reported once.
        busy = true;
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        try {
            // Reads the first width*height bytes, the luminance plane of the default preview
            // format, over the whole frame with no crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // resumed is checked again on the main thread because a pause can come between
                    // the decode and this post.
                    if (resumed && onResultListener != null) {
                        onResultListener.onScanResult(result.getText());
                    }
                }
            });
        } catch (ReaderException | RuntimeException e) {
            // No code in this frame: try the next one.
            busy = false;
        } finally {
            // Runs whether the frame decoded or not, so state from one frame does not carry into
            // the next.
            reader.reset();
        }
    }

    /** The camera: opened on resume, previewing between startPreview and closeDriver. */
    public class CameraManager {
        private Camera camera;
        private boolean previewing;

        void openDriver() {
            if (camera != null) {
                return;
            }
            try {
                // Camera.open() opens the first back-facing camera and returns null when the
                // device has none.
                camera = Camera.open();
                if (camera == null) {
                    Log.e(TAG, "no back camera");
                    return;
                }
                // Turns only the on-screen preview to portrait; the frames passed to
                // onPreviewFrame keep the sensor's orientation.
                camera.setDisplayOrientation(90);
                Camera.Parameters parameters = camera.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(parameters);
                }
                // If the surface is not ready yet, surfaceCreated attaches it later through
                // attachSurface.
                if (surfaceReady) {
                    camera.setPreviewDisplay(surfaceView.getHolder());
                }
            } catch (Exception e) {
                Log.e(TAG, "openDriver", e);
                // Releases a camera that opened but failed to set up, leaving camera null so a
                // later openDriver can try again.
                closeDriver();
            }
        }

        /** The surface came after the camera: show the preview on it. */
        void attachSurface() {
            if (camera == null) {
                return;
            }
            try {
                // A running preview is stopped before its display changes and restarted after.
                if (previewing) {
                    camera.stopPreview();
                }
                camera.setPreviewDisplay(surfaceView.getHolder());
                if (previewing) {
                    camera.startPreview();
                }
            } catch (Exception e) {
                Log.e(TAG, "attachSurface", e);
            }
        }

        public void startPreview() {
            if (camera == null || previewing) {
                return;
            }
            // Re-arms scanning, since a code already found had left busy true.
            busy = false;
            camera.setPreviewCallback(ScanQRCodeView.this);
            camera.startPreview();
            previewing = true;
        }

        /** Stops the preview and releases the camera. */
        public void closeDriver() {
            if (camera == null) {
                return;
            }
            // The callback is removed first so no frame reaches onPreviewFrame while the camera is
            // released.
            camera.setPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
            previewing = false;
        }
    }
}
