/*
 * Walks cards through the status change, replacement and PIN steps of the card management screen
 * and checks each result both on screen and in the test server's card records. reason opens the
 * cancel row and picks an action by its spinner text. yes answers a step's radio group with its
 * first choice and presses the step's button, and replace finishes a replacement from the address
 * step. Tests that recreate the screen build it with an ActivityController from the intent the
 * dashboard started.
 */
package com.norvirex.solutran.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CardReplacementFragmentTest extends DashboardTestBase {

    /** Picks the first answer of a radio group, then presses the step's button. */
    private static void yes(CardManagementActivity manage, int group, int button) {
        ((RadioButton) ((RadioGroup) manage.findViewById(group)).getChildAt(0)).setChecked(true);
        click(manage, button);
    }

    /**
     * Every entry equal to the description is selected in turn, so the last match wins and no
     * match keeps the default; the looper is idled so work posted by the selection runs before the
     * step button is clicked.
     */
    private static void reason(CardManagementActivity manage, String description) {
        click(manage, R.id.card_management_cancel_linearlayout);
        waitLoaded();
        Spinner spinner = manage.findViewById(R.id.card_cancel_reasons_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(description)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        click(manage, R.id.card_update_step_one_button_textview);
    }

    private static AlertDialog alert() {
        // Waits until the latest dialog is both an AlertDialog and showing, so a different dialog
        // opened by the step is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** From the address step: confirms the address, orders the card and returns to the card's status. */
    private void replace(CardManagementActivity manage, long cardholderId) {
        // The step is answered only once the street line is shown, because the address arrives
        // asynchronously.
        waitFor(() -> text(manage, R.id.card_replace_step_one_address_textview).contains("12 Elm Street"));
        String oldNumber = card(cardholderId).get("CardNumber").asText();
        yes(manage, R.id.card_replace_step_one_address_radio_group, R.id.card_replace_step_one_button_textview);
        waitLoaded();
        String number = card(cardholderId).get("CardNumber").asText();
        // Confirming the address must give the card a new number on the server and set its status
        // to A.
        assertNotEquals(oldNumber, number);
        assertEquals("A", card(cardholderId).get("StatusCode").asText());
        click(manage, R.id.card_replace_step_two_button_textview);
        waitLoaded();
        // For a number of length n, substring(n - 4) keeps its final four characters, which the
        // status line must show.
        String last4 = number.substring(number.length() - 4);
        assertTrue(screenText(manage), screenText(manage).contains("Card ending in " + last4 + "\nStatus: ACTIVE"));
    }

    /** Opens the card screen of cara's card that is not activated yet. */
    private ActivityController<CardManagementActivity> manageInactiveCard() throws Exception {
        ((ObjectNode) server.state().at("/users/2")).put("phone", "5555550103");
        MainActivity main = dashboard("cara@example.com", "Carapass1");
        page(main, 0);
        option(main, R.string.dashboard_manage_card);
        // The started intent is launched through an ActivityController rather than next, so the
        // caller can recreate the activity as a rotation would.
        ActivityController<CardManagementActivity> controller = Robolectric.buildActivity(CardManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        waitLoaded();
        return controller;
    }

    /** Creates PIN 4321 on the PIN step and checks that the card's screen confirms it. */
    private void createPin(CardManagementActivity manage) {
        ((EditText) manage.findViewById(R.id.pin_edittext)).setText("4321");
        ((EditText) manage.findViewById(R.id.pin_confirm_edittext)).setText("4321");
        // Idling runs the work posted by the text changes before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        click(manage, R.id.card_change_pin_button_textview);
        waitFor(() -> screenText(manage).contains("Your PIN was changed."));
        assertEquals("4321", card(1003).get("Pin").asText());
    }

    @Test
    public void activatesACardAndCreatesItsPin() throws Exception {
        ActivityController<CardManagementActivity> controller = manageInactiveCard();
        CardManagementActivity activating = controller.get();
        assertTrue(screenText(activating), screenText(activating).contains("Status: NOT ACTIVATED"));

        reason(activating, "Activate");
        assertTrue(screenText(activating), screenText(activating).contains("Your card will be activated."));
        yes(activating, R.id.card_update_step_two_radio_group, R.id.card_update_step_two_button_textview);
        waitFor(() -> activating.findViewById(R.id.pin_edittext) != null);
        assertEquals("A", card(1003).get("StatusCode").asText());

        // A rotation recreates the screen: the PIN step stays, and still reports to the card's screen.
        createPin(controller.recreate().get());
    }

    @Test
    public void pinCreatedAfterTurningTheCardScreenIsConfirmed() throws Exception {
        // Recreating before any step checks that a PIN step started after the rotation still
        // reaches the new screen.
        CardManagementActivity manage = manageInactiveCard().recreate().get();
        waitLoaded();
        reason(manage, "Activate");
        yes(manage, R.id.card_update_step_two_radio_group, R.id.card_update_step_two_button_textview);
        waitFor(() -> manage.findViewById(R.id.pin_edittext) != null);
        createPin(manage);
    }

    @Test
    public void leavingWhileTheActivatedCardsStatusLoadsOpensNoPinScreen() throws Exception {
        ((ObjectNode) server.state().at("/users/2")).put("phone", "5555550103");
        MainActivity main = dashboard("cara@example.com", "Carapass1");
        CardManagementActivity manage = manage(main, 0, R.string.dashboard_manage_card);
        reason(manage, "Activate");
        // The server answers while the test waits on its lock, and waits while the test holds it: the activation
        // goes through, and the status request that its answer sends is held while the user leaves.
        synchronized (server) {
            yes(manage, R.id.card_update_step_two_radio_group, R.id.card_update_step_two_button_textview);
            Dialog activating = ShadowDialog.getLatestDialog();
            // server.wait(20) releases the lock for up to 20 ms so the server can answer the
            // activation, and 500 waits cap the loop near ten seconds; wait outside the
            // synchronized block would throw IllegalMonitorStateException.
            for (int i = 0; i < 500 && !card(1003).get("StatusCode").asText().equals("A"); i++) {
                server.wait(20);
            }
            waitFor(() -> !activating.isShowing());
            // Back is pressed and the looper idled while the lock is still held, so the user has
            // left before the status answer can arrive.
            manage.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> manage.findViewById(R.id.pin_edittext) != null || screenText(manage).contains("Status: ACTIVE"));
        // Once the status answer lands after leaving, no PIN step may open and the screen must
        // show the card as ACTIVE.
        assertNull(manage.findViewById(R.id.pin_edittext));
        assertTrue(screenText(manage), screenText(manage).contains("Card ending in 1003\nStatus: ACTIVE"));
    }

    @Test
    public void putsACardOnHold() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        CardManagementActivity manage = manage(main, 0, R.string.dashboard_manage_card);
        reason(manage, "Hold");
        assertTrue(screenText(manage), screenText(manage).contains("Your card will be put on hold."));
        yes(manage, R.id.card_update_step_two_radio_group, R.id.card_update_step_two_button_textview);
        // The hold is confirmed in an alert, and its positive button returns the screen to the
        // card's status, now HOLD.
        AlertDialog done = alert();
        assertEquals("Your card is now on hold.", message(done));
        assertEquals("H", card(1001).get("StatusCode").asText());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitLoaded();
        assertTrue(screenText(manage), screenText(manage).contains("Card ending in 1001\nStatus: HOLD"));
    }

    @Test
    public void cancelsAndReplacesASnapCardAndReplacesAWicCard() throws Exception {
        MainActivity main = dashboard("ann@example.com", "Annpass1");
        CardManagementActivity snap = manage(main, 0, R.string.dashboard_manage_card);
        reason(snap, "Lost");
        assertTrue(screenText(snap), screenText(snap).contains("Your card will be cancelled."));
        yes(snap, R.id.card_update_step_two_radio_group, R.id.card_update_step_two_button_textview);
        waitLoaded();
        assertEquals("L", card(1001).get("StatusCode").asText());
        // After a cancellation with reason Lost, step zero offers a replacement; accepting it
        // shows a fee alert before the address step.
        yes(snap, R.id.card_replace_step_zero_radio_group, R.id.card_replace_step_zero_button_textview);
        AlertDialog fee = alert();
        assertEquals("A replacement card costs $5.00. Do you want to continue?", message(fee));
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        replace(snap, 1001);

        // A WIC card marked S on the server offers replace directly, without a cancellation step,
        // so the test clicks the replace row.
        card(2001).put("StatusCode", "S");
        CardManagementActivity wic = manage(main, 2, R.string.dashboard_manage_card);
        click(wic, R.id.card_management_replace_linearlayout);
        replace(wic, 2001);
    }
}
