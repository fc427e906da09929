/*
 * Tests the WIC benefits list and the benefit and deposit detail screens it opens, with the
 * device's location stubbed through Robolectric's LocationManager shadow. card finds a card
 * through the app's own networking service and is shared with the history tests. tapBenefit builds
 * the benefits screen for a card, keeps its text in benefitsScreen and taps a row, and openBenefit
 * then takes the detail screen that tap started.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.model.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WicBenefitsTest extends BackendTestBase {

    static Card card(Application app, long cardholderId) {
        // blockingFirst makes the lookup synchronous by waiting for the first cardInfo emission;
        // the loop returns the first card whose holder id matches and throws AssertionError when
        // none does.
        for (Card card : AppServices.of(app).networking().cardInfo().blockingFirst().getCards()) {
            if (card.getCardHolderId() == cardholderId) {
                return card;
            }
        }
        throw new AssertionError("no card " + cardholderId);
    }

    /** Location on, fine location granted, and the device's last fix at the point. */
    static void deviceAt(Application app, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Text of the last benefits screen tapBenefit opened, kept so a test can check the list's rows
     * after moving on to the detail screen.
     */
    private String benefitsScreen;

    /** Taps the benefit row and opens the detail screen it starts. */
    private TransactionDetailActivity openBenefit(long cardholderId, int position, String expectedRow) {
        tapBenefit(cardholderId, position, expectedRow);
        return next(TransactionDetailActivity.class);
    }

    /** Opens the benefits of the card and taps the row at the position. */
    private void tapBenefit(long cardholderId, int position, String expectedRow) {
        Intent intent = new Intent(app, WICBenefitsActivity.class).putExtra(WICBenefitsActivity.EXTRA_CARD, card(app, cardholderId));
        WICBenefitsActivity benefits = Robolectric.buildActivity(WICBenefitsActivity.class, intent).setup().get();
        RecyclerView list = benefits.findViewById(R.id.benefits_rv);
        // RecyclerView has child views only once its rows are laid out, so waiting on the child
        // count makes getChildAt(position) non-null; position is a child index, not an adapter
        // position.
        waitFor(() -> list.getChildCount() > position);
        benefitsScreen = screenText(benefits);
        assertTrue(benefitsScreen, benefitsScreen.contains(expectedRow));
        list.getChildAt(position).performClick();
    }

    @Test
    public void wicBenefitShowsFeaturedProductsOfTheNearestStore() throws Exception {
        signIn("ann@example.com", "Annpass1");
        deviceAt(app, 37.4231, -122.0851);

        // Ann's card 2001 lists Milk, any first; with the device at the given point the detail
        // names the store in its featured title and fills the product pager.
        TransactionDetailActivity detail = openBenefit(2001, 0, "Milk, any");
        View pager = detail.findViewById(R.id.featured_product_view_pager);
        waitFor(() -> screenText(detail).contains("Low-fat Milk, 1 gal"));
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("Featured products at GREEN VALLEY MARKET"));
        assertTrue(screen, screen.contains("3 gallons issued\n2 gallons remaining") && screen.contains("Whole Milk, 1 gal"));
        assertTrue(pager.isShown());
        // bread has no units left, so it is not listed
        assertFalse(benefitsScreen, benefitsScreen.contains("Whole grain bread"));
    }

    @Test
    public void withoutLocationNoStoreAndNoProductsAreShown() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // Only location is switched off, without deviceAt, so the detail must hide the product
        // list and pager and show no featured products.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        TransactionDetailActivity detail = openBenefit(2001, 1, "Eggs, any");
        waitFor(() -> !detail.findViewById(R.id.benefit_detail_recyclerview).isShown());
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("Eggs"));
        assertFalse(screen, screen.contains("Featured") || screen.contains("Large Eggs"));
        assertFalse(detail.findViewById(R.id.featured_product_view_pager).isShown());
    }

    @Test
    public void smartcardBenefitShowsItsDeposit() throws Exception {
        signIn("ben@example.com", "Benpass1");
        TransactionDetailActivity detail = openBenefit(3001, 1, "100% juice");
        RecyclerView rows = detail.findViewById(R.id.deposit_detail_recyclerview);
        // Ben's card 3001 is checked by deposit rows: three rows are drawn and a summary line
        // counts the further items, +2 more items.
        waitFor(() -> rows.getChildCount() == 3);
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("Breakfast cereal") && screen.contains("100% juice"));
        assertTrue(screen, screen.contains("+2 more items"));
    }

    @Test
    public void productsArrivingAfterTheBenefitIsLeftAreNotShown() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // With location off, an applied answer would hide the product list as in the test without
        // location, so a still-visible list shows the late answer was not applied.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        tapBenefit(2001, 1, "Eggs, any");
        // The tap only starts an intent; building the detail from it by hand lets the test destroy
        // it while still holding the server's lock.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        View products;
        // the server answers nothing while its lock is held
        synchronized (server) {
            ActivityController<TransactionDetailActivity> detail = Robolectric.buildActivity(TransactionDetailActivity.class, started).setup();
            products = detail.get().findViewById(R.id.benefit_detail_recyclerview);
            detail.pause().stop().destroy();
        }
        // idleAWhile is given the visibility change to look for; the assertion after it fails if
        // the late answer hid the list.
        idleAWhile(() -> products.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, products.getVisibility());
    }
}
