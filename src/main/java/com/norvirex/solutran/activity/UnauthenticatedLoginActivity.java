/*
 * Login screen that validates the username and password fields, sends them through
 * networkingService.login, and routes the user onward. A successful reply opens the MFA type
 * chooser, an HTTP error whose body reads "Error getting Phone" opens phone-number collection, and
 * any other HTTP error marks the fields. Forgot-password and forgot-username screens are started
 * for result, and onActivityResult either opens the dashboard or passcode check after a reset, or
 * refills the username field. The view fields are set by ButterKnife.bind in onCreate, so every
 * handler assumes onCreate has run. loginEx builds the same login POST directly with OkHttp and
 * signs it through the API Guard module when that module is initialised.
 */
package com.norvirex.solutran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talradex.AGRequest;
import com.talradex.AGResponse;
import com.norvirex.solutran.R;
import com.norvirex.solutran.app.BNFTApplication;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.model.response.LoginResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * disposables and networkingService are inherited rather than declared here, and injectComponent
 * is the hook this class overrides to receive them.
 */
public final class UnauthenticatedLoginActivity extends BaseActivity {
    //
    // Ivars
    //
    private static final int RC_RESET_PASSWORD = 1000;
    /**
     * Request codes let onActivityResult tell the forgot-password reply (1000) apart from the
     * forgot-username reply (1001), so the two must stay distinct.
     */
    private static final int RC_FORGOT_USERNAME = 1001;
    private static final int ANIM_DELAY = 7000;
    private static final int ANIM_DURATION = 2000;
    /**
     * Shared tag object set on each signed request that loginEx builds.
     */
    static final Object TAG_CALL = new Object();
    /**
     * Intent key for a username, read in onCreate to prefill the field and read again from the
     * forgot-username result.
     */
    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    //
    // UI bindings
    //
    EditText usernameTextView;
    /**
     * These stay null until ButterKnife.bind runs in onCreate, and the binding's unbind() sets
     * them back to null.
     */
    EditText passwordTextView;
    RelativeLayout loginContainerLayout;


    /**
     * Disposed in onPause if it has been set and is still live.
     */
    private Disposable blurDisposable;

    @SuppressWarnings("unused")
    public static Intent newIntent(Context context, String username) {
        // A null username is stored as a null extra, which onCreate then skips.
        Intent intent = new Intent(context, UnauthenticatedLoginActivity.class);
        intent.putExtra(UnauthenticatedLoginActivity.EXTRA_USERNAME, username);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unauthenticated_login);
        ButterKnife.bind(this);
        // Without the extra, the field keeps whatever text the layout gives it.
        if(getIntent().getStringExtra(EXTRA_USERNAME) != null)
            usernameTextView.setText(getIntent().getStringExtra(EXTRA_USERNAME));
        checkUpdate();

    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();

