/*
 * Decides where the app goes each time this screen resumes, then finishes itself. Without a stored
 * access token it opens UnauthenticatedLoginActivity. With an expired token it opens the same
 * activity through newIntent, built with the stored username. Otherwise it opens MainActivity and
 * passes along the push-notification extras this screen was started with.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;

import com.norvirex.solutran.deps.DepsComponent;

public final class SplashActivity extends BaseActivity {

    /**
     * These keys are read from the incoming intent and reused unchanged as the keys on the intent
     * sent to MainActivity.
     */
    public static final String EXTRA_PUSH_ROUTE = "EXTRA_PUSH_ROUTE";

    public static final String EXTRA_PUSH_CARDHOLDER_ID = "EXTRA_PUSH_CARDHOLDER_ID";

    public static final String EXTRA_PUSH_CARD_NUMBER = "EXTRA_PUSH_CARD_NUMBER";

    public static final String EXTRA_PUSH_PROGRAM_TYPE = "EXTRA_PUSH_PROGRAM_TYPE";

    public static final String EXTRA_PUSH_ACCOUNT_ID = "EXTRA_PUSH_ACCOUNT_ID";

    public static final String EXTRA_PUSH_TRANSACTION_ID = "EXTRA_PUSH_TRANSACTION_ID";

    public static final String EXTRA_PUSH_GRANT_ID = "EXTRA_PUSH_GRANT_ID";

    public static final String EXTRA_PUSH_HAS_PASSCODE = "EXTRA_PUSH_HAS_PASSCODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent;

        // A missing token is checked before expiry, so isAccessTokenExpired is reached only when a
        // token exists.
        if (authService.getAccessToken() == null) {
            intent = new Intent(this, UnauthenticatedLoginActivity.class);
        } else if (authService.isAccessTokenExpired()) {
            intent = UnauthenticatedLoginActivity.newIntent(this, authService.getUsername());
        } else {
            intent = new Intent(this, MainActivity.class);
            final String route = getIntent().getStringExtra(EXTRA_PUSH_ROUTE);
            final String cardholderId = getIntent().getStringExtra(EXTRA_PUSH_CARDHOLDER_ID);
            final String cardNumber = getIntent().getStringExtra(EXTRA_PUSH_CARD_NUMBER);
            final String programType = getIntent().getStringExtra(EXTRA_PUSH_PROGRAM_TYPE);
            final String accountId = getIntent().getStringExtra(EXTRA_PUSH_ACCOUNT_ID);
            final String transactionId = getIntent().getStringExtra(EXTRA_PUSH_TRANSACTION_ID);
            final String grantId = getIntent().getStringExtra(EXTRA_PUSH_GRANT_ID);
            final String hasPasscode = getIntent().getStringExtra(EXTRA_PUSH_HAS_PASSCODE);

            // Extras are forwarded only when a non-empty route is present, and then all eight are
            // copied, including any that are null. An empty or missing route opens MainActivity
            // with none of them.
            if (route != null && !route.isEmpty()) {
                intent.putExtra(EXTRA_PUSH_ROUTE, route);
                intent.putExtra(EXTRA_PUSH_CARDHOLDER_ID, cardholderId);
                intent.putExtra(EXTRA_PUSH_CARD_NUMBER, cardNumber);
                intent.putExtra(EXTRA_PUSH_PROGRAM_TYPE, programType);
                intent.putExtra(EXTRA_PUSH_ACCOUNT_ID, accountId);
                intent.putExtra(EXTRA_PUSH_TRANSACTION_ID, transactionId);
                intent.putExtra(EXTRA_PUSH_GRANT_ID, grantId);
                intent.putExtra(EXTRA_PUSH_HAS_PASSCODE, hasPasscode);
            }
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

}
