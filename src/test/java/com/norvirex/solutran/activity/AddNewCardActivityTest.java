/*
 * Drives the add-card flow against the test server from a signed-in dashboard. A lookup with a
 * number the server does not know is refused with a toast. A known number then fails the birthday
 * and zip check once and passes on retry. The test then checks which ids the server links and
 * which the app saves, and finally hands the result back to the dashboard.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.AppServices;
import com.norvirex.solutran.fragment.DashboardTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddNewCardActivityTest extends DashboardTestBase {

    @Test
    public void refusesAnUnknownNumberAndLinksAFreeTanfCard() throws Exception {
        ((ArrayNode) server.state().at("/users/1/cardholderIds")).remove(0);
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        main.findViewById(R.id.add_card_layout).performClick();
        AddNewCardActivity add = next(AddNewCardActivity.class);

        type(add, R.id.card_number_et, "6004000000099999");
        add.findViewById(R.id.card_number_btn).performClick();
        waitLoaded();
        assertEquals("We could not find this card number.", ShadowToast.getTextOfLatestToast());

        type(add, R.id.card_number_et, "6004000000011002");
        add.findViewById(R.id.card_number_btn).performClick();
        waitLoaded();
        assertEquals(View.VISIBLE, add.findViewById(R.id.passcode_layout).getVisibility());
        add.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 5 selects June and the date entered is 30 June
        // 1979.
        picker.updateDate(1979, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(add, R.id.zipcode_et, "94040");
        type(add, R.id.passcode_et, "1234");
        add.findViewById(R.id.continue_step3_btn).performClick();
        waitLoaded();
        assertEquals("The details you entered do not match our records.", text(add, R.id.zip_dob_error_textview));

        // Only the zip changes on the retry. The birthday and passcode entered above stay in
        // place, so this attempt differs from the refused one by the zip alone.
        type(add, R.id.zipcode_et, "94041");
        add.findViewById(R.id.continue_step3_btn).performClick();
        waitFor(add::isFinishing);
        // The server lists three ids for the account but the app saves only 1001 and 1002, so 2001
        // is linked on the server without being among the app's EBT cardholder ids.
        assertEquals("[1001,2001,1002]", linked("ann@example.com"));
        assertEquals(List.of(1001L, 1002L), AppServices.of(app).auth().getEbtCardholderIds());

        // The added-card message is looked for only after the add screen's result reaches the
        // dashboard and its loading has ended.
        returnResult(add, main);
        waitLoaded();
        String screen = screenText(main);
        assertTrue(screen, screen.contains("Your card was added."));
        page(main, 3);
        assertTrue(screenText(main), screenText(main).contains("Cash\nCard ending in 1002\nBalance\n$310.25"));
    }
}
