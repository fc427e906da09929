package com.norvirex.solutran;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A phone's file system and shell as RootBeer probes them: the JVM would otherwise see this host's su.
 * Registered for every test in robolectric.properties; a test sets su to play a rooted phone.
 */
@Implements(RootBeer.class)
public class PhoneShell {
    public static boolean su;

    @Implementation
    protected boolean checkForBinary(String name) {
        return su && name.equals("su");
    }

    @Implementation
    protected boolean checkSuExists() {
        return su;
    }
}
