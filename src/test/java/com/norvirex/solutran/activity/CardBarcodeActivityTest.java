/*
 * Checks the card barcode screen. Opened from the dashboard's card page, it shows the card number,
 * a date and the holder name with a barcode image built from the server's answer. An answer that
 * arrives after the screen is destroyed leaves the number field empty.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.DashboardTestBase;
import com.norvirex.solutran.model.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics gives bitmaps real pixels, so the pixel scan below reads actual image content.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardBarcodeActivityTest extends DashboardTestBase {

    @Test
    public void showsTheBarcodeImageTheServerSends() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        page(main, 2);
        option(main, R.string.card_barcode_title);
        CardBarcodeActivity barcode = next(CardBarcodeActivity.class);
        waitLoaded();
        // The number is read from server state, so the assertion follows whatever number the
        // server holds for card 2001.
        String number = card(2001).get("CardNumber").asText();
        assertTrue(screenText(barcode), screenText(barcode).contains(number + "\n06/30/2028\nAnn Example"));

        Bitmap image = ((BitmapDrawable) ((ImageView) barcode.findViewById(R.id.card_barcode_barcode_iv)).getDrawable()).getBitmap();
        // The image must be 90 pixels high, and row 45 is its middle.
        assertEquals(90, image.getHeight());
        int bars = 0;
        // Counts colour changes between neighbouring pixels along the middle row, one per bar
        // edge. More than 40 edges, with a white first pixel, means a striped barcode rather than
        // a blank or solid image.
        for (int x = 1; x < image.getWidth(); x++) {
            bars += image.getPixel(x, 45) != image.getPixel(x - 1, 45) ? 1 : 0;
        }
        assertEquals(Color.WHITE, image.getPixel(0, 45));
        assertTrue("edges: " + bars, bars > 40);
    }

    @Test
    public void barcodeAnsweredAfterTheScreenIsLeftIsNotShown() throws Exception {
        signIn("ann@example.com", "Annpass1");
        Card card = WicBenefitsTest.card(app, 2001);
        ActivityController<CardBarcodeActivity> controller;
        // The server answers one request at a time under its own lock, so holding it keeps the
        // answer back until the screen is gone.
        synchronized (server) {
            // Building and destroying inside the lock means the screen is gone before its request
            // can be answered.
            controller = Robolectric.buildActivity(CardBarcodeActivity.class, CardBarcodeActivity.newIntent(app, card)).setup();
            controller.pause().stop().destroy();
        }
        TextView number = controller.get().findViewById(R.id.card_barcode_card_number_tv);
        // After about a second of idling, cut short if text appears, an empty number shows the
        // late answer was not applied.
        idleAWhile(() -> number.length() > 0);
        assertEquals("", number.getText().toString());
    }
}
