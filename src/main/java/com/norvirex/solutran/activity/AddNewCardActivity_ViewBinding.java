/*
 * Connects AddNewCardActivity to its layout. The constructor looks up each view by id in source,
 * fails if a view is absent or of the wrong type, stores it in the activity's field, and attaches
 * click listeners that call the activity's handlers. Four clickable views are kept in fields so
 * that unbind can detach their listeners later. unbind then clears every view field and may run
 * only once.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.Toolbar;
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
import com.norvirex.solutran.widget.ErrorMessageView;

public class AddNewCardActivity_ViewBinding<T extends AddNewCardActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  protected T target;

  /**
   * These four fields hold, in order, the card number button, the birthday row, the ZIP row and
   * the continue button, solely so that unbind can remove their listeners.
   */
  private View view2131361978;

  private View view2131361853;

  private View view2131362419;

  private View view2131362039;

  public AddNewCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.cardNumberDescription = Utils.findRequiredViewAsType(source, R.id.card_number_description, "field 'cardNumberDescription'", TextView.class);
    target.cardNumberEditText = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEditText'", EditText.class);
    // A view that has both a field and a click handler is found untyped first and then cast, so
    // any error message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.card_number_btn, "field 'cardNumberButton' and method 'didPressCardNumberNext'");
    target.cardNumberButton = Utils.castView(view, R.id.card_number_btn, "field 'cardNumberButton'", ImageButton.class);
    view2131361978 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // didPressCardNumberNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressCardNumberNext();
      }
    });
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLinearLayout' and method 'didPressBirthday'");
    target.birthdayLinearLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLinearLayout'", LinearLayout.class);
    view2131361853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressBirthday();
      }
    });
    target.zipcodeEditText = Utils.findRequiredViewAsType(source, R.id.zipcode_et, "field 'zipcodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zipcode_layout, "field 'zipcodeLinearLayout' and method 'didPressField'");
    target.zipcodeLinearLayout = Utils.castView(view, R.id.zipcode_layout, "field 'zipcodeLinearLayout'", LinearLayout.class);
    view2131362419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped ZIP row itself is cast to ViewGroup and passed in, so didPressField finds the
        // ZIP EditText inside it.
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_et, "field 'passcodeEditText'", EditText.class);
    // The passcode row gets no click handler, so tapping it does not focus its field.
    target.passcodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.passcode_layout, "field 'passcodeLinearLayout'", LinearLayout.class);
    target.zipDOBErrorTextView = Utils.findRequiredViewAsType(source, R.id.zip_dob_error_textview, "field 'zipDOBErrorTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continue_step3_btn, "field 'continueStep3Button' and method 'didPressContinueStep3'");
    target.continueStep3Button = Utils.castView(view, R.id.continue_step3_btn, "field 'continueStep3Button'", Button.class);
    view2131362039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressContinueStep3();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.progressBar = null;
    target.viewFlipper = null;
    target.cardNumberDescription = null;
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

    // Listeners are removed so the views stop calling into the activity after unbinding.
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131361853.setOnClickListener(null);
    view2131361853 = null;
    view2131362419.setOnClickListener(null);
    view2131362419 = null;
    view2131362039.setOnClickListener(null);
    view2131362039 = null;

    this.target = null;
  }
}
