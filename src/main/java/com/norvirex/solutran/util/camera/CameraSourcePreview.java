/*
 * Wraps a SurfaceView that fills this view group, and starts a CameraSource into it. start records
 * the request and runs it at once if the surface already exists. Otherwise surfaceCreated runs it
 * later. Both flags are checked in startIfReady, which clears the request after a start.
 */
package com.norvirex.solutran.util.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Holds the SurfaceView the camera draws into. A requested start waits until the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {
    /**
     * Log tag for failed deferred starts.
     */
    private static final String TAG = CameraSourcePreview.class.getSimpleName();

    private final SurfaceView surfaceView;
    private boolean startRequested;
    private boolean surfaceAvailable;
    private CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A deferred start cannot throw out of this callback, so its IOException is
                // logged.
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    Log.e(TAG, "Could not start camera source.", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    /**
     * An IOException reaches the caller only when the surface already exists. A start deferred to
     * surfaceCreated is logged instead.
     */
    public void start(CameraSource cameraSource) throws IOException {
        this.cameraSource = cameraSource;
        startRequested = true;
        startIfReady();
    }

    /**
     * Clears a pending request so a later surface does not start the camera. The source is kept so
     * release can still free it.
     */
    public void stop() {
        startRequested = false;
        if (cameraSource != null) cameraSource.stop();
    }

    /**
     * Frees the camera and the detector and drops the source. A later start needs a new one.
     */
    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        // If the start throws, startRequested stays true, so the next surfaceCreated tries again.
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            startRequested = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills the whole view in local coordinates. For bounds from 100 to 1180, it
        // is laid out 1080 pixels wide.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
