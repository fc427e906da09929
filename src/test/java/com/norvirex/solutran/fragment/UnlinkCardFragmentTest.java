/*
 * Unlinks the Cash card 1002 of a user who also has smartcard 3001, using the unlink screen under
 * Manage Card. It checks the server's link list and the session's EBT and smartcard id lists. It
 * then hands the result back to the dashboard and checks the message and the remaining card.
 * Finally it checks that the last card's manage screen offers no unlink row.
 */
package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class UnlinkCardFragmentTest extends DashboardTestBase {

    @Test
    public void unlinksTheTanfCardFromSessionAndServer() throws Exception {
        MainActivity main = dashboard("ben@example.com", "Benpass1");
        CardManagementActivity manage = manage(main, 0, R.string.dashboard_manage_card);
        assertTrue(screenText(manage), screenText(manage).contains("Cash\nCard ending in 1002\nStatus: HOLD"));
        manage.findViewById(R.id.card_management_unlink_card_linearlayout).performClick();
        waitFor(() -> manage.findViewById(R.id.card_unlink_radio_group) != null);
        assertTrue(screenText(manage), screenText(manage).contains("Remove the card ending in 1002?"));
        ((RadioButton) ((RadioGroup) manage.findViewById(R.id.card_unlink_radio_group)).getChildAt(0)).setChecked(true);
        manage.findViewById(R.id.card_unlink_button_textview).performClick();
        waitFor(manage::isFinishing);

        assertEquals("[3001]", linked("ben@example.com"));
        AppServices session = AppServices.of(app);
        // The session drops the id from its EBT list only; the smartcard list still holds 3001.
        assertEquals(List.of(), session.auth().getEbtCardholderIds());
        assertEquals(List.of(3001L), session.auth().getSmartcardCardholderIds());

        // The result is handed back and the dashboard is paused and resumed, so it reacts as it
        // would on coming back from the manage screen.
        returnResult(manage, main);
        mainController.pause().resume();
        waitLoaded();
        String screen = screenText(main);
        assertTrue(screen, screen.contains("Your card was removed."));
        assertTrue(screen, screen.contains("Card ending in 3001") && !screen.contains("Card ending in 1002"));

        // With only the smartcard left, its option row has the smartcard title, and this card
        // offers no unlink row.
        CardManagementActivity only = manage(main, 0, R.string.dashboard_smartcard_manage_card);
        assertEquals(View.GONE, only.findViewById(R.id.card_management_unlink_card_linearlayout).getVisibility());
    }
}
