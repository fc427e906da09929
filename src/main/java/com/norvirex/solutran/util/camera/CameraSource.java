/*
 * Settings are gathered through the Builder before start. start opens the camera and applies the
 * closest supported preview size and a matching fps range. It also applies the flash and focus
 * modes when they are supported, then begins the preview. Frames run on an executor created at
 * each start. start, stop and setFocusMode lock the instance, and the worker takes the same lock
 * before giving a buffer back. release stops the camera and also releases the detector.
 */
package com.norvirex.solutran.util.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an android.hardware.Camera preview and hands its NV21 frames to a detector on a worker
 * thread. A single callback buffer means one frame is in flight at a time.
 */
public class CameraSource {

    /**
     * Fixed at construction and shared by every start.
     */
    private final Detector<?> detector;
    private int facing;
    private int requestedWidth;
    private int requestedHeight;
    /**
     * In frames per second. setup scales it by 1000 to compare against the camera's fps ranges.
     */
    private float requestedFps;
    private String flashMode;
    private String focusMode;

    /**
     * Non-null only while started. It is assigned after setup succeeds and cleared in stop.
     */
    private Camera camera;
    /**
     * A new single-thread executor at each start, shut down by stop or by a failed start.
     */
    private ExecutorService worker;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Does nothing when already running. The camera is opened into a local variable and published
     * only after setup succeeds, so a failed start leaves the source stopped and ready to retry.
     */
    public synchronized void start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) return;
        // The facing value is passed to Camera.open as the camera id.
        final Camera camera = Camera.open(facing);
        worker = Executors.newSingleThreadExecutor();
        try {
            setup(camera, surfaceHolder);
        } catch (IOException | RuntimeException e) {
            camera.release();
            worker.shutdown();
            throw e;
        }
        this.camera = camera;
    }

    private void setup(final Camera camera, SurfaceHolder surfaceHolder) throws IOException {
        Camera.Parameters parameters = camera.getParameters();

        // The supported size closest to the requested one; the camera's default when none is listed.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Picks the smallest sum of width and height differences. For a request of 1280x720:
        // 1920x1080 scores 1000, 1280x960 scores 240 and 640x480 scores 880, so 1280x960 wins.
        // With the strict comparison a tie keeps the earlier size.
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight)
                        < Math.abs(best.width - requestedWidth) + Math.abs(best.height - requestedHeight)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null) {
            // 30 fps becomes 30000, which fits a range of [15000, 30000]. The first range that
            // contains it wins. If none matches, the camera keeps its default range.
            int fps = (int) (requestedFps * 1000);
            for (int[] range : fpsRanges) {
                if (range[0] <= fps && fps <= range[1]) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        // A mode the camera does not list is not set, so the camera keeps its default.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        // The buffer size and the Frame format below both assume NV21.
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);

        // Read back from the camera rather than from the chosen size, so it also holds when no
        // sizes were listed.
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera c) {
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The frame wraps the camera's array without a copy, so the buffer
                            // goes back only in the finally block, after detection is done.
                            detector.receiveFrame(new Frame.Builder().setImageData(ByteBuffer.wrap(data), previewSize.width, previewSize.height, ImageFormat.NV21).build());
                        } finally {
                            // The buffer goes back only to the camera that filled it, while it runs.
                            synchronized (CameraSource.this) {
                                if (CameraSource.this.camera == camera) camera.addCallbackBuffer(data);
                            }
                        }
                    }
                });
            }
        });
        // NV21 uses 12 bits per pixel, so 1280x960 needs 1280*960*12/8 = 1843200 bytes. With only
        // this buffer, the camera delivers no new frame until the buffer is returned.
        camera.addCallbackBuffer(new byte[previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
        // The display must be set before startPreview.
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
    }

    /**
     * Does nothing when already stopped. The field is cleared under the lock so worker tasks stop
     * returning buffers. shutdown still lets a queued frame finish its detection.
     */
    public synchronized void stop() {
        if (camera == null) return;
        camera.stopPreview();
        camera.setPreviewCallbackWithBuffer(null);
        camera.release();
        camera = null;
        worker.shutdown();
    }

    /**
     * Stops the camera under the lock, then releases the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * The mode is stored for the next start even while stopped. It is applied now only when the
     * camera is running and supports it.
     */
    public synchronized void setFocusMode(String mode) {
        focusMode = mode;
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Writes straight into a single CameraSource, so build returns that same instance each time,
     * and setters called after build still change it.
     */
    public static class Builder {
        private final CameraSource cameraSource;

        public Builder(Context context, Detector<?> detector) {
            cameraSource = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        /**
         * A target only. setup picks the supported size closest to it.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedWidth = width;
            cameraSource.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFlashMode(String flashMode) {
            cameraSource.flashMode = flashMode;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            cameraSource.focusMode = focusMode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
