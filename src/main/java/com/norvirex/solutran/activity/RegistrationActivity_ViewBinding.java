/*
 * Binds the views of RegistrationActivity's layout to that activity's fields and sends their
 * clicks to its handler methods. The constructor finds each view by id and stores it in a field of
 * the target. It then attaches a ButterKnife DebouncingOnClickListener to each clickable view, and
 * that listener calls one target method. Every clickable view is also kept in a private field so
 * that unbind can detach its listener later. unbind may run only once per binding: it clears the
 * target's fields, then removes and drops the listeners.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.norvirex.solutran.widget.PasswordReqsView;

public final class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields and the click calls. It is set to null in unbind, so a
   * second unbind call fails the null check instead of clearing the fields again.
   */
  private RegistrationActivity target;

  /**
   * Each clickable view is kept here, apart from the target's typed fields, so unbind can remove
   * its listener even after those fields are nulled. The set-permissions and terms buttons exist
   * only here because the target has no field for them.
   */
  private View skipButtonView;
  private View cardNumberButtonView;
  private View birthdayLayoutView;
  private View zipcodeLayoutView;
  private View passcodeLayoutView;
  private View continueStep3ButtonView;
  private View emailLayoutView;
  private View passwordLayoutView;
  private View passwordConfirmLayoutView;
  private View completeSignupButtonView;
  private View setPermissionsButtonView;
  private View tocButtonView;

  /**
   * Runs the lookups in a fixed order. A missing id, or a view of the wrong class, makes the
   * ButterKnife Utils call throw, and the quoted description names the field or method involved.
   * Any fields already assigned before that point stay set.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.registration_tool_bar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // A clickable view is fetched untyped first, because the same View must be cast into the field
    // and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipButton' and method 'didPressSkip'");
    target.skipButton = Utils.castView(view, R.id.skip_btn, "field 'skipButton'", Button.class);
    skipButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared enabled flag is reset
    // on the main thread, so a fast double tap calls didPressSkip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressSkip();
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_number_btn, "field 'cardNumberButton' and method 'didPressCardNumberNext'");
    target.cardNumberButton = Utils.castView(view, R.id.card_number_btn, "field 'cardNumberButton'", ImageButton.class);
    cardNumberButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressCardNumberNext();
      }
    });
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLinearLayout' and method 'didPressBirthday'");
    target.birthdayLinearLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLinearLayout'", LinearLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressBirthday();
      }
    });
    target.zipcodeEditText = Utils.findRequiredViewAsType(source, R.id.zipcode_et, "field 'zipcodeEditText'", EditText.class);
    // The zipcode, passcode, email, password and confirm-password layouts all share didPressField.
    // The clicked layout itself is passed in, so that one method can tell which row was tapped.
    view = Utils.findRequiredView(source, R.id.zipcode_layout, "field 'zipcodeLinearLayout' and method 'didPressField'");
    target.zipcodeLinearLayout = Utils.castView(view, R.id.zipcode_layout, "field 'zipcodeLinearLayout'", LinearLayout.class);
    zipcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to ViewGroup for didPressField's first parameter. If
        // the cast fails, the strings name the listener method, the target method and the argument
        // positions in the error.
        target.didPressField(Utils.<ViewGroup>castParam(v, "doClick", 0, "didPressField", 0));
      }
    });
    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_et, "field 'passcodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passcode_layout, "field 'passcodeLinearLayout' and method 'didPressField'");
    target.passcodeLinearLayout = Utils.castView(view, R.id.passcode_layout, "field 'passcodeLinearLayout'", LinearLayout.class);
    passcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressField(Utils.<ViewGroup>castParam(v, "doClick", 0, "didPressField", 0));
      }
    });
    target.zipDOBErrorTextView = Utils.findRequiredViewAsType(source, R.id.zip_dob_error_textview, "field 'zipDOBErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_step3_btn, "field 'continueStep3Button' and method 'didPressContinueStep3'");
    target.continueStep3Button = Utils.castView(view, R.id.continue_step3_btn, "field 'continueStep3Button'", Button.class);
    continueStep3ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressContinueStep3();
      }
    });
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'emailLinearLayout' and method 'didPressField'");
    target.emailLinearLayout = Utils.castView(view, R.id.email_layout, "field 'emailLinearLayout'", LinearLayout.class);
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressField(Utils.<ViewGroup>castParam(v, "doClick", 0, "didPressField", 0));
      }
    });
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_layout, "field 'passwordLinearLayout' and method 'didPressField'");
    target.passwordLinearLayout = Utils.castView(view, R.id.password_layout, "field 'passwordLinearLayout'", LinearLayout.class);
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressField(Utils.<ViewGroup>castParam(v, "doClick", 0, "didPressField", 0));
      }
    });
    target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_confirm_layout, "field 'passwordConfirmLinearLayout' and method 'didPressField'");
    target.passwordConfirmLinearLayout = Utils.castView(view, R.id.password_confirm_layout, "field 'passwordConfirmLinearLayout'", LinearLayout.class);
    passwordConfirmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressField(Utils.<ViewGroup>castParam(v, "doClick", 0, "didPressField", 0));
      }
    });
    // The field passwordErrorMessageTextView is bound to the view with id
    // password_confirm_error_textview.
    target.passwordErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.password_confirm_error_textview, "field 'passwordErrorMessageTextView'", TextView.class);
    target.passwordReqsView = Utils.findRequiredViewAsType(source, R.id.password_reqs_view, "field 'passwordReqsView'", PasswordReqsView.class);
    target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_terms, "field 'agreementCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.complete_signup_btn, "field 'completeSignupButton' and method 'didPressSignUp'");
    target.completeSignupButton = Utils.castView(view, R.id.complete_signup_btn, "field 'completeSignupButton'", Button.class);
    completeSignupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressSignUp();
      }
    });
    // Only the click handler is bound for this view, because the target has no field for it. The
    // reference kept in setPermissionsButtonView is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.set_permissions_btn, "method 'didPressSetPermissions'");
    setPermissionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressSetPermissions();
      }
    });
    view = Utils.findRequiredView(source, R.id.toc_btn, "method 'didPressTermsAndConditions'");
    tocButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didPressTermsAndConditions();
      }
    });
  }

  /**
   * Releases the activity's references so views can be collected once the layout is gone. The
   * target's fields are cleared first, and the listeners are detached after that.
   */
  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A binding may be undone only once. A second call finds this.target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the work starts means the binding is marked as spent even
    // if a later step throws.
    this.target = null;

    target.toolbarTitleTextView = null;
    target.progressBar = null;
    target.skipButton = null;
    target.viewFlipper = null;
    target.cardNumberEditText = null;
    target.cardNumberButton = null;
    target.errorMessageView = null;
    target.birthdayTextView = null;
    target.birthdayLinearLayout = null;
    target.zipcodeEditText = null;
    target.zipcodeLinearLayout = null;
    target.passcodeEditText = null;
    target.passcodeLinearLayout = null;
    target.zipDOBErrorTextView = null;
    target.continueStep3Button = null;
    target.emailEditText = null;
    target.emailLinearLayout = null;
    target.passwordEditText = null;
    target.passwordLinearLayout = null;
    target.passwordConfirmEditText = null;
    target.passwordConfirmLinearLayout = null;
    target.passwordErrorMessageTextView = null;
    target.passwordReqsView = null;
    target.agreementCheckBox = null;
    target.completeSignupButton = null;

    // Setting each listener to null breaks the reference from the view back to the anonymous
    // listener, and through it to the activity. Dropping the stored View then releases this
    // binding's own hold on the view.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    cardNumberButtonView.setOnClickListener(null);
    cardNumberButtonView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    zipcodeLayoutView.setOnClickListener(null);
    zipcodeLayoutView = null;
    passcodeLayoutView.setOnClickListener(null);
    passcodeLayoutView = null;
    continueStep3ButtonView.setOnClickListener(null);
    continueStep3ButtonView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    passwordConfirmLayoutView.setOnClickListener(null);
    passwordConfirmLayoutView = null;
    completeSignupButtonView.setOnClickListener(null);
    completeSignupButtonView = null;
    setPermissionsButtonView.setOnClickListener(null);
    setPermissionsButtonView = null;
    tocButtonView.setOnClickListener(null);
    tocButtonView = null;
  }
}
