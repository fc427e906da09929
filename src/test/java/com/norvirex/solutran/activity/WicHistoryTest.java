/*
 * Tests the WIC card's transaction history and the detail screens its rows open, building the
 * history intent for card 2001 with WicBenefitsTest.card. openHistory waits until a known merchant
 * row is on screen, so the ListView already holds rows when the tests click them.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WicHistoryTest extends BackendTestBase {

    /** Signs in and opens the WIC card's history once its rows have loaded. */
    private TransactionHistoryActivity openHistory() throws Exception {
        signIn("ann@example.com", "Annpass1");
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class,
                TransactionHistoryActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup().get();
        waitFor(() -> screenText(history).contains("CASTRO STREET GROCERY"));
        return history;
    }

    @Test
    public void historyOpensPurchaseAndDepositDetails() throws Exception {
        TransactionHistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.transaction_history_listview);
        String screen = screenText(history);
        assertTrue(screen, screen.contains("GREEN VALLEY MARKET") && screen.contains("Benefit"));

        // Row 0 is a purchase: its detail draws three item rows and shows Approved, the total
        // $12.47, the item names and the item code.
        list.performItemClick(null, 0, 0);
        TransactionDetailActivity purchase = next(TransactionDetailActivity.class);
        RecyclerView items = purchase.findViewById(R.id.purchase_detail_recyclerview);
        waitFor(() -> items.getChildCount() == 3);
        screen = screenText(purchase);
        assertTrue(screen, screen.contains("Approved") && screen.contains("$12.47"));
        assertTrue(screen, screen.contains("Milk") && screen.contains("Eggs") && screen.contains("070000000010"));

        // Row 2 is a deposit of benefits: four rows are drawn and a summary line counts three
        // further items.
        list.performItemClick(null, 2, 0);
        TransactionDetailActivity deposit = next(TransactionDetailActivity.class);
        RecyclerView benefits = deposit.findViewById(R.id.deposit_detail_recyclerview);
        waitFor(() -> benefits.getChildCount() == 4);
        screen = screenText(deposit);
        assertTrue(screen, screen.contains("+3 more items") && screen.contains("Milk, any") && screen.contains("Fresh fruits and vegetables"));
    }

    @Test
    public void depositArrivingAfterItsScreenIsLeftIsNotShown() throws Exception {
        ListView list = openHistory().findViewById(R.id.transaction_history_listview);
        list.performItemClick(null, 2, 0);
        // The click only starts an intent; taking it with getNextStartedActivity lets the test
        // build the deposit screen itself inside the lock and destroy it before any answer comes.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        RecyclerView benefits;
        // the server answers nothing while its lock is held
        synchronized (server) {
            ActivityController<TransactionDetailActivity> deposit = Robolectric.buildActivity(TransactionDetailActivity.class, started).setup();
            benefits = deposit.get().findViewById(R.id.deposit_detail_recyclerview);
            deposit.pause().stop().destroy();
        }
        // idleAWhile gives the held answer time to arrive; assertNull fails if it set an adapter
        // on the destroyed screen's list.
        idleAWhile(() -> benefits.getAdapter() != null);
        assertNull(benefits.getAdapter());
    }
}
