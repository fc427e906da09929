/*
 * Base for screens that show the outcome of a barcode check in a sliding result panel. A subclass
 * sets card, then passes a response and barcode to setupForResultStatusCode and calls
 * animateScanResultOnScreen to slide the panel up. The status code chooses the panel colour and
 * whether the suggest-product button shows. Closing slides the panel back down and calls
 * onClosedScanResults, while suggest-product opens SuggestProductActivity with the card and the
 * last barcode.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.response.WICBarcodeResponse;

public abstract class BarcodeResultActivity extends BaseActivity {

    ViewGroup scanResultLayout;
    TextView scanResultTitleTextView;
    TextView scanResultSubtitleTextView;
    Button suggestProductButton;
    /**
     * Must be set before a result arrives, since setupResultForInvalid and didPressSuggestProduct
     * dereference it.
     */
    protected Card card;
    /**
     * Barcode of the most recent result, passed on when the user suggests a product.
     */
    private String suggestProductBarcode;

    void onClickCloseScanResult() {
        closeScanResults();
    }

    private void closeScanResults() {
        // The panel slides down by its own height, out of view, but stays VISIBLE; the hook runs
        // right away, not after the animation ends.
        scanResultLayout.animate().translationY(scanResultLayout.getHeight());
        onClosedScanResults();
    }

    protected void onClosedScanResults() {
        // Implement in subclass if actions need to occur
    }

    void didPressSuggestProduct() {
        final Intent intent = SuggestProductActivity.newIntent(this, card, suggestProductBarcode);
        startActivity(intent);
        closeScanResults();
    }

    /**
     * A null response leaves the panel and stored barcode unchanged.
     */
    protected void setupForResultStatusCode(WICBarcodeResponse wicBarcodeResponse, String barcode) {
        if (wicBarcodeResponse != null) { // Only when there is a response
            suggestProductBarcode = barcode;
            scanResultTitleTextView.setText(wicBarcodeResponse.getHeaderMessage()); // Set Strings for the result title / subtitle
            scanResultSubtitleTextView.setText(wicBarcodeResponse.getSubHeaderMessage());

            // For example "B" gives a squash-coloured panel with the button hidden; any code other
            // than "A" or "B" counts as invalid, and a null code throws NullPointerException in
            // the String switch.
            switch (wicBarcodeResponse.getStatusCode()) { // Setup result based on status code
                case "A": // Valid & sufficient Funds
                    setupResultForValidAndSufficient();
                    break;
                case "B": // Valid & insufficient funds
                    setupResultForValidAndInsufficient();
                    break;
                case "C": // Invalid
                default:
                    setupResultForInvalid();
                    break;
            }
        }
    }

    private void setupResultForValidAndSufficient() {
        suggestProductButton.setVisibility(View.GONE);
        scanResultLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
    }

    private void setupResultForValidAndInsufficient() {
        suggestProductButton.setVisibility(View.GONE);
        scanResultLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.squash_two));
    }

    /**
     * Suggest-product is offered only for an invalid result on a SMARTCARD card.
     */
    private void setupResultForInvalid() {
        if (card.getCardType().equals(CardType.SMARTCARD)) {
            suggestProductButton.setVisibility(View.VISIBLE);
        } else {
            suggestProductButton.setVisibility(View.GONE);
        }
        scanResultLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.lipstick_two));
    }

    protected void animateScanResultOnScreen() {
        // Placing the panel one height below before showing it makes it slide up from off screen;
        // before layout its height is 0, so it appears without sliding.
        scanResultLayout.setTranslationY(scanResultLayout.getHeight()); // Set initial location
        scanResultLayout.setVisibility(View.VISIBLE);
        scanResultLayout.animate().translationY(0); // Animate into place
    }

}
