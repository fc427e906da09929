/*
 * Builds a WebViewHost from a default AgentConfig and a Session on the default Config, and starts
 * loadDefault. It runs the main looper once and expects the returned future to be complete with a
 * result whose success flag is false.
 */
package com.talradex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import codec.AgentConfig;
import codec.Session;
import codec.WebViewHost;

import com.talradex.domain.Config;

import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewHostLoadTest {

    @Test
    public void loadThatCannotSetUpThePageIsReportedAsFailed() throws Exception {
        // The page's text stays hidden here, so setting it up fails.
        WebViewHost host = new WebViewHost(RuntimeEnvironment.getApplication(), new AgentConfig(),
                new Session(Config.getDefaultConfig()));
        Future<WebViewHost.Result> load = host.loadDefault();
        // Running posted main-thread work completes the future, so isDone holds and get returns
        // without blocking.
        ShadowLooper.idleMainLooper();

        assertTrue(load.isDone());
        assertFalse(load.get().success);
    }
}
