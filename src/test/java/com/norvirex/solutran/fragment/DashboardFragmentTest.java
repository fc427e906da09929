/*
 * Checks the dashboard's card pager and option list against the test server. It covers what each
 * tile shows, the next deposit date, pull to refresh, rotation, dashboard and transaction push
 * routes, and an answer that arrives after the activity is gone. The tests change server state
 * directly between steps, for example a balance or a card's WIC flag, so the next load returns
 * different data. Helpers in DashboardTestBase sign in, page, refresh and read the server's
 * records.
 */
package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.MainActivity;
import com.norvirex.solutran.activity.SplashActivity;
import com.norvirex.solutran.activity.TransactionHistoryActivity;
import com.norvirex.solutran.dialog.LoadingDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DashboardFragmentTest extends DashboardTestBase {

    /**
     * Gives this month's date with the given day if that date is after today, or else the same day
     * next month. On the 5th, nextDeposit(5) gives next month's 5th because isAfter is false for
     * the same day. Days 5 and 12 exist in every month, so withDayOfMonth never throws for the
     * values used.
     */
    private static String nextDeposit(int day) {
        LocalDate today = LocalDate.now();
        LocalDate next = today.withDayOfMonth(day);
        return (next.isAfter(today) ? next : next.plusMonths(1)).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US));
    }

    /** Opens the dashboard as a tapped push does, with the push's extras as key, value pairs. */
    private MainActivity pushed(String... extras) {
        // Extras come in key, value order; an odd count of arguments throws when it reads the
        // missing value.
        Intent intent = new Intent(app, MainActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The controller is kept in the shared field so that the base class and other steps act on
        // this activity.
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    @Test
    public void showsEachCardWithBalanceAndNextDepositAndRefreshes() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        String screen = screenText(main);
        assertTrue(screen, screen.contains("SNAP\nCard ending in 1001\nBalance\n$245.67"));
        assertEquals("Next Deposit", text(main, R.id.deposit_title_tv));
        assertEquals(nextDeposit(5), text(main, R.id.deposit_date_tv));

        // Card 1001 yields two tiles: SNAP at position 0 and Cash at position 1, and each has its
        // own deposit day.
        page(main, 1);
        screen = screenText(main);
        assertTrue(screen, screen.contains("Cash\nCard ending in 1001\nBalance\n$80.00"));
        assertEquals(nextDeposit(12), text(main, R.id.deposit_date_tv));

        page(main, 2);
        screen = screenText(main);
        assertTrue(screen, screen.contains("WIC\nCard ending in 2001\nBenefits"));
        // WIC tiles have no deposit date, so the date view is gone rather than blank.
        assertEquals(View.GONE, main.findViewById(R.id.deposit_date_tv).getVisibility());
        assertTrue(screen, screen.contains("Transactions\nScan a Product\nStore Locations\nManage Card\nProgram Information\nCard Barcode"));

        // Only the server's balance changes here. Paging back to position 0 first keeps the SNAP
        // tile in view, so the refreshed amount of 199.5 is shown as $199.50.
        card(1001).put("Balance", 199.5);
        page(main, 0);
        refresh(main);
        assertTrue(screenText(main), screenText(main).contains("SNAP\nCard ending in 1001\nBalance\n$199.50"));
    }

    @Test
    public void balanceTilesShowTheirBalanceAfterWicTilesWithoutBenefits() throws Exception {
        card(2001).put("HasWICBenefits", false);
        card(2002).put("HasWICBenefits", false);
        // Tiles: SNAP, Cash, two WIC without benefits, then three more SNAP cards with cash, so
        // paging to the end reuses the tiles the pager made first.
        ArrayNode ids = ((ArrayNode) server.state().get("users").get(0).get("cardholderIds")).add(2002);
        // Each copy is a deep copy of card 1001's record with only CardholderId changed, so edits
        // to it leave 1001 alone. Each copy adds a SNAP and a Cash tile, which fills positions 4
        // to 9 after the two WIC tiles at 2 and 3.
        for (int id = 1101; id <= 1103; id++) {
            ((ArrayNode) server.state().get("cards")).add(card(1001).deepCopy().put("CardholderId", id));
            ids.add(id);
        }
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        for (int at = 1; at < 9; at++) {
            page(main, at);
            View tile = pager(main).findViewHolderForAdapterPosition(at).itemView;
            boolean wic = at == 2 || at == 3;
            // WIC tiles hide the balance with INVISIBLE and show the disabled text; other tiles do
            // the reverse. Reused tiles must reset both views, or a later balance tile would keep
            // the WIC look.
            assertEquals("tile " + at, wic ? View.INVISIBLE : View.VISIBLE,
                    tile.findViewById(R.id.card_balance_layout).getVisibility());
            assertEquals("tile " + at, wic ? View.VISIBLE : View.INVISIBLE,
                    tile.findViewById(R.id.card_disable_textview).getVisibility());
        }
    }

    @Test
    public void refreshKeepsTheSmartcardInView() throws Exception {
        // This user has the Cash card 1002 at position 0 and a smartcard at position 1.
        MainActivity main = dashboard("ben@example.com", "Benpass1");
        assertTrue(screenText(main).contains("Cash\nCard ending in 1002"));
        page(main, 1);
        assertEquals(main.getString(R.string.dashboard_smart_card_message), text(main, R.id.last_updated_tv));

        refresh(main);
        // The refresh must not send the pager back to position 0, and the smartcard keeps its
        // message in place of a last-updated time and shows no balance amount.
        assertEquals(1, pager(main).getCurrentPosition());
        assertEquals(main.getString(R.string.dashboard_smart_card_message), text(main, R.id.last_updated_tv));
        String screen = screenText(main);
        assertTrue(screen, screen.contains("Manage Smart Card"));
        assertFalse(screen, screen.contains("$310.25"));
    }

    @Test
    public void rotationKeepsTheCardsAndLeavesNoLoadingDialog() throws Exception {
        dashboard("ann@example.com", "Annpass1");
        // recreate gives a new activity instance, as a rotation does, so the cards must load again
        // on that instance.
        MainActivity main = mainController.recreate().get();
        waitFor(() -> pager(main).getChildCount() > 0);
        waitLoaded();
        assertTrue(screenText(main), screenText(main).contains("SNAP\nCard ending in 1001\nBalance\n$245.67"));
        // A loading dialog left showing after the reload would mean the one from the old instance,
        // or a duplicate, was never dismissed.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    @Test
    public void dashboardPushWithoutProgramTypeShowsTheCards() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // The card number is the WIC card's, but with no program type the dashboard opens as usual
        // with the SNAP tile first.
        MainActivity main = pushed(SplashActivity.EXTRA_PUSH_ROUTE, DashboardFragment.DEEP_LINKING_ROUTE_DASH,
                SplashActivity.EXTRA_PUSH_CARD_NUMBER, "6004000000022001");
        waitFor(() -> pager(main).getChildCount() > 0);
        waitLoaded();
        assertTrue(screenText(main), screenText(main).contains("SNAP\nCard ending in 1001\nBalance\n$245.67"));
    }

    @Test
    public void dashboardPushLoadsOnceAndKeepsItsCardInView() throws Exception {
        signIn("ann@example.com", "Annpass1");
        MainActivity main = pushed(SplashActivity.EXTRA_PUSH_ROUTE, DashboardFragment.DEEP_LINKING_ROUTE_DASH,
                SplashActivity.EXTRA_PUSH_CARD_NUMBER, "6004000000022001", SplashActivity.EXTRA_PUSH_PROGRAM_TYPE, "e");
        waitFor(() -> pager(main).getChildCount() > 0);
        waitLoaded();
        // The count covers every dialog shown in the test, so a value of 1 means the push did not
        // trigger a second load.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count());
        // With program type "e" the WIC tile is in view: no deposit date, and the WIC option list.
        assertEquals(View.GONE, main.findViewById(R.id.deposit_date_tv).getVisibility());
        assertTrue(screenText(main), screenText(main).contains("Transactions\nScan a Product\nStore Locations"));
    }

    @Test
    public void transactionPushWithoutAccountIdOpensTheSnapHistory() throws Exception {
        signIn("ann@example.com", "Annpass1");
        // No account id extra is sent; the cardholder id and program type "s" are enough to open
        // SNAP history for card 1001.
        pushed(SplashActivity.EXTRA_PUSH_ROUTE, DashboardFragment.DEEP_LINKING_ROUTE_TRAN,
                SplashActivity.EXTRA_PUSH_CARD_NUMBER, "6004000000011001", SplashActivity.EXTRA_PUSH_PROGRAM_TYPE, "s",
                SplashActivity.EXTRA_PUSH_CARDHOLDER_ID, "1001");
        TransactionHistoryActivity history = next(TransactionHistoryActivity.class);
        waitLoaded();
        String screen = screenText(history);
        assertTrue(screen, screen.contains("SNAP Transactions\nCard ending in 1001") && screen.contains("GREEN VALLEY MARKET"));
    }

    @Test
    public void cardsArrivingAfterTheDashboardIsLeftAreNotShown() throws Exception {
        signIn("ann@example.com", "Annpass1");
        RecyclerViewPager pager;
        // the server answers nothing while its lock is held
        synchronized (server) {
            // While this thread holds the server's lock, the activity starts its load and is
            // destroyed before any answer can arrive.
            mainController = Robolectric.buildActivity(MainActivity.class).setup();
            // The pager is taken before destroy, because the activity cannot be asked for it
            // afterwards.
            pager = pager(mainController.get());
            mainController.pause().stop().destroy();
        }
        idleAWhile(() -> pager.getAdapter() != null);
        // The answer that arrives after destroy must not be bound to the dead pager, so it never
        // gets an adapter.
        assertNull(pager.getAdapter());
    }
}
