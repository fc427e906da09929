/*
 * Checks typed barcode lookup and product suggestions against the test server. The first test
 * shows that the submit button follows the field's text, looks up a code that is not approved, and
 * follows the suggest button to a form whose fields end up in the server's suggestions list. The
 * second uses a card for which errors come as toasts and no suggest button is shown. The third
 * shows that a suggestion the server refuses keeps the form open and saves nothing.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BarcodeManualEntryTest extends BackendTestBase {

    @Test
    public void typedUnknownProductIsRefusedAndCanBeSuggested() throws Exception {
        signIn("ben@example.com", "Benpass1");
        BarcodeManualEntryActivity entry = Robolectric.buildActivity(BarcodeManualEntryActivity.class,
                BarcodeManualEntryActivity.newIntent(app, WicBenefitsTest.card(app, 3001))).setup().get();
        EditText barcode = entry.findViewById(R.id.barcode_et);
        // With an empty field, submit starts disabled. Each later state change is waited for while
        // the main looper idles, rather than checked at once.
        assertFalse(entry.findViewById(R.id.submit_btn).isEnabled());
        barcode.setText("012345678905");
        waitFor(() -> entry.findViewById(R.id.submit_btn).isEnabled());
        // The clear icon must empty the field and disable submit again.
        entry.findViewById(R.id.clear_iv).performClick();
        waitFor(() -> !entry.findViewById(R.id.submit_btn).isEnabled());
        assertEquals("", barcode.getText().toString());

        barcode.setText("012345678905");
        waitFor(() -> entry.findViewById(R.id.submit_btn).isEnabled());
        entry.findViewById(R.id.submit_btn).performClick();
        // The result panel appears only after the server answers, so the test waits for it before
        // reading the screen.
        waitFor(() -> entry.findViewById(R.id.scan_result_layout).isShown());
        String screen = screenText(entry);
        assertTrue(screen, screen.contains("Not approved") && screen.contains("not on the approved product list"));

        // The suggest screen must open with the looked-up code already shown, which the next
        // assertion checks.
        entry.findViewById(R.id.suggest_product_btn).performClick();
        SuggestProductActivity suggest = next(SuggestProductActivity.class);
        assertTrue(screenText(suggest).contains("012345678905"));
        ((EditText) suggest.findViewById(R.id.brand_et)).setText("Hearth");
        ((EditText) suggest.findViewById(R.id.description_et)).setText("Rye bread, 16 oz");
        // Submit is awaited to become enabled only after both brand and description are filled.
        waitFor(() -> suggest.findViewById(R.id.submit_suggest_product_btn).isEnabled());
        suggest.findViewById(R.id.submit_suggest_product_btn).performClick();
        waitFor(suggest::isFinishing);

        // The first entry of the server's suggestions array must carry the code, both typed
        // fields, the holder id 3001 and the signed-in username, under the request's own field
        // names.
        JsonNode saved = server.state().path("suggestions").path(0);
        assertEquals("012345678905", saved.path("UpcPluCode").asText());
        assertEquals("Hearth", saved.path("Brand").asText());
        assertEquals("Rye bread, 16 oz", saved.path("Description").asText());
        assertEquals(3001, saved.path("CardHolderId").asLong());
        assertEquals("ben@example.com", saved.path("Username").asText());
    }

    @Test
    public void wicCardGetsErrorsAsToastAndNoSuggestion() throws Exception {
        signIn("ann@example.com", "Annpass1");
        BarcodeManualEntryActivity entry = Robolectric.buildActivity(BarcodeManualEntryActivity.class,
                BarcodeManualEntryActivity.newIntent(app, WicBenefitsTest.card(app, 2001))).setup().get();
        EditText barcode = entry.findViewById(R.id.barcode_et);
        // A two-digit code still enables submit. The refusal comes back from the server as a
        // toast, and no result panel appears.
        barcode.setText("12");
        waitFor(() -> entry.findViewById(R.id.submit_btn).isEnabled());
        entry.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "Enter a valid UPC or PLU code.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entry.findViewById(R.id.scan_result_layout).isShown());

        // A valid code brings up the panel. A later code that is not approved shows no suggest
        // button for this card, unlike card 3001 in the first test.
        barcode.setText("070000000058");
        entry.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> entry.findViewById(R.id.scan_result_layout).isShown());
        assertTrue(screenText(entry).contains("Approved, no benefits left"));
        barcode.setText("012345678905");
        entry.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> screenText(entry).contains("Not approved"));
        assertFalse(entry.findViewById(R.id.suggest_product_btn).isShown());
    }

    @Test
    public void suggestionTheServerRefusesStaysOnScreen() throws Exception {
        signIn("ben@example.com", "Benpass1");
        SuggestProductActivity suggest = Robolectric.buildActivity(SuggestProductActivity.class,
                SuggestProductActivity.newIntent(app, WicBenefitsTest.card(app, 3001), "012345678905")).setup().get();
        ((EditText) suggest.findViewById(R.id.brand_et)).setText("Hearth");
        ((EditText) suggest.findViewById(R.id.description_et)).setText("Rye bread, 16 oz");
        waitFor(() -> suggest.findViewById(R.id.submit_suggest_product_btn).isEnabled());
        // meanwhile the card is unlinked from the account elsewhere
        ((ArrayNode) server.state().at("/users/1/cardholderIds")).remove(1);
        suggest.findViewById(R.id.submit_suggest_product_btn).performClick();
        waitFor(() -> "We could not find this card.".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open with both typed texts, and the server's suggestions
        // list stays empty.
        assertFalse(suggest.isFinishing());
        assertTrue(screenText(suggest).contains("Hearth\nRye bread, 16 oz"));
        assertEquals(0, server.state().path("suggestions").size());
    }
}
