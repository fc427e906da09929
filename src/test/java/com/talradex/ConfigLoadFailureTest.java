/*
 * Calls ConfigManager.load with two broken streams and checks the reason passed to onFailure. An
 * empty stream gives EMPTY_CONFIG's code, and a stream whose read throws IOException gives
 * LOAD_FAILED's.
 */
package com.talradex;

import static org.junit.Assert.assertEquals;

import app.codec.ConfigManager;
import app.codec.Events;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadFailureTest {

    @Test
    public void failedLoadReportsItsReasonThroughOnFailure() {
        assertEquals(Events.FailureReason.EMPTY_CONFIG.getCode(), load(new ByteArrayInputStream(new byte[0])));
        assertEquals(Events.FailureReason.LOAD_FAILED.getCode(), load(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        }));
    }

    private static String load(InputStream stream) {
        // A one-element array lets the anonymous callback write the result. It is read right after
        // load returns, so a callback that came later would leave null and fail the assertion.
        String[] reason = new String[1];
        new ConfigManager(RuntimeEnvironment.getApplication()).load(stream, new ConfigManager.Callback() {
            @Override
            public void onSuccess() {
                reason[0] = "loaded";
            }

            @Override
            public void onFailure(String error) {
                reason[0] = error;
            }
        });
        return reason[0];
    }
}
