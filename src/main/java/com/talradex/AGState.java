/*
 * Outcomes APIGuard reads back from its initializer; only the failed one is checked there.
 */
package com.talradex;

public enum AGState {
    APIGuardStateReady,
    APIGuardStateFailed
}
