/*
 * Shows the scannable barcode for the card passed in the intent. onCreate reads the Card and
 * starts a request to the networking service behind a loading dialog, then colours the toolbar by
 * card type. When the response comes back on the main thread, a return value of 1 fills the
 * expiration date, barcode number and card information text, and decodes the barcode image bytes
 * into the image view. Any other return value, or a failed call, shows an error instead.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.CardBarcodeRequest;
import com.norvirex.solutran.model.response.CardBarcodeResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CardBarcodeActivity extends BaseActivity {
    public static final String EXTRA_CARD = "EXTRA_CARD";
    ViewGroup toolbarLayout;
    Toolbar toolbar;
    ImageView cardBarcodeImageView;
    TextView cardNumberTextView;
    TextView expirationDateTextView;
    TextView cardInfoTextView;

    /**
     * Set once in onCreate from the intent extra and not changed afterwards.
     */
    private Card card;

    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, CardBarcodeActivity.class);
        intent.putExtra(EXTRA_CARD,card);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_barcode);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Tapping the toolbar navigation icon finishes the screen directly, without going through
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(v -> finish());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Throws a NullPointerException if the intent has no extras or no Card; newIntent always
        // supplies one.
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
        // The request only starts here; its result arrives later on the main thread, so the
        // toolbar colour set below is applied before any response.
        getCardBarcode(card);

        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD){
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }
    /**
     * Takes its card as a parameter rather than reading the field. The dialog stays up until one
     * of the two callbacks dismisses it.
     */
    private void getCardBarcode(Card card){
        CardBarcodeRequest request = new CardBarcodeRequest(card);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.getCardBarcode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardBarcodeResponse>() {
                    @Override
                    public void accept(CardBarcodeResponse cardBarcodeResponse) throws Exception {
                        loadingDialog.dismiss();
                        // Only exactly 1 counts as success; a return value of 0 or 2, for example,
                        // both go to showError with the server's return message.
                        if (cardBarcodeResponse.getReturnValue() == 1) {
                            expirationDateTextView.setText(cardBarcodeResponse.getExpirationDate());
                            cardNumberTextView.setText(cardBarcodeResponse.getBarCodeNumber());
                            cardInfoTextView.setText(cardBarcodeResponse.getCardInformation());
                            // decodeByteArray returns null for bytes it cannot decode, and
                            // setImageBitmap(null) then leaves the image view empty while the text
                            // fields are still filled.
                            Bitmap barcodeBitmap = BitmapFactory.decodeByteArray(cardBarcodeResponse.getBarCodeImage(), 0, cardBarcodeResponse.getBarCodeImage().length);
                            cardBarcodeImageView.setImageBitmap(barcodeBitmap);
                        } else {
                            ErrorUtils.showError(CardBarcodeActivity.this, cardBarcodeResponse.getReturnMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // Transport and parsing failures are passed to ErrorUtils.handleError; no
                        // retry is attempted, and the text and image views keep their layout
                        // defaults.
                        ErrorUtils.handleError(CardBarcodeActivity.this, throwable);
                    }
                }));
    }
}
