/*
 * Wires a store row's views into a StoresAdapter.ViewHolder and releases them again. The
 * constructor looks up each view inside source by resource id and stores it in the holder's
 * fields; unbind nulls those fields and the kept target.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class StoresAdapter$ViewHolder_ViewBinding<T extends StoresAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public StoresAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is not of the given class, so
    // a layout lacking any of these ids fails as soon as the row holder is created.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTextView'", TextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTextView'", TextView.class);
    target.getDirectionsLayout = Utils.findRequiredViewAsType(source, R.id.get_directions_layout, "field 'getDirectionsLayout'", ViewGroup.class);
    target.getDirectionsTextView = Utils.findRequiredViewAsType(source, R.id.get_direction_tv, "field 'getDirectionsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.addressTextView = null;
    target.phoneTextView = null;
    target.distanceTextView = null;
    target.getDirectionsLayout = null;
    target.getDirectionsTextView = null;

    this.target = null;
  }
}
