/*
 * Runs the camera scanner under Robolectric by feeding drawn preview frames into the camera the
 * scanner opened. openScanner signs in, registers a back camera, grants the camera permission,
 * builds the activity and fires surfaceCreated on the preview's fake holder; this must happen
 * before show can push frames. show reads the scanner's camera by reflection and delivers a frame
 * built by frame. The tests cover an approved product, a refused code followed by a good one, an
 * answer that arrives after the screen is destroyed, and a denied permission.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.fragment.BarcodeScanFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class BarcodeScanTest extends BackendTestBase {

    /** An NV21 frame of the given size showing the code. */
    private static byte[] frame(BarcodeFormat format, String contents, int width, int height) throws Exception {
        // The code is drawn at half the frame's height. For a 640x480 preview that is a matrix of
        // about 640x240.
        BitMatrix bits = new MultiFormatWriter().encode(contents, format, width, height / 2);
        // NV21 is a full luma plane followed by interleaved chroma at half the luma's size, so
        // width*height*3/2 bytes: 460800 for 640x480.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Every luma byte starts white at 255.
        Arrays.fill(nv21, (byte) 255);
        // The chroma bytes from width*height on are set to 128, the neutral value, so the frame
        // carries no colour.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                if (bits.get(x, y)) {
                    // Only luma bytes are written, and each set bit becomes a black pixel. Rows
                    // are shifted down by height/4, so the half-height code sits in the middle
                    // band, for example rows 120 to 359 of 480.
                    nv21[(y + height / 4) * width + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Points the running camera of the scanner at the code. */
    private static void show(BarcodeScanFragment fragment, BarcodeFormat format, String contents) throws Exception {
        // Both fields are read by name through reflection, so renaming cameraSource or camera in
        // the scanner breaks these tests. The camera exists only once the surface has been
        // created.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "cameraSource"), "camera");
        // The frame is sized to the preview size the scanner's camera reports, so it matches the
        // buffer layout the callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(format, contents, size.width, size.height));
    }

    /**
     * Set by openScanner and read by show and the tests to reach the running scanner.
     */
    private BarcodeScanFragment fragment;

    /** Signs in, gives the app a back camera and its permission, and opens the scanner with its preview running. */
    private ActivityController<BarcodeScanActivity> openScanner() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // A back-facing camera at id 0 and the CAMERA permission are added before the activity is
        // built, so the scanner finds both when it starts.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        ActivityController<BarcodeScanActivity> controller = Robolectric.buildActivity(BarcodeScanActivity.class,
                BarcodeScanActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup();
        fragment = (BarcodeScanFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.barcode_scan_fragment);
        ViewGroup preview = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        // The preview container must be shown before its SurfaceView's holder is fetched.
        waitFor(() -> preview.isShown());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) preview.getChildAt(0)).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface itself, so each registered callback
        // is told surfaceCreated by hand to let the scanner start its camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller;
    }

    @Test
    public void scannedProductShowsWhatIsLeftForIt() throws Exception {
        BarcodeScanActivity scan = openScanner().get();
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "cameraSource"), "camera");

        show(fragment, BarcodeFormat.UPC_A, "070000000010");
        waitFor(() -> scan.findViewById(R.id.scan_result_layout).isShown());
        String screen = screenText(scan);
        assertTrue(screen, screen.contains("Approved") && screen.contains("You have 2 GAL of Milk, any left."));
        // After a successful read the scanner's camera must have been released, which the shadow
        // camera records.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scannerGoesOnAfterACodeTheServerRefuses() throws Exception {
        BarcodeScanActivity scan = openScanner().get();

        // A QR code holding a web address is not a product code, and the server refuses it with a
        // toast. The UPC-A frame that follows must still be read, so scanning goes on after a
        // refusal.
        show(fragment, BarcodeFormat.QR_CODE, "https://example.com/menu");
        waitFor(() -> "Enter a valid UPC or PLU code.".equals(ShadowToast.getTextOfLatestToast()));
        show(fragment, BarcodeFormat.UPC_A, "070000000010");
        waitFor(() -> scan.findViewById(R.id.scan_result_layout).isShown());
        assertTrue(screenText(scan).contains("You have 2 GAL of Milk, any left."));
    }

    @Test
    public void checkAnsweredAfterTheScannerIsLeftShowsNothing() throws Exception {
        ActivityController<BarcodeScanActivity> controller = openScanner();
        View result = controller.get().findViewById(R.id.scan_result_layout);

        // The server answers one request at a time under its own lock, so holding it keeps the
        // answer back until the screen is gone.
        synchronized (server) {
            show(fragment, BarcodeFormat.UPC_A, "070000000010");
            // The loading dialog shows the request is in flight. Only then is the activity
            // destroyed, while the answer is still held back.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog);
            controller.pause().stop().destroy();
        }
        // Once the lock is released the answer can arrive. About a second of idling, cut short if
        // the panel turns visible, then confirms it stayed gone.
        idleAWhile(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void deniedCameraClosesTheScannerWithoutAskingAgain() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // With the permission dialog marked as already shown and no permission granted, the screen
        // asks the system for CAMERA at start-up, which the next lines read back.
        AppServices.of(app).settings().setCameraPermissionDialogShown();
        ActivityController<BarcodeScanActivity> controller = Robolectric.buildActivity(BarcodeScanActivity.class,
                BarcodeScanActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup();
        BarcodeScanActivity scan = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // The denial is delivered by hand, and pause then resume runs the screen's resume path.
        // The screen must be finishing, and the last request must be the same object, so no second
        // request was made.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertSame(asked, shadowOf(scan).getLastRequestedPermission());
    }
}
