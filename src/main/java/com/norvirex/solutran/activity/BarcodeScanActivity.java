/*
 * Runs a camera barcode scanner for the card passed in the intent, and checks each scanned barcode
 * with the networking service. A barcode from BarcodeScanFragment stops the camera, shows a
 * loading dialog and sends the card holder id, barcode and card type. The response either shows a
 * toast or hands off to the parent class's result display, with a dimming overlay on top. The
 * camera is started in onResume once the CAMERA permission is held, stopped in onStop and when a
 * barcode arrives, and released in onDestroy. A denied permission request closes the screen on the
 * next resume.
 */
package com.norvirex.solutran.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.fragment.BarcodeScanFragment;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.WICBarcodeRequest;
import com.norvirex.solutran.model.response.WICBarcodeResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class BarcodeScanActivity extends BarcodeResultActivity {
    /**
     * Intent key for the Card: newIntent stores it under this key, and onCreate reads it back and
     * casts it.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    /**
     * These view fields have no access modifier so the binding class in the same package can
     * assign and clear them; they are null until ButterKnife.bind runs in onCreate.
     */
    ViewGroup toolbarLayout;
    Toolbar toolbar;
    ImageButton flashButton;
    View overlayView;

    private BarcodeScanFragment barcodeScanFragment;
    /**
     * Written only by the permission callback on denial, and read and reset by onResume.
     */
    private boolean cameraPermissionDenied;
    /**
     * Registered with the fragment at the end of onCreate; it relies on card and
     * barcodeScanFragment both being set by then.
     */
    private BarcodeScanFragment.Listener barcodeScanListener = new BarcodeScanFragment.Listener() {
        @Override
        public void onBarcodeFound(String barcode) {
            // The camera stops before the request goes out, so no second barcode is reported while
            // one is in flight. It starts again when the result is closed, after an error, or in
            // onResume.
            barcodeScanFragment.stopCamera();

            // Kept final so both callbacks can reach it; each callback dismisses it first, before
            // any toast, error or result view appears.
            final LoadingDialog loadingDialog = new LoadingDialog(BarcodeScanActivity.this);
            loadingDialog.show();

            // Uses the card read in onCreate, so its holder id and type match the toolbar colour
            // chosen there.
            WICBarcodeRequest wicBarcodeRequest = new WICBarcodeRequest(card.getCardHolderId(), barcode, card.getCardType());

            // The call runs on the io scheduler and its result is observed on the main thread, so
            // the callbacks can touch views and the fragment; the subscription goes into the
            // inherited disposables container.
            disposables.add(networkingService.wicBarcode(wicBarcodeRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WICBarcodeResponse>() {
                        @Override
                        public void accept(WICBarcodeResponse wicBarcodeResponse) throws Exception {
                            loadingDialog.dismiss();
                            // A non-null error message wins over any result data. This branch and
                            // the failure branch start the camera again for the next barcode.
                            if (wicBarcodeResponse.getErrorMessage() != null) {
                                Toast.makeText(BarcodeScanActivity.this, wicBarcodeResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                                barcodeScanFragment.startCamera();
                            } else {
                                // The whole response goes to the parent's setupForResultStatusCode
                                // along with the scanned barcode. The camera stays stopped while
                                // the result is on screen.
                                setupForResultStatusCode(wicBarcodeResponse, barcode);
                                animateScanResultOnScreen();
                                // Alpha is set to 0 before the view becomes visible, so it fades
                                // up to 0.6 instead of appearing at full opacity for a frame.
                                overlayView.setAlpha(0f);
                                overlayView.setVisibility(View.VISIBLE);
                                overlayView.animate().alpha(0.6F);
                            }
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            // The same path serves network and parsing failures; the camera is
                            // restarted so the user can scan again right away.
                            ErrorUtils.handleError(BarcodeScanActivity.this, throwable);
                            barcodeScanFragment.startCamera();
                        }
                    }));
        }
    };

    /**
     * The only shown way to build this screen's intent; onCreate fails if the Card extra is
     * missing.
     */
    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, BarcodeScanActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scan);
        ButterKnife.bind(this);
        // The toolbar must be the action bar before getSupportActionBar is queried below, or that
        // call would return null and the home arrow would not be enabled.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // getExtras() returns null for an intent with no extras, so launching this screen without
        // newIntent throws a NullPointerException here.
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);

        // Toolbar colour by card type: WIC gives soft_green, SMARTCARD gives tealish_two, and
        // every other type, including null, gives dusk_blue.
        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD){
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }
        // Looked up by id in the layout just set; if it were not there, the setListener call would
        // throw.
        barcodeScanFragment = (BarcodeScanFragment)getSupportFragmentManager().findFragmentById(R.id.barcode_scan_fragment);
        barcodeScanFragment.setListener(barcodeScanListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A denial recorded by requestCameraPermission is handled on the next resume. The
        // permission prompt pauses the activity, so the result lands before this runs. The flag is
        // cleared first, and the screen closes without asking again.
        if (cameraPermissionDenied) {
            cameraPermissionDenied = false;
            onBackPressed();
            return;
        }

        // With the permission already granted, no dialog is shown and scanning starts straight
        // away.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeScanFragment.startCamera();
        } else {
            // The saved flag is set before the explanation dialog appears. The dialog is therefore
            // shown at most once, even if it is dismissed without its button, and later resumes go
            // straight to the system request.
            if (!settingsManager.isCameraPermissionDialogShown()) {
                settingsManager.setCameraPermissionDialogShown();
                new AlertDialog.Builder(this)
                        .setPositiveButton(R.string.dialog_gotit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestCameraPermission();
                            }
                        })
                        .setMessage(R.string.permission_camera_dialog).create().show();
            } else {
                requestCameraPermission();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera stops in onStop and is released only in onDestroy. Starting comes from
        // onResume, from closing a result or from a failed check.
        barcodeScanFragment.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release is kept to onDestroy so a stopped camera can be restarted across onStop and
        // onResume.
        barcodeScanFragment.releaseCamera();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow finishes without the slide animation that onBackPressed adds.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the back press has finished the activity, so it sets the exit slide for
        // that finish.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        // Passes this activity to the dependency component's inject overload for its type.
        component.inject(this);
    }

    /**
     * Tapping the dimmed overlay dismisses the scan result through the parent's close handler.
     */
    void onOverlayViewClicked() {
        onClickCloseScanResult();
    }

    void onClickFlash() {
        // The icon shows what the next tap will do: with the torch off it shows ic_flash_on, and
        // with the torch on it shows ic_flash_off.
        if (barcodeScanFragment.getTorchOn()) {
            barcodeScanFragment.setTorchOn(false);
            flashButton.setImageResource(R.drawable.ic_flash_on);
        } else {
            barcodeScanFragment.setTorchOn(true);
            flashButton.setImageResource(R.drawable.ic_flash_off);
        }
    }

    void onClickManualEntry() {
        // Manual entry gets the same card; this screen stays underneath, and its camera is stopped
        // in onStop.
        startActivity(BarcodeManualEntryActivity.newIntent(this, card));
    }

    @Override
    protected void onClosedScanResults() {
        // Undoes the overlay shown on success, then restarts the camera for the next barcode.
        overlayView.animate().alpha(0F);
        overlayView.setVisibility(View.GONE);
        barcodeScanFragment.startCamera();
    }

    private void requestCameraPermission() {
        // Request Approval to Camera
        RxPermissions rxPermissions = new RxPermissions(this);
        // The result arrives after the system prompt; a grant starts the camera at once, and a
        // denial only sets the flag that onResume acts on.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            barcodeScanFragment.startCamera();
                        } else {
                            cameraPermissionDenied = true;
                        }
                    }
                });
    }

}
