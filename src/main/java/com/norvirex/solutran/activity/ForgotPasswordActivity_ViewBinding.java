/*
 * Connects ForgotPasswordActivity to its layout. The constructor finds each view by id in the
 * source, casts it into the matching activity field, and attaches click listeners that call the
 * step handlers: reset, set, send passcode, and three cancel buttons that all call didPressCancel.
 * Views with listeners are also kept in fields here so unbind can detach them. unbind nulls every
 * bound activity field, removes each listener and drops the target; it may run only once, and a
 * second call throws.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.PasswordReqsView;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check at the start of unbind relies on that.
     */
    private ForgotPasswordActivity target;

    /**
     * The six clicked views, each assigned once in the constructor and held so that unbind can
     * clear their listeners.
     */
    private View view2131362260;
    private View view2131362300;
    private View view2131362299;
    private View view2131361864;
    private View view2131361865;
    private View view2131361866;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of a different type, fails here with an exception whose message
        // names the field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view,
                "field 'scrollView'", ScrollView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper,
                "field 'viewFlipper'", ViewFlipper.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout,
                "field 'emailLayout'", ViewGroup.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_et,
                "field 'emailEditText'", EditText.class);
        target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_et,
                "field 'passcodeEditText'", EditText.class);
        target.passcodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.passcode_layout,
                "field 'passcodeLinearLayout'", LinearLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_et,
                "field 'passwordEditText'", EditText.class);
        target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id
                .password_confirm_et, "field 'passwordConfirmEditText'", EditText.class);
        target.passwordLinearLayout = Utils.findRequiredViewAsType(source, R.id.password_layout,
                "field 'passwordLinearLayout'", LinearLayout.class);
        target.passwordConfirmLinearLayout = Utils.findRequiredViewAsType(source, R.id
                .password_confirm_layout, "field 'passwordConfirmLinearLayout'", LinearLayout.class);
        target.passwordErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id
                .password_confirm_error_textview, "field 'passwordErrorMessageTextView'", TextView
                .class);
        // This view is both a field and a click target, so it is found once and then cast, and the
        // same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.reset_password_btn,
                "field 'resetPasswordButton' and method 'didPressResetPassword'");
        target.resetPasswordButton = Utils.castView(view, R.id.reset_password_btn,
                "field 'resetPasswordButton'", Button.class);
        view2131362260 = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still
        // pending, so a rapid double tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressResetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_password_btn,
                "field 'setPasswordButton' and method 'didPressSetPassword'");
        target.setPasswordButton = Utils.castView(view, R.id.set_password_btn,
                "field 'setPasswordButton'", Button.class);
        view2131362300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressSetPassword();
            }
        });
        target.passwordReqsView = Utils.findRequiredViewAsType(source, R.id.password_reqs_view,
                "field 'passwordReqsView'", PasswordReqsView.class);
        // The send button has no activity field, only a click handler.
        view = Utils.findRequiredView(source, R.id.send_passcode_btn,
                "method 'didPressSendPasscode'");
        view2131362299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressSendPasscode();
            }
        });
        // Three separate cancel buttons are bound, and all three call the same didPressCancel.
        view = Utils.findRequiredView(source, R.id.cancel_step1_btn, "method 'didPressCancel'");
        view2131361864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_step2_btn, "method 'didPressCancel'");
        view2131361865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_step3_btn, "method 'didPressCancel'");
        view2131361866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.didPressCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.viewFlipper = null;
        target.emailLayout = null;
        target.emailEditText = null;
        target.passcodeEditText = null;
        target.passcodeLinearLayout = null;
        target.passwordEditText = null;
        target.passwordConfirmEditText = null;
        target.passwordLinearLayout = null;
        target.passwordConfirmLinearLayout = null;
        target.passwordErrorMessageTextView = null;
        target.resetPasswordButton = null;
        target.setPasswordButton = null;
        target.passwordReqsView = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        view2131362260.setOnClickListener(null);
        view2131362260 = null;
        view2131362300.setOnClickListener(null);
        view2131362300 = null;
        view2131362299.setOnClickListener(null);
        view2131362299 = null;
        view2131361864.setOnClickListener(null);
        view2131361864 = null;
        view2131361865.setOnClickListener(null);
        view2131361865 = null;
        view2131361866.setOnClickListener(null);
        view2131361866 = null;
        this.target = null;
    }
}
