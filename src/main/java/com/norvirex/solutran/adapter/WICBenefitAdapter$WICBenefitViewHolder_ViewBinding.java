/*
 * Assigns the image and two text views of a benefit row to a WICBenefitViewHolder and nulls them
 * again on unbind.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICBenefitAdapter$WICBenefitViewHolder_ViewBinding<T extends WICBenefitAdapter.WICBenefitViewHolder> implements Unbinder {
  protected T target;

  public WICBenefitAdapter$WICBenefitViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from list_item_benefit or holds a view of another
    // class.
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.benefit_category_imageview, "field 'categoryImageView'", ImageView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.benefit_category_textview, "field 'categoryTextView'", TextView.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.benefit_unit_textview, "field 'unitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryImageView = null;
    target.categoryTextView = null;
    target.unitTextView = null;

    this.target = null;
  }
}
