/*
 * Connects ChooseMFATypeActivity's layout views to its fields: the MFA type spinner, the send
 * button, the phone number text and the close image. Only the send button gets a click listener,
 * which calls onClickSendMFACode. unbind clears the fields and the listener, and throws if called
 * a second time.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

/**
 * The type parameter lets a binding for a subclass of ChooseMFATypeActivity extend this class and
 * reach the target with its own type.
 */
public class ChooseMFATypeActivity_ViewBinding<T extends ChooseMFATypeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the send button.
   */
  private View sendMfaActionView;

  public ChooseMFATypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mfaTypeSpinner = Utils.findRequiredViewAsType(source, R.id.confirmationType_spinner, "field 'mfaTypeSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.send_mfa_action, "field 'sendMFAActionButton' and method 'onClickSendMFACode'");
    target.sendMFAActionButton = Utils.castView(view, R.id.send_mfa_action, "field 'sendMFAActionButton'", Button.class);
    sendMfaActionView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the first is
    // handled, so one quick double tap sends one MFA request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMFACode();
      }
    });
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberEditText'", TextView.class);
    // The close image is bound as a field only; no click is wired to it here.
    target.goBackImageView = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'goBackImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mfaTypeSpinner = null;
    target.sendMFAActionButton = null;
    target.phoneNumberEditText = null;
    target.goBackImageView = null;

    sendMfaActionView.setOnClickListener(null);
    sendMfaActionView = null;
  }
}
