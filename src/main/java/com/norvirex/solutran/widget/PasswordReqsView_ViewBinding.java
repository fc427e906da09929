/*
 * Binding class generated by ButterKnife that looks up the four checkbox and four text rows inside
 * a PasswordReqsView and assigns them as ordered lists. The bind call in the view's constructors
 * creates it; unbind releases the lists.
 */
package com.norvirex.solutran.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class PasswordReqsView_ViewBinding implements Unbinder {
  private PasswordReqsView target;

  public PasswordReqsView_ViewBinding(PasswordReqsView target, View source) {
    this.target = target;

    // The ids checkbox_1 to checkbox_4 and tv_1 to tv_4 become indices 0 to 3 in that order. Each
    // lookup fails if the view is missing or has the wrong type.
    target.checkboxes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkboxes'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkboxes'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkboxes'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkbox_4, "field 'checkboxes'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    PasswordReqsView target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the lists means any later updateWithPassword call on the view throws.
    target.checkboxes = null;
    target.textViews = null;
  }
}
