/*
 * Exercises the support screen against the test server. The terms and privacy links must load the
 * server's HTML for their content keys, help must load no page, and a removed key must end in a
 * toast. A page answered after its screen is destroyed must never reach that screen. open taps a
 * view on the main screen and returns the support activity it started, and assertShows waits for
 * the first loaded page before comparing it.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.norvirex.solutran.BackendTestBase;
import com.norvirex.solutran.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class SupportTest extends BackendTestBase {

    private SupportActivity open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return next(SupportActivity.class);
    }

    /**
     * Polls until the web view has received data, then requires it to equal the Html field under
     * content and key and requires the screen to show the title string; path() yields a missing
     * node rather than null, so an absent key cannot throw here.
     */
    private void assertShows(SupportActivity support, int title, String key) {
        ShadowWebView web = shadowOf((WebView) support.findViewById(R.id.support_content_webview));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals(server.state().path("content").path(key).path("Html").asText(), web.getLastLoadDataWithBaseURL().data);
        assertTrue(screenText(support).contains(support.getString(title)));
    }

    @Test
    public void showsHelpTermsAndPrivacy() throws Exception {
        signIn("ann@example.com", "Annpass1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShows(open(main, R.id.terms_tv), R.string.menu_terms, "TERMSANDCONDITIONS1|EBTCHP");
        assertShows(open(main, R.id.policy_tv), R.string.menu_policy, "PRIVACYPOLICY1|EBTCHP");
        SupportActivity help = open(main, R.id.help_layout);
        assertTrue(screenText(help).contains(help.getString(R.string.menu_help)));
        // Help shows only its title, so the shadow records no loadDataWithBaseURL call at all.
        assertNull(shadowOf((WebView) help.findViewById(R.id.support_content_webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void missingContentShowsServerMessage() {
        ((ObjectNode) server.state().get("content")).remove("PRIVACYPOLICY1|EBTCHP");
        Robolectric.buildActivity(SupportActivity.class,
                SupportActivity.newIntent(app, SupportActivity.SupportType.PRIVACY)).setup();
        waitFor(() -> "This page is not available.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pageArrivingAfterLeavingIsNotShown() {
        ShadowWebView leftWeb;
        // The server answers nothing while the test holds it, so the page arrives after the screen is gone.
        synchronized (server) {
            ActivityController<SupportActivity> left = Robolectric.buildActivity(SupportActivity.class,
                    SupportActivity.newIntent(app, SupportActivity.SupportType.TERMS)).setup();
            leftWeb = shadowOf((WebView) left.get().findViewById(R.id.support_content_webview));
            // The first screen is paused, stopped and destroyed before the lock is released, so
            // any answer to its request can only arrive after destruction.
            left.pause().stop().destroy();
        }
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class,
                SupportActivity.newIntent(app, SupportActivity.SupportType.TERMS)).setup().get();
        assertShows(support, R.string.menu_terms, "TERMSANDCONDITIONS1|EBTCHP");
        // The second screen loading normally shows the server answers again; the destroyed
        // screen's web view must still hold no data.
        assertNull(leftWeb.getLastLoadDataWithBaseURL());
    }
}
