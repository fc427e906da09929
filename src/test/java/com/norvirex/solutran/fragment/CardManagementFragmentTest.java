/*
 * Checks which card actions the management screen offers for each card status and type, encoding
 * the visibility of five action rows as a string of 1s and 0s in a fixed order.
 */
package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.MainActivity;

import org.junit.Test;

public class CardManagementFragmentTest extends DashboardTestBase {

    /** The action rows shown: cancel, replace, change PIN, unlock PIN, unlink. */
    private static String rows(Activity manage) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[] {R.id.card_management_cancel_linearlayout, R.id.card_management_replace_linearlayout,
                R.id.card_management_change_pin_linearlayout, R.id.card_management_unlock_pin_linearlayout,
                R.id.card_management_unlink_card_linearlayout}) {
            // With the order cancel, replace, change PIN, unlock PIN, unlink, 10101 for the active
            // SNAP card means cancel, change PIN and unlink are visible and replace and unlock PIN
            // are hidden.
            out.append(manage.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return out.toString();
    }

    @Test
    public void showsStatusAndTheActionsItAllows() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        CardManagementActivity snap = manage(main, 0, R.string.dashboard_manage_card);
        assertTrue(screenText(snap), screenText(snap).contains("Card ending in 1001\nStatus: ACTIVE"));
        assertEquals("10101", rows(snap));

        // Setting StatusCode to S in the server state and refreshing must show STOLEN and make the
        // replace row visible.
        card(1001).put("StatusCode", "S");
        refresh(snap);
        assertTrue(screenText(snap), screenText(snap).contains("Status: STOLEN"));
        assertEquals(View.VISIBLE, snap.findViewById(R.id.card_management_replace_linearlayout).getVisibility());

        CardManagementActivity wic = manage(main, 2, R.string.dashboard_manage_card);
        assertTrue(screenText(wic), screenText(wic).contains("Card ending in 2001\nStatus: ACTIVE"));
        // The active WIC card gives 10011: unlock PIN is shown where the SNAP card shows change
        // PIN.
        assertEquals("10011", rows(wic));
    }
}
