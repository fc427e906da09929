/*
 * Finds the five views of a benefit row by id and assigns them to a WICBenefitsAdapter.ViewHolder:
 * the background layout, the circular progress bar, the image, the title and the available-units
 * text. The adapter reads these fields when it binds each benefit. Each lookup throws if its id is
 * missing or the view is of another type. unbind nulls every field and then the target, so a
 * second call throws.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICBenefitsAdapter$ViewHolder_ViewBinding<T extends WICBenefitsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WICBenefitsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemlinearLayout = Utils.findRequiredViewAsType(source, R.id.benefit_linearlayout, "field 'itemlinearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.benefit_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.benefitImageView = Utils.findRequiredViewAsType(source, R.id.benefit_iv, "field 'benefitImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.availableTextView = Utils.findRequiredViewAsType(source, R.id.available_tv, "field 'availableTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemlinearLayout = null;
    target.progressBar = null;
    target.benefitImageView = null;
    target.titleTextView = null;
    target.availableTextView = null;

    this.target = null;
  }
}
