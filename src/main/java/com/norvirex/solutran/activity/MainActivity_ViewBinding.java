/*
 * Binds MainActivity's drawer and message view, and connects seven drawer entries to its click
 * methods. Each entry's view is kept in a field so unbind can later remove its listener. The
 * listeners use ButterKnife's DebouncingOnClickListener, which ignores repeat clicks that come in
 * too quickly. unbind clears the fields, views and target, and a second call throws
 * IllegalStateException.
 */
package com.norvirex.solutran.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View profileLayoutView;
  private View notificationsLayoutView;
  private View addCardLayoutView;
  private View helpLayoutView;
  private View termsTextView;
  private View policyTextView;
  private View logOutTextView;

  /**
   * The target is final because each anonymous listener captures it to call the matching onClick
   * method.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    // One local holds each view in turn; the lookup message names the method the view is bound to,
    // so a missing id is reported against that handler.
    View view;
    view = Utils.findRequiredView(source, R.id.profile_layout, "method 'onClickYourProfile'");
    profileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYourProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications_layout, "method 'onClickYourNotifications'");
    notificationsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickYourNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_card_layout, "method 'onClickAddCard'");
    addCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'onClickHelp'");
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_tv, "method 'onClickTerms'");
    termsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'onClickPolicy'");
    policyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_tv, "method 'onClickLogout'");
    logOutTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared at the end, so a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.drawerLayout = null;
    target.errorMessageView = null;

    // Removing each listener stops these views from calling into the activity after unbinding, and
    // nulling the field lets the view be freed.
    profileLayoutView.setOnClickListener(null);
    profileLayoutView = null;
    notificationsLayoutView.setOnClickListener(null);
    notificationsLayoutView = null;
    addCardLayoutView.setOnClickListener(null);
    addCardLayoutView = null;
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
    termsTextView.setOnClickListener(null);
    termsTextView = null;
    policyTextView.setOnClickListener(null);
    policyTextView = null;
    logOutTextView.setOnClickListener(null);
    logOutTextView = null;

    this.target = null;
  }
}
