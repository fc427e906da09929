/*
 * Checks that the program information option on the second dashboard page opens a support screen
 * titled Program Information whose web view holds exactly the server's stored HTML for that
 * content key.
 */
package com.norvirex.solutran.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norvirex.solutran.R;
import com.norvirex.solutran.fragment.DashboardTestBase;

import org.junit.Test;

public class SupportActivityTest extends DashboardTestBase {

    @Test
    public void programInformationShowsTheCardStatesPage() throws Exception {
        MainActivity main = dashboard("ben@example.com", "Benpass1");
        page(main, 1);
        option(main, R.string.dashboard_program_information);
        SupportActivity support = next(SupportActivity.class);
        waitLoaded();
        assertTrue(screenText(support).contains("Program Information"));
        // The page is read from the shadow's record of the last loadDataWithBaseURL call, which
        // holds the data string the activity passed.
        String html = shadowOf((WebView) support.findViewById(R.id.support_content_webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(server.state().at("/content/ChpProgramInfo|STATE2/Html").asText(), html);
    }
}
