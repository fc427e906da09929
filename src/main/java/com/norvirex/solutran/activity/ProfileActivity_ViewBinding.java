/*
 * Connects ProfileActivity's annotated fields to views found in the source hierarchy and routes
 * clicks to its handler methods; unbind undoes both. Each view that gets a click listener is also
 * kept in a private field, so unbind can detach that listener later. Every lookup uses Butter
 * Knife's required-view helpers, whose description strings name the field or method involved.
 * Clicks go through DebouncingOnClickListener, which drops a second click arriving during the same
 * debounce window.
 */
package com.norvirex.solutran.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.norvirex.solutran.widget.PasswordReqsView;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it so that a second call fails.
   */
  protected T target;

  /**
   * Holds the close button for unbind. The fields below hold, in order, the email, old password,
   * password and confirmation layouts, the set-password button, the profile button and the
   * change-password layout.
   */
  private View view2131362031;

  private View view2131362077;

  private View view2131362184;

  private View view2131362213;

  private View view2131362211;

  private View view2131362300;

  private View view2131362229;

  private View view2131362017;

  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.profile_header_text_view, "field 'headerTextView'", TextView.class);
    // A single lookup serves both the field and the click handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeImageView' and method 'onCloseClicked'");
    target.closeImageView = Utils.castView(view, R.id.close_button, "field 'closeImageView'", ImageView.class);
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_layout, "field 'emailLinearLayout' and method 'didPressField'");
    target.emailLinearLayout = Utils.castView(view, R.id.email_layout, "field 'emailLinearLayout'", LinearLayout.class);
    view2131362077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // didPressField takes a ViewGroup, so the clicked view, which is the LinearLayout itself,
        // is cast through castParam.
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.languageTextView = Utils.findRequiredViewAsType(source, R.id.language_textview, "field 'languageTextView'", TextView.class);
    target.languageDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.language_description_textview, "field 'languageDescriptionTextView'", TextView.class);
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.old_password_layout, "field 'oldPasswordLinearLayout' and method 'didPressField'");
    target.oldPasswordLinearLayout = Utils.castView(view, R.id.old_password_layout, "field 'oldPasswordLinearLayout'", LinearLayout.class);
    view2131362184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_layout, "field 'passwordLinearLayout' and method 'didPressField'");
    target.passwordLinearLayout = Utils.castView(view, R.id.password_layout, "field 'passwordLinearLayout'", LinearLayout.class);
    view2131362213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'passwordConfirmEditText'", EditText.class);
    target.passwordErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.password_confirm_error_textview, "field 'passwordErrorMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_confirm_layout, "field 'passwordConfirmLinearLayout' and method 'didPressField'");
    target.passwordConfirmLinearLayout = Utils.castView(view, R.id.password_confirm_layout, "field 'passwordConfirmLinearLayout'", LinearLayout.class);
    view2131362211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.passwordReqsView = Utils.findRequiredViewAsType(source, R.id.password_reqs_view, "field 'passwordReqsView'", PasswordReqsView.class);
    view = Utils.findRequiredView(source, R.id.set_password_btn, "field 'setPasswordButton' and method 'onSetPasswordClicked'");
    target.setPasswordButton = Utils.castView(view, R.id.set_password_btn, "field 'setPasswordButton'", Button.class);
    view2131362300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_button_btn, "field 'updateProfileButton' and method 'onUpdateButtonClicked'");
    // updateProfileButton is typed as TextView, which is what castView checks against here.
    target.updateProfileButton = Utils.castView(view, R.id.profile_button_btn, "field 'updateProfileButton'", TextView.class);
    view2131362229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateButtonClicked();
      }
    });
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    // change_password_layout only has a click handler and no field, so unbind clears nothing on
    // the target for it and only removes its listener.
    view = Utils.findRequiredView(source, R.id.change_password_layout, "method 'onChangePasswordClicked'");
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerTextView = null;
    target.closeImageView = null;
    target.viewFlipper = null;
    target.emailEditText = null;
    target.emailLinearLayout = null;
    target.languageTextView = null;
    target.languageDescriptionTextView = null;
    target.oldPasswordEditText = null;
    target.oldPasswordLinearLayout = null;
    target.passwordEditText = null;
    target.passwordLinearLayout = null;
    target.passwordConfirmEditText = null;
    target.passwordErrorMessageTextView = null;
    target.passwordConfirmLinearLayout = null;
    target.passwordReqsView = null;
    target.setPasswordButton = null;
    target.updateProfileButton = null;
    target.errorMessageView = null;

    // Detaching each listener drops the anonymous listeners' reference to the target, so the views
    // no longer keep the activity reachable.
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362077.setOnClickListener(null);
    view2131362077 = null;
    view2131362184.setOnClickListener(null);
    view2131362184 = null;
    view2131362213.setOnClickListener(null);
    view2131362213 = null;
    view2131362211.setOnClickListener(null);
    view2131362211 = null;
    view2131362300.setOnClickListener(null);
    view2131362300 = null;
    view2131362229.setOnClickListener(null);
    view2131362229 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;

    // Clearing target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
