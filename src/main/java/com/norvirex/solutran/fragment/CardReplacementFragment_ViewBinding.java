/*
 * Binds a CardReplacementFragment's view fields to views found by id in an inflated layout, wires
 * six clickable views to the fragment's handler methods, and undoes all of it on unbind. The
 * constructor looks up every view with ButterKnife's required-view helpers, so a missing id or a
 * view of the wrong class raises an exception at bind time instead of leaving a null field. The
 * clickable views are also kept in private fields here so that unbind can clear their listeners.
 * unbind works once per instance: it nulls the fragment's fields, detaches the listeners and drops
 * target, and a second call throws.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

/**
 * The type parameter lets this binding serve subclasses of CardReplacementFragment; target stays
 * set until unbind clears it.
 */
public class CardReplacementFragment_ViewBinding<T extends CardReplacementFragment> implements Unbinder {

  protected T target;
  /**
   * Each of these six holds the view that received a click listener, kept only so unbind can
   * remove that listener and release the view.
   */
  private View backButtonView;
  private View updateStepOneButtonView;
  private View updateStepTwoButtonView;
  private View replaceStepZeroButtonView;
  private View replaceStepOneButtonView;
  private View replaceStepTwoButtonView;

  /**
   * source is the root view to search; findRequiredViewAsType throws, naming the quoted field,
   * when the id is absent or the view is not of the requested class.
   */
  public CardReplacementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Simple fields
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_replace_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.card_replace_header_textview, "field 'headerTextView'", TextView.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_replace_info_linearlayout, "field 'infoLinearLayout'", LinearLayout.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_replace_card_number_textview, "field 'cardNumberTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.card_replace_status_textview, "field 'statusTextView'", TextView.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cancelReasonSpinner = Utils.findRequiredViewAsType(source, R.id.card_cancel_reasons_spinner, "field 'cancelReasonSpinner'", Spinner.class);
    target.updateStepTwoDescription = Utils.findRequiredViewAsType(source, R.id.card_update_step_two_description_textview, "field 'updateStepTwoDescription'", TextView.class);
    target.replaceStepTwoDescription = Utils.findRequiredViewAsType(source, R.id.card_replace_step_two_description, "field 'replaceStepTwoDescription'", TextView.class);
    target.replaceStepTwoContentOne = Utils.findRequiredViewAsType(source, R.id.card_replace_step_two_content_one, "field 'replaceStepTwoContentOne'", TextView.class);
    target.replaceStepTwoContentTwo = Utils.findRequiredViewAsType(source, R.id.card_replace_step_two_content_two, "field 'replaceStepTwoContentTwo'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.card_replace_step_one_address_textview, "field 'addressTextView'", TextView.class);
    target.updateConfirmationRadioGroup = Utils.findRequiredViewAsType(source, R.id.card_update_step_two_radio_group, "field 'updateConfirmationRadioGroup'", RadioGroup.class);
    target.replaceConfirmationRadioGroup = Utils.findRequiredViewAsType(source, R.id.card_replace_step_zero_radio_group, "field 'replaceConfirmationRadioGroup'", RadioGroup.class);
    target.addressRadioGroup = Utils.findRequiredViewAsType(source, R.id.card_replace_step_one_address_radio_group, "field 'addressRadioGroup'", RadioGroup.class);

    // view is reused for each clickable lookup in turn; each block finds the view, casts it into
    // the fragment field, stores it here and attaches a listener.
    View view;
    // Fields with click handlers
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButtonImageView' and method 'onClickBack'");
    target.backButtonImageView = Utils.castView(view, R.id.back_button, "field 'backButtonImageView'", ImageView.class);
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });

    view = Utils.findRequiredView(source, R.id.card_update_step_one_button_textview, "field 'updateStepOneButton' and method 'onUpdateStepOneButtonClicked'");
    // The step buttons are cast to carbon.widget.TextView, not the android.widget.TextView used
    // for the plain text fields above, so the layout must use that widget for these ids or the
    // cast fails.
    target.updateStepOneButton = Utils.castView(view, R.id.card_update_step_one_button_textview, "field 'updateStepOneButton'", carbon.widget.TextView.class);
    updateStepOneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUpdateStepOneButtonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.card_update_step_two_button_textview, "field 'updateStepTwoButton' and method 'onUpdateStepTwoButtonClicked'");
    target.updateStepTwoButton = Utils.castView(view, R.id.card_update_step_two_button_textview, "field 'updateStepTwoButton'", carbon.widget.TextView.class);
    updateStepTwoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUpdateStepTwoButtonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.card_replace_step_zero_button_textview, "field 'replaceStepZeroButton' and method 'onReplaceStepZeroButtonClicked'");
    target.replaceStepZeroButton = Utils.castView(view, R.id.card_replace_step_zero_button_textview, "field 'replaceStepZeroButton'", carbon.widget.TextView.class);
    replaceStepZeroButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReplaceStepZeroButtonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.card_replace_step_one_button_textview, "field 'replaceStepOneButton' and method 'onReplaceStepOneButtonClicked'");
    target.replaceStepOneButton = Utils.castView(view, R.id.card_replace_step_one_button_textview, "field 'replaceStepOneButton'", carbon.widget.TextView.class);
    replaceStepOneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReplaceStepOneButtonClicked();
      }
    });

    // Unlike the other step buttons, this one is routed to didFinish rather than to a
    // step-numbered handler.
    view = Utils.findRequiredView(source, R.id.card_replace_step_two_button_textview, "field 'replaceStepTwoButton' and method 'didFinish'");
    target.replaceStepTwoButton = Utils.castView(view, R.id.card_replace_step_two_button_textview, "field 'replaceStepTwoButton'", carbon.widget.TextView.class);
    replaceStepTwoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.didFinish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so any repeated call lands on this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view references lets the old view hierarchy be collected even when
    // the fragment instance itself lives on.
    target.headerLinearLayout = null;
    target.headerTextView = null;
    target.backButtonImageView = null;
    target.infoLinearLayout = null;
    target.cardNumberTextView = null;
    target.statusTextView = null;
    target.errorMessageView = null;
    target.viewFlipper = null;
    target.progressBar = null;
    target.cancelReasonSpinner = null;
    target.updateStepOneButton = null;
    target.updateStepTwoButton = null;
    target.updateStepTwoDescription = null;
    target.replaceStepZeroButton = null;
    target.replaceStepOneButton = null;
    target.replaceStepTwoButton = null;
    target.replaceStepTwoDescription = null;
    target.replaceStepTwoContentOne = null;
    target.replaceStepTwoContentTwo = null;
    target.addressTextView = null;
    target.updateConfirmationRadioGroup = null;
    target.replaceConfirmationRadioGroup = null;
    target.addressRadioGroup = null;

    // Clearing each listener drops the anonymous listener, and with it the reference to target
    // that the listener captured.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    updateStepOneButtonView.setOnClickListener(null);
    updateStepOneButtonView = null;
    updateStepTwoButtonView.setOnClickListener(null);
    updateStepTwoButtonView = null;
    replaceStepZeroButtonView.setOnClickListener(null);
    replaceStepZeroButtonView = null;
    replaceStepOneButtonView.setOnClickListener(null);
    replaceStepOneButtonView = null;
    replaceStepTwoButtonView.setOnClickListener(null);
    replaceStepTwoButtonView = null;

    // Cleared last so that the guard at the top trips on any later call.
    this.target = null;
  }
}
