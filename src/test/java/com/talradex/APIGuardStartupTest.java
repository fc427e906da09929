/*
 * Starts the app under Robolectric with an empty configuration. It checks that the app is
 * BNFTApplication, that the failure line with the EMPTY_CONFIG code is logged under the
 * application's class name, and that isApiGuardInitialized reports false.
 */
package com.talradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.codec.Events;

import com.norvirex.solutran.app.BNFTApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class APIGuardStartupTest {

    @Test
    public void startupWithEmptyConfigurationEndsInFailureCallback() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BNFTApplication);
        // The code is joined to the text with no separator, so the match is exact.
        String line = "API Guard initialization failure" + Events.FailureReason.EMPTY_CONFIG.getCode();
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds, idling the main looper and sleeping 50 ms each round, so
        // that failure callbacks posted to the main thread get to run.
        while (!logged(line) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A timeout ends the loop without failing, so this check turns a missing log line into a
        // test failure.
        assertTrue(logged(line));
        assertFalse(BNFTApplication.isApiGuardInitialized());
    }

    private static boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BNFTApplication.class.getName())) {
            if (line.equals(item.msg)) return true;
        }
        return false;
    }
}
