package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.MainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;

public class DashboardFragmentTest extends DashboardTestBase {

    private static String nextDeposit(int day) {
        LocalDate today = LocalDate.now();
        LocalDate next = today.withDayOfMonth(day);
        return (next.isAfter(today) ? next : next.plusMonths(1)).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US));
    }

    @Test
    public void showsEachCardWithBalanceAndNextDepositAndRefreshes() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        String screen = screenText(main);
        assertTrue(screen, screen.contains("SNAP\nCard ending in 1001\nBalance\n$245.67"));
        assertEquals("Next Deposit", text(main, R.id.deposit_title_tv));
        assertEquals(nextDeposit(5), text(main, R.id.deposit_date_tv));

        page(main, 1);
        screen = screenText(main);
        assertTrue(screen, screen.contains("Cash\nCard ending in 1001\nBalance\n$80.00"));
        assertEquals(nextDeposit(12), text(main, R.id.deposit_date_tv));

        page(main, 2);
        screen = screenText(main);
        assertTrue(screen, screen.contains("WIC\nCard ending in 2001\nBenefits"));
        assertEquals(View.GONE, main.findViewById(R.id.deposit_date_tv).getVisibility());
        assertTrue(screen, screen.contains("Transactions\nScan a Product\nStore Locations\nManage Card\nProgram Information\nCard Barcode"));

        card(1001).put("Balance", 199.5);
        page(main, 0);
        refresh(main);
        assertTrue(screenText(main), screenText(main).contains("SNAP\nCard ending in 1001\nBalance\n$199.50"));
    }

    @Test
    public void refreshKeepsTheSmartcardInView() throws Exception {
        MainActivity main = dashboard("ben@example.com", "Benpass1");
        assertTrue(screenText(main).contains("Cash\nCard ending in 1002"));
        page(main, 1);
        assertEquals(main.getString(R.string.dashboard_smart_card_message), text(main, R.id.last_updated_tv));

        refresh(main);
        assertEquals(1, pager(main).getCurrentPosition());
        assertEquals(main.getString(R.string.dashboard_smart_card_message), text(main, R.id.last_updated_tv));
        String screen = screenText(main);
        assertTrue(screen, screen.contains("Manage Smart Card"));
        assertFalse(screen, screen.contains("$310.25"));
    }
}
