/*
 * Shows a full-screen back-camera preview that feeds a barcode detector and reports each newly
 * tracked barcode's display value to a listener on the UI thread. Camera setup waits for the first
 * layout pass, because the requested preview size comes from the preview's measured size. A
 * startCamera call made before that pass is remembered and replayed from the layout callback,
 * which also adds a centred framing overlay with a caption. The host drives the camera through
 * startCamera, stopCamera, releaseCamera and setTorchOn, which rebuilds the camera source.
 */
package com.norvirex.solutran.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.camera.CameraSource;
import com.norvirex.solutran.util.camera.CameraSourcePreview;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public final class BarcodeScanFragment extends Fragment {

    private CameraSourcePreview preview;

    private BarcodeDetector detector;

    private CameraSource cameraSource;

    /**
     * Set by the first global layout callback; until then startCamera only records a request in
     * startOnLayout.
     */
    private boolean layoutPassOccurred;

    private boolean startOnLayout;

    /**
     * Holds the result of the last checkForCamera. It stays false until setupCamera first runs, so
     * stop, release and torch calls made before that do nothing.
     */
    private boolean hasCamera;

    private boolean isTorchOn;

    private Listener listener;

    public BarcodeScanFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preview starts invisible, so the black background shows until startCamera succeeds.
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setBackgroundColor(Color.BLACK);

        preview = new CameraSourcePreview(getActivity(), null);
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        preview.setVisibility(View.INVISIBLE);

        rootView.addView(preview);

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener removes itself after the first layout, so the overlay is added once and
        // later layouts do not add it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutPassOccurred = true;

                // layoutPassOccurred is already set here, so startCamera's own check passes and
                // setupCamera reads the preview's laid-out size.
                if (startOnLayout) {
                    startCamera();
                    startOnLayout = false;
                }

                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                RelativeLayout rootView = (RelativeLayout)view;

                LinearLayout containerLayout = new LinearLayout(getActivity());
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                containerLayout.setLayoutParams(containerParams);
                rootView.addView(containerLayout);

                // Example: a 1080-pixel-wide root gives an 864 by 576 overlay, which is 80 percent
                // of the width at a 3:2 aspect.
                int width = (int)(rootView.getWidth() * 0.8f);
                int height = (int)(width * 2.0f / 3.0f);

                Overlay overlay = new Overlay(getActivity());
                overlay.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                containerLayout.addView(overlay);

                TextView textView = new TextView(getActivity());
                textView.setText(getString(R.string.barcode_scan_align));
                textView.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = dpToPx(10.0f);
                textView.setLayoutParams(textParams);
                containerLayout.addView(textView);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds the source on the first call. An IOException from starting the preview releases and
     * clears the source, so the next call rebuilds it. When no camera is found, cameraSource stays
     * null and each call repeats the camera check.
     */
    public void startCamera() throws SecurityException {
        if (!layoutPassOccurred) {
            startOnLayout = true;
            return;
        }

        if (cameraSource == null)
            setupCamera(false);

        if (!hasCamera)
            return;

        try {
            preview.start(cameraSource);

            preview.setVisibility(View.VISIBLE);

            cameraSource.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } catch (IOException ex) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    public void stopCamera() {
        if (!hasCamera)
            return;

        if (preview != null)
            preview.stop();
    }

    public void releaseCamera() {
        if (!hasCamera)
            return;

        if (preview != null)
            preview.release();
    }

    public boolean getTorchOn() {
        return isTorchOn;
    }

    /**
     * Flash mode is fixed when the source is built, so changing the torch releases the preview's
     * source, builds a new source with the new flash mode, and restarts.
     */
    public void setTorchOn(boolean torchOn) {
        if (!hasCamera)
            return;

        // The flag changes only when a camera was found. Releasing the preview first frees the
        // camera before setupCamera replaces cameraSource, and startCamera then starts the new
        // source because it is no longer null.
        isTorchOn = torchOn;
        preview.release();

        setupCamera(torchOn);
        startCamera();
    }

    /**
     * Rechecks the camera and builds a new detector on every call. It requests a preview size
     * equal to the preview view's current size, which is zero before layout.
     */
    private void setupCamera(boolean turnOnTorch) {
        hasCamera = checkForCamera();
        if (!hasCamera) {
            return;
        }

        setupDetector();

        int width = preview.getWidth();
        int height = preview.getHeight();

        cameraSource = new CameraSource.Builder(getActivity(), detector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(width, height)
                .setRequestedFps(15.0f)
                .setFlashMode(turnOnTorch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .build();
    }

    /**
     * Return the amount of pixels for the given dips.
     */
    private static int dpToPx(float dips) {
        // Uses system display metrics, so the static Overlay can call it without a context. The
        // result truncates: 1.5 dp at density 1.5 gives 2.25, which becomes 2 pixels.
        return (int)(dips * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Opens and immediately releases the back camera as a probe; any exception counts as no
     * camera.
     */
    private boolean checkForCamera() {
        boolean hasCamera = true;
        try {
            Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK).release();
        } catch (Exception e) {
            hasCamera = false;
        }

        return hasCamera;
    }

    /**
     * Setup the BarcodeDetector.
     */
    private void setupDetector() {
        detector = new BarcodeDetector.Builder(getActivity()).build();
        // MultiProcessor creates one tracker per tracked barcode. onNewItem fires when a barcode
        // is first seen, so a code that stays in view is reported once rather than on every frame.
        detector.setProcessor(new MultiProcessor.Builder<>(new MultiProcessor.Factory<Barcode>() {
            @Override
            public Tracker<Barcode> create(Barcode barcode) {
                return new Tracker<Barcode>() {
                    @Override
                    public void onNewItem(int id, final Barcode barcode) {
                        // Posting to the UI thread lets the listener touch views whatever thread
                        // the detector calls back on. The listener is read when the runnable runs,
                        // so one set after detection still gets the value.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null)
                                    listener.onBarcodeFound(barcode.displayValue);
                            }
                        });
                    }
                };
            }
        }).build());

        if (!detector.isOperational()) {
            // The detector is not usable yet; tell the user whether low storage is the likely cause.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // registerReceiver with a null receiver registers nothing and returns the current
            // sticky storage-low broadcast, which is non-null only while storage is low.
            boolean hasLowStorage = getActivity().registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Toast.makeText(getActivity(), R.string.barcode_error_low_storage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.barcode_error_unknown, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Draws the scan frame: a white rectangle with blue-centred white dots at the corners and
     * short tick marks across the middle of each edge.
     */
    private static final class Overlay extends View {

        private Paint strokePaint;
        private Paint fillPaint;

        private RectF rect;

        public Overlay(Context context) {
            super(context);

            strokePaint = new Paint();

            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(dpToPx(1.5f));

            fillPaint = new Paint();

            fillPaint.setStyle(Paint.Style.FILL);

            rect = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float width = getWidth();
            float height = getHeight();

            // Both margins come out as zero because width and height are the view's own size, so
            // the rectangle starts as the full view. The 4 dp inset keeps the corner dots inside
            // the bounds. Example: an 864 by 576 view at density 2 gives a rectangle from (8, 8)
            // to (856, 568).
            float marginLeft = (getWidth() - width) / 2.0f;
            float marginTop = (getHeight() - height) / 2.0f;

            rect.set(marginLeft, marginTop, marginLeft + width, marginTop + height);
            rect.inset(dpToPx(4.0f), dpToPx(4.0f));

            canvas.drawRect(rect, strokePaint);

            fillPaint.setColor(Color.WHITE);

            canvas.drawCircle(rect.left, rect.top, dpToPx(4.0f), fillPaint);
            canvas.drawCircle(rect.right, rect.top, dpToPx(4.0f), fillPaint);
            canvas.drawCircle(rect.right, rect.bottom, dpToPx(4.0f), fillPaint);
            canvas.drawCircle(rect.left, rect.bottom, dpToPx(4.0f), fillPaint);

            // The 2 dp blue dots sit over the 4 dp white ones, leaving a 2 dp white ring at each
            // corner.
            fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.windows_blue));

            canvas.drawCircle(rect.left, rect.top, dpToPx(2.0f), fillPaint);
            canvas.drawCircle(rect.right, rect.top, dpToPx(2.0f), fillPaint);
            canvas.drawCircle(rect.right, rect.bottom, dpToPx(2.0f), fillPaint);
            canvas.drawCircle(rect.left, rect.bottom, dpToPx(2.0f), fillPaint);

            canvas.drawLine(rect.centerX(), rect.top - dpToPx(5.0f), rect.centerX(), rect.top + dpToPx(5.0f), strokePaint);
            canvas.drawLine(rect.centerX(), rect.bottom - dpToPx(5.0f), rect.centerX(), rect.bottom + dpToPx(5.0f), strokePaint);
            canvas.drawLine(rect.left - dpToPx(5.0f), rect.centerY(), rect.left + dpToPx(5.0f), rect.centerY(), strokePaint);
            canvas.drawLine(rect.right - dpToPx(5.0f), rect.centerY(), rect.right + dpToPx(5.0f), rect.centerY(), strokePaint);
        }
    }

    /**
     * Called on the UI thread with the barcode's displayValue.
     */
    public interface Listener {
        void onBarcodeFound(String code);
    }
}
