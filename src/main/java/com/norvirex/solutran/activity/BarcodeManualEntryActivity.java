/*
 * Lets the user type a barcode by hand and check it against the card passed in the intent.
 * onCreate tints the toolbar by card type and keeps the submit button enabled only while the field
 * holds text. Submitting sends a WICBarcodeRequest built from the card holder id, the barcode and
 * the card type. A response carrying an error message only shows a toast; any other response goes
 * to the inherited setupForResultStatusCode and animateScanResultOnScreen, which fill and slide in
 * the result panel.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.WICBarcodeRequest;
import com.norvirex.solutran.model.response.WICBarcodeResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class BarcodeManualEntryActivity extends BarcodeResultActivity {

    /**
     * onCreate reads the Serializable card back under this same key.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    /**
     * onCreate needs this extra: without it getExtras() or the card is null and onCreate throws,
     * so callers build the intent here.
     */
    public static Intent newIntent(Context context, Card card) {
        final Intent intent = new Intent(context, BarcodeManualEntryActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        return intent;
    }

    ViewGroup toolbarLayout;
    Toolbar toolbar;
    EditText barcodeEditText;
    ImageView clearImageView;
    ImageButton submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_manual_entry);
        // Binding must come before setSupportActionBar, since the toolbar field is null until
        // bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The card goes into the inherited field, where the result panel and the suggest-product
        // flow read it later.
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
        if (card.getCardType() == CardType.WIC) { // Set green layout for WIC cards
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD) {// Set blue/green layout for smart cards
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else { // Use default - blue for other
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }

        // Submit starts disabled; the text observer below turns it on once the field holds text.
        submitButton.setEnabled(false);
        // Each text value is mapped to an emptiness flag: typing "0" shows the clear icon and
        // enables submit, while emptying the field hides the icon and disables submit again.
        WidgetObservable.textView(barcodeEditText)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return TextUtils.isEmpty(s);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isEmpty) throws Exception {
                        clearImageView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                        submitButton.setEnabled(!isEmpty);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    void onClickSubmit() {
        KeyboardUtils.hideKeyboard(this, barcodeEditText);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The barcode is captured once, so the success callback shows results for the exact text
        // that was sent, even if the field changes meanwhile.
        final String barcode = barcodeEditText.getText().toString();
        WICBarcodeRequest request = new WICBarcodeRequest(card.getCardHolderId(), barcode, card.getCardType());
        disposables.add(networkingService.wicBarcode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WICBarcodeResponse>() {
                    @Override
                    public void accept(WICBarcodeResponse wicBarcodeResponse) throws Exception {
                        loadingDialog.dismiss();
                        // A non-null error message takes priority, and in that case the result
                        // panel is not shown at all.
                        if (wicBarcodeResponse.getErrorMessage() != null) { // If error display error
                            Toast.makeText(BarcodeManualEntryActivity.this, wicBarcodeResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
                        } else { // Otherwise setup result and show it
                            setupForResultStatusCode(wicBarcodeResponse, barcode);
                            animateScanResultOnScreen();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(BarcodeManualEntryActivity.this, throwable);
                    }
                }));
    }

    /**
     * The icon is hidden directly instead of waiting for the text observer to report the empty
     * field.
     */
    void onClickClear() {
        barcodeEditText.setText(null);
        clearImageView.setVisibility(View.GONE);
    }

}
