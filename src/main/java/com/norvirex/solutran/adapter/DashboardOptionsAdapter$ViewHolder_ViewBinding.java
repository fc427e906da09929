/*
 * Finds the icon, title and carat views of a dashboard option row in the given root view, assigns
 * them to the holder, and sets those fields to null on unbind.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class DashboardOptionsAdapter$ViewHolder_ViewBinding<T extends DashboardOptionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DashboardOptionsAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Throws if a required id is missing or belongs to a view of another type.
    target.optionIconImageView = Utils.findRequiredViewAsType(view, R.id.option_icon_iv, "field 'optionIconImageView'", ImageView.class);
    target.optionTitleTextView = Utils.findRequiredViewAsType(view, R.id.option_title_tv, "field 'optionTitleTextView'", TextView.class);
    target.optionCaratImageView = Utils.findRequiredViewAsType(view, R.id.option_carat_iv, "field 'optionCaratImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.optionIconImageView = null;
    target.optionTitleTextView = null;
    target.optionCaratImageView = null;

    this.target = null;
  }
}
