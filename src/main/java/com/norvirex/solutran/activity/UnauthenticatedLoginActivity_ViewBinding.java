/*
 * Binds UnauthenticatedLoginActivity to its layout. Three required views go into the activity's
 * fields, and four buttons get debouncing listeners that call didPressSignIn,
 * didPressForgotPassword, didPressForgotUsername and didPressNoAccount. Each button is kept in its
 * own field so that unbind() can remove its listener. unbind() then nulls the activity fields, the
 * button fields and target, so a second call throws IllegalStateException.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class UnauthenticatedLoginActivity_ViewBinding implements Unbinder {
  private UnauthenticatedLoginActivity target;

  /**
   * These four fields hold the buttons in the order they are bound, and only unbind() reads them.
   */
  private View view2131362309;

  private View view2131362103;

  private View view2131362105;

  private View view2131362174;

  public UnauthenticatedLoginActivity_ViewBinding(final UnauthenticatedLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class here aborts the constructor before any listener has been
    // set.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameTextView'", EditText.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordTextView'", EditText.class);
    target.loginContainerLayout = Utils.findRequiredViewAsType(source, R.id.login_container_layout, "field 'loginContainerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "method 'didPressSignIn'");
    view2131362309 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts to the
    // main thread has run, which keeps a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd_btn, "method 'didPressForgotPassword'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_username_btn, "method 'didPressForgotUsername'");
    view2131362105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressForgotUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_account_button, "method 'didPressNoAccount'");
    view2131362174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressNoAccount();
      }
    });
  }

  @Override
  public void unbind() {
    UnauthenticatedLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameTextView = null;
    target.passwordTextView = null;
    target.loginContainerLayout = null;

    // Each listener is cleared before its field is nulled, because this field is the only handle
    // kept on that button.
    view2131362309.setOnClickListener(null);
    view2131362309 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
    view2131362105.setOnClickListener(null);
    view2131362105 = null;
    view2131362174.setOnClickListener(null);
    view2131362174 = null;

    this.target = null;
  }
}
