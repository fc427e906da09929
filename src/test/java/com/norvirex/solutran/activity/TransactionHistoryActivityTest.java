/*
 * Drives the transaction history screen from the dashboard's cards and checks its paging and
 * details against the server's ebtTransactions list. serverRows counts the server's rows for one
 * cardholder and account, and rows unwraps the list's HeaderViewListAdapter. loadMore builds the
 * adapter's last view to reach the load more button, so it works only while that footer is the
 * list's final row.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.DashboardTestBase;

import org.junit.Test;

public class TransactionHistoryActivityTest extends DashboardTestBase {

    private int serverRows(long cardholderId, String account) {
        int n = 0;
        for (JsonNode t : server.state().get("ebtTransactions")) {
            // CardholderId is compared as a long and Account as exact text, so an account spelled
            // with different case is not counted.
            n += t.get("CardholderId").asLong() == cardholderId && t.get("Account").asText().equals(account) ? 1 : 0;
        }
        return n;
    }

    private static HeaderViewListAdapter rows(TransactionHistoryActivity history) {
        return (HeaderViewListAdapter) ((ListView) history.findViewById(R.id.transaction_history_listview)).getAdapter();
    }

    private static Button loadMore(TransactionHistoryActivity history) {
        HeaderViewListAdapter rows = rows(history);
        return rows.getView(rows.getCount() - 1, null, null).findViewById(R.id.transaction_load_more_button);
    }

    @Test
    public void snapHistoryLoadsMoreAndOpensADetailAndCashHistoryShows() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        tapCard(main, 0);
        TransactionHistoryActivity history = next(TransactionHistoryActivity.class);
        waitLoaded();
        assertEquals(12, serverRows(1001, "snap"));
        // Twelve server rows but ten shown on first load; getWrappedAdapter counts only data rows,
        // leaving out the header and footer views the wrapper adds.
        assertEquals(10, rows(history).getWrappedAdapter().getCount());
        String screen = screenText(history);
        assertTrue(screen, screen.contains("SNAP Transactions\nCard ending in 1001\n$245.67"));
        assertTrue(screen, screen.contains("GREEN VALLEY MARKET\n$23.10\n$245.67"));

        // One press fetches the remaining rows, 10 + 2 = 12, after which the button is disabled; a
        // refresh drops back to the first ten and enables it again.
        loadMore(history).performClick();
        assertEquals(12, rows(history).getWrappedAdapter().getCount());
        assertFalse(loadMore(history).isEnabled());
        refresh(history);
        assertEquals(10, rows(history).getWrappedAdapter().getCount());
        assertTrue(loadMore(history).isEnabled());

        ListView list = history.findViewById(R.id.transaction_history_listview);
        list.performItemClick(null, 1, 1);
        TransactionDetailActivity detail = next(TransactionDetailActivity.class);
        waitFor(() -> screenText(detail).contains("POS Purchase Details"));
        screen = screenText(detail);
        assertTrue(screen, screen.contains("Declined\nInsufficient funds"));
        assertTrue(screen, screen.contains("CASTRO STREET GROCERY\n200 CASTRO ST\nMOUNTAIN VIEW, CA 94041"));

        page(main, 1);
        tapCard(main, 1);
        TransactionHistoryActivity cash = next(TransactionHistoryActivity.class);
        waitLoaded();
        // The cash card's rows all arrive in the first load, so the shown count equals the
        // server's and the load more button starts disabled.
        assertEquals(serverRows(1001, "cash"), rows(cash).getWrappedAdapter().getCount());
        screen = screenText(cash);
        assertTrue(screen, screen.contains("Cash Transactions\nCard ending in 1001\n$80.00"));
        assertTrue(screen, screen.contains("FIRST COMMUNITY ATM\n$20.00\n$80.00"));
        assertFalse(loadMore(cash).isEnabled());
    }
}
