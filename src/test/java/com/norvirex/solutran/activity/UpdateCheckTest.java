/*
 * Checks that the login screen offers an update only once the server's Android version is raised:
 * with the stored version no dialog appears, and after setting it to 3.10 the dialog shows the
 * update_available text.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpdateCheckTest extends BackendTestBase {

    private Dialog openLogin() throws InterruptedException {
        Robolectric.buildActivity(UnauthenticatedLoginActivity.class).setup();
        // Polls for up to two seconds, idling through waitFor and sleeping 50 ms between checks,
        // so a call that sees no dialog takes the full two seconds.
        long end = System.currentTimeMillis() + 2000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerVersionIsOfferedAndOlderIsNot() throws Exception {
        assertNull(openLogin());
        ((ObjectNode) server.state().get("appVersion")).put("Android", "3.10");
        Dialog offer = openLogin();
        assertEquals(app.getString(R.string.update_available),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }
}
