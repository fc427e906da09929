/*
 * Connects SettingsActivity's view fields to its layout and routes taps on the save and close
 * buttons to onSaveButtonClicked and onCloseClicked. The constructor must run before the activity
 * touches any of these fields. unbind clears the fields and both listeners and nulls target, so
 * calling it twice throws.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the save button's listener after settingsButton on the target has
   * been nulled.
   */
  private View settingsButtonView;

  /**
   * The close button has no field on the target, so this reference is the only handle unbind has
   * to clear its listener.
   */
  private View closeButtonView;

  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.transactionsLayout = Utils.findRequiredViewAsType(source, R.id.transactions_layout, "field 'transactionsLayout'", LinearLayout.class);
    target.transactionSwitch = Utils.findRequiredViewAsType(source, R.id.card_transactions_switch, "field 'transactionSwitch'", SwitchCompat.class);
    target.benefitsSwitch = Utils.findRequiredViewAsType(source, R.id.card_benefits_switch, "field 'benefitsSwitch'", SwitchCompat.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.card_account_layout, "field 'accountLayout'", LinearLayout.class);
    target.accountSwitch = Utils.findRequiredViewAsType(source, R.id.card_account_switch, "field 'accountSwitch'", SwitchCompat.class);
    // findRequiredView throws at bind time, with the quoted description, if the id is missing from
    // the layout, and castView does the same if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.settings_btn, "field 'settingsButton' and method 'onSaveButtonClicked'");
    target.settingsButton = Utils.castView(view, R.id.settings_btn, "field 'settingsButton'", Button.class);
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.transactionsLayout = null;
    target.transactionSwitch = null;
    target.benefitsSwitch = null;
    target.accountLayout = null;
    target.accountSwitch = null;
    target.settingsButton = null;
    target.errorMessageView = null;

    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    this.target = null;
  }
}
