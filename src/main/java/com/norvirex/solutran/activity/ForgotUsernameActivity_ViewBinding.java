/*
 * Connects ForgotUsernameActivity's annotated fields and click methods to a view tree. Each
 * required view is looked up by id and cast to its field's type, and each clickable one gets a
 * debouncing listener that calls the matching activity method. The zip and passcode layouts both
 * go to didPressField, which receives the clicked view as a ViewGroup. The clicked views are kept
 * in fields so unbind can detach their listeners. It then nulls the activity's fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ForgotUsernameActivity_ViewBinding<T extends ForgotUsernameActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These are kept only so unbind can remove listeners. The close button has no activity field, so
   * this is its only reference.
   */
  private View cardNumberButtonView;
  private View birthdayLayoutView;
  private View zipcodeLayoutView;
  private View passcodeLayoutView;
  private View continueStep3ButtonView;
  private View closeButtonView;

  public ForgotUsernameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails at once with a message naming the field in
    // the description string.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEditText'", EditText.class);
    target.cardNumberDescription = Utils.findRequiredViewAsType(source, R.id.card_number_description, "field 'cardNumberDescription'", TextView.class);
    // Clickable views are first found as plain View so one lookup serves both the field cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.card_number_btn, "field 'cardNumberButton' and method 'didPressCardNumberNext'");
    target.cardNumberButton = Utils.castView(view, R.id.card_number_btn, "field 'cardNumberButton'", ImageButton.class);
    cardNumberButtonView = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread runs
    // its next posted task, which stops a double tap from starting two card requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressCardNumberNext();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.security_questions_title_textview, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.security_questions_description_textview, "field 'descriptionTextView'", TextView.class);
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLinearLayout' and method 'didPressBirthday'");
    target.birthdayLinearLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLinearLayout'", LinearLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressBirthday();
      }
    });
    target.zipcodeEditText = Utils.findRequiredViewAsType(source, R.id.zipcode_et, "field 'zipcodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zipcode_layout, "field 'zipcodeLinearLayout' and method 'didPressField'");
    target.zipcodeLinearLayout = Utils.castView(view, R.id.zipcode_layout, "field 'zipcodeLinearLayout'", LinearLayout.class);
    zipcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked layout is cast to ViewGroup so didPressField can search its children for the
        // EditText.
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_et, "field 'passcodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passcode_layout, "field 'passcodeLinearLayout' and method 'didPressField'");
    target.passcodeLinearLayout = Utils.castView(view, R.id.passcode_layout, "field 'passcodeLinearLayout'", LinearLayout.class);
    passcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shares didPressField with the zip layout, so both layouts focus whichever EditText they
        // contain.
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.zipDOBErrorTextView = Utils.findRequiredViewAsType(source, R.id.zip_dob_error_textview, "field 'zipDOBErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_step3_btn, "field 'continueStep3Button' and method 'didPressContinueStep3'");
    target.continueStep3Button = Utils.castView(view, R.id.continue_step3_btn, "field 'continueStep3Button'", Button.class);
    continueStep3ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressContinueStep3();
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    // The close button is only wired to onCloseClicked; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the activity's references are cleared; the views themselves keep their state.
    target.progressBar = null;
    target.cardNumberEditText = null;
    target.cardNumberDescription = null;
    target.cardNumberButton = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.birthdayTextView = null;
    target.birthdayLinearLayout = null;
    target.zipcodeEditText = null;
    target.zipcodeLinearLayout = null;
    target.passcodeEditText = null;
    target.passcodeLinearLayout = null;
    target.zipDOBErrorTextView = null;
    target.continueStep3Button = null;
    target.viewFlipper = null;

    // Listeners are removed so the released views no longer call back into the activity.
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
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    // Clearing the target last makes any later unbind fail the check above.
    this.target = null;
  }
}