        // The null and isDisposed checks make repeated pauses harmless.
        if (blurDisposable != null && !blurDisposable.isDisposed()) {
            blurDisposable.dispose();
        }
    }

    /**
     * Bound to the sign-in button. After validate() passes, the request runs on an IO thread and
     * its reply is handled on the main thread. The subscription is added to disposables, and any
     * exception thrown while this is being set up is logged under the tag LOGIN rather than
     * propagated.
     */
    void didPressSignIn() {
        try {
            // validate username/password
            if (!validate()) { return; }

            LoginRequest loginRequest = new LoginRequest(usernameTextView.getText().toString(), passwordTextView.getText()
                    .toString());
            final LoadingDialog loadingDialog = new LoadingDialog(this);

            disposables.add(networkingService.login(loginRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            // The success body is read as text and passed on as the MFA phone
                            // number, and string() consumes the body, so it can be read only once.
                            String mfaPhoneNumber = responseBody.string();
                            loadingDialog.dismiss();
                            Intent mainIntent = new Intent(UnauthenticatedLoginActivity.this,
                                    ChooseMFATypeActivity.class);
                            // The credentials and phone number travel as plain extras, and
                            // finish() takes this screen off the back stack.
                            mainIntent.putExtra("password", passwordTextView.getText().toString());
                            mainIntent.putExtra("mfaPhoneNumber", mfaPhoneNumber);
                            mainIntent.putExtra("userName", usernameTextView.getText().toString());
                            startActivity(mainIntent);
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only an HttpException carries an error body, and any other failure,
                            // such as a network error, gives both fields their normal background.
                            if (throwable instanceof HttpException) {
                                String errorMessage = ((HttpException) throwable).response()
                                                                                 .errorBody(). // Okhttp.ResponseBody
                                                                                                       string();
                                // The comparison ignores case, so a body of "ERROR GETTING PHONE"
                                // also routes to CollectPhoneNumberActivity, with that error text
                                // sent as mfaPhoneNumber.
                                if (errorMessage.toLowerCase().
                                        equals("Error getting Phone".toLowerCase())) {
                                    Intent mainIntent = new Intent(UnauthenticatedLoginActivity.this,
                                            CollectPhoneNumberActivity.class);
                                    mainIntent.putExtra("password", passwordTextView.getText().toString());
                                    mainIntent.putExtra("mfaPhoneNumber", errorMessage);
                                    mainIntent.putExtra("userName", usernameTextView.getText().toString());
                                    startActivity(mainIntent);
                                    finish();
                                } else {
                                    // Any other HTTP error body marks both fields with the error
                                    // background and keeps the user on this screen.
                                    usernameTextView.setBackgroundResource(R.drawable.bg_input_field_error);
                                    passwordTextView.setBackgroundResource(R.drawable.bg_input_field_error);
                                }
                            } else {
                                usernameTextView.setBackgroundResource(R.drawable.bg_input_field);
                                passwordTextView.setBackgroundResource(R.drawable.bg_input_field);
                            }
                        }
                    }));


        }
        catch(Exception e){
            Log.i("LOGIN", e.getMessage());
        }
    }

    /**
     * Passes the current username text, even when it is empty, to the reset screen under
     * EXTRA_PREFILLED_EMAIL.
     */
    void didPressForgotPassword() {
        Intent forgotPasswordIntent = new Intent(UnauthenticatedLoginActivity.this, ForgotPasswordActivity.class);
        forgotPasswordIntent.putExtra("EXTRA_PREFILLED_EMAIL", usernameTextView.getText().toString());
        startActivityForResult(forgotPasswordIntent, RC_RESET_PASSWORD);
    }

    void didPressForgotUsername() {
        Intent forgotUsernameIntent = new Intent(UnauthenticatedLoginActivity.this, ForgotUsernameActivity.class);
        startActivityForResult(forgotUsernameIntent, RC_FORGOT_USERNAME);
    }

    void didPressNoAccount() {
        Intent registerIntent = new Intent(this, RegistrationActivity.class);
        startActivity(registerIntent);
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_RESET_PASSWORD) {
            // On RESULT_OK, data must hold a LoginResponse under KEY_EXTRA_LOGIN_RESPONSE, because
            // the cast and the getData() calls rely on it.
            if (resultCode == Activity.RESULT_OK) {
                // As after a plain login, passcode cards are verified before the dashboard opens.
                LoginResponse loginResponse = (LoginResponse) data.getSerializableExtra("KEY_EXTRA_LOGIN_RESPONSE");
                Intent mainIntent = loginResponse.getData().hasPassCode()
                        ? PasscodeVerificationActivity.newIntent(this, loginResponse.getData().getCards())
                        : new Intent(UnauthenticatedLoginActivity.this, MainActivity.class);
                // Whichever screen is chosen, it receives the same reset-success message under
                // EXTRA_SHOW_MESSAGE.
                mainIntent.putExtra("EXTRA_SHOW_MESSAGE", getString(R.string.msg_reset_password_successful));
                startActivity(mainIntent);
                finish();
            } else if (resultCode == ForgotPasswordActivity.RESULT_LOGIN_FAILED) {
                // This custom result code only shows a long toast and leaves this screen open.
                Toast.makeText(UnauthenticatedLoginActivity.this, R.string.msg_reset_password_login_failed,
                        Toast.LENGTH_LONG)
                        .show();
            }
        } else if (requestCode == RC_FORGOT_USERNAME) {
            if (resultCode == Activity.RESULT_OK) {
                // A null data intent leaves the field unchanged, while an intent that lacks the
                // extra passes null to setText, which empties the field.
                if (data != null) {
                    usernameTextView.setText(data.getStringExtra(EXTRA_USERNAME));
                }
            }
        }
    }

    /**
     * Checks both fields before returning, so each gets its error or normal background in one
     * pass. For example, an empty username with a filled password marks only the username and
     * returns false.
     */
    private boolean validate() {
        boolean valid = true;
        // username

        if (android.text.TextUtils.isEmpty(usernameTextView.getText())) {
            usernameTextView.setBackgroundResource(R.drawable.bg_input_field_error);
            valid = false;
        } else {
            usernameTextView.setBackgroundResource(R.drawable.bg_input_field);
        }

        // password
        if (android.text.TextUtils.isEmpty(passwordTextView.getText())) {
            passwordTextView.setBackgroundResource(R.drawable.bg_input_field_error);
            valid = false;
        } else {
            passwordTextView.setBackgroundResource(R.drawable.bg_input_field);
        }

        return valid;

    }

    /**
     * Creates a new Jackson ObjectMapper on each call. With FAIL_ON_EMPTY_BEANS turned off, an
     * object with no serializable properties becomes {} instead of causing an exception.
     */
    public String serialize( Object src,   boolean pretty  ) throws JsonProcessingException  {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        if( pretty )
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(src);
        else
            return mapper.writeValueAsString(src);

    }


    /**
     * Without API Guard, the unsigned request runs when the returned Observable is subscribed.
     * With API Guard, the signed request runs once here, on the calling thread, so the guard can
     * parse its response headers, and the returned Observable runs it again on subscription. Each
     * Observable emits a single response and never calls onComplete.
     */
    private Observable<okhttp3.Response>
    loginEx( LoginRequest body )
            throws  IOException
    {
        Uri uri = Uri.parse("https://service.example/CHPServices/3/login");
        OkHttpClient okClient = new OkHttpClient().newBuilder().build();
        // serialize may throw JsonProcessingException, a subclass of IOException, so that
        // exception leaves through the declared throws clause.
        RequestBody builtBody = RequestBody.create(MediaType.parse("application/json"),
                serialize(body, true)); // pretty formatted
        okhttp3.Request unsignedRequest;
        okhttp3.Request signedRequest;

        // try to create a request..
        unsignedRequest =
                new okhttp3.Request.Builder()
                        .url( uri.toString() )
                        .method("POST", builtBody )
                        .addHeader("Content-Type", "application/json")
                        .build();


        // no API Guard initialized; synchronously process request, return observable
        if( BNFTApplication.isApiGuardInitialized() == false ) {
            // execute() runs on the subscribing thread, and an IOException from it reaches the
            // subscriber as onError because create catches what the lambda throws.
            return Observable.create(emitter -> emitter.onNext(okClient.newCall(unsignedRequest).execute()));
        }

        // API Guard initialized, try do what we have to sign off..
        try {
            // The guard sees only the URL, since post(null) gives it no body. The headers it
            // returns then replace every header set on the unsigned request.
            AGRequest agRequest =
                    new AGRequest.Builder()
                            .post(null)
                            .url( uri.toString() ) // string used to transform
                            .build();

            // use the API Guard module to transform an AGRequest
            BNFTApplication.getApiGuard().transformRequest(agRequest);

            //
            // now that we have an AGRequest we can build
            //
            signedRequest =
                    unsignedRequest.newBuilder() // keep URL etc. associated with request
                            .tag( TAG_CALL )
                            .headers( okhttp3.Headers.of( agRequest.getHeaders() )) // new signature(s)
                            .post(builtBody)
                            .build();

            // execute the request, then pass the response headers to the API Guard module
            okhttp3.Response httpResponse = okClient.newCall(signedRequest).execute();


            // helper fills Map<String, String> with incoming response headers by ID
            Map<String, String> responseHeaders = new HashMap<>();

            // Maps each header name to a single value, and get returns the last value, so a
            // repeated header keeps only its final occurrence.
            Set<String> ids = httpResponse.headers().names();
            for (String headerID : ids)
                responseHeaders.put(headerID, httpResponse.headers().get(headerID)); // propagate mapping
            // Only the headers are used, so the response is closed here and its body is never
            // read.
            httpResponse.close();


            AGResponse agResponse =
                    new AGResponse.Builder()
                            .headers( responseHeaders )
                            .build();

            // let the API Guard module parse the response headers
            BNFTApplication.getApiGuard().parseResponse( agResponse );

            // look at the headers left after parsing
            Map<String, String> entries = agResponse.getHeaders();
            // no headers: cancel all queued calls
            if( entries.isEmpty() )
                okClient.dispatcher().cancelAll();

            // check for a recheck header
            String recheckValue = entries.get( "recheck" ); // retrieve entry

            // A recheck value of "no", in any letter case, first cancels the client's queued and
            // running calls. The call created in the next statement does not exist yet when that
            // happens.
            if( recheckValue != null ) {
                if (recheckValue.toString().toLowerCase().equals("no"))
                    okClient.dispatcher().cancelAll();
                return Observable.create(emitter -> emitter.onNext(okClient.newCall(signedRequest).execute()));

            }

        } catch(Exception e) {
            // Any failure in signing, in the first call or in header parsing is returned as an
            // Observable that emits onError rather than thrown.
            Log.i("LOGIN", e.getMessage());
            return Observable.create(emitter -> emitter.onError(e));
        }

        // Reached when no recheck header remains, and returns the same re-execution as the recheck
        // branch.
        return Observable.create(emitter -> emitter.onNext(okClient.newCall(signedRequest).execute()));

    }

}
