/*
 * Connects MFAActivity's five view fields to views in its layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws an error naming the field
 * when the id is missing or the view has another type. unbind sets every field and the target to
 * null, so a second call throws.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class MFAActivity_ViewBinding<T extends MFAActivity> implements Unbinder {
  protected T target;

  public MFAActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The confirm button field takes the view with id select_confirmation_type_button.
    target.confirmMFACodeButton = Utils.findRequiredViewAsType(source, R.id.select_confirmation_type_button, "field 'confirmMFACodeButton'", Button.class);
    target.confirmationCodeTextView = Utils.findRequiredViewAsType(source, R.id.confirmationcode_et, "field 'confirmationCodeTextView'", EditText.class);
    target.goBackImageView = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'goBackImageView'", ImageView.class);
    target.textMeAgainButton = Utils.findRequiredViewAsType(source, R.id.text_me_again, "field 'textMeAgainButton'", Button.class);
    target.callMeAgainButton = Utils.findRequiredViewAsType(source, R.id.call_me_again, "field 'callMeAgainButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.confirmMFACodeButton = null;
    target.confirmationCodeTextView = null;
    target.goBackImageView = null;
    target.textMeAgainButton = null;
    target.callMeAgainButton = null;

    this.target = null;
  }
}
