/*
 * Attaches the two text views of one location row to the view holder's fields, looking both up by
 * id inside the row's view, and detaches them again in unbind.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class UpdateLocationActivity$LocationsAdapter$LocationViewHolder_ViewBinding<T extends UpdateLocationActivity.LocationsAdapter.LocationViewHolder> implements Unbinder {
    protected T target;

    public UpdateLocationActivity$LocationsAdapter$LocationViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.locationCityStateTextView = Utils.findRequiredViewAsType(source, R.id.location_city_state_tv, "field 'locationCityStateTextView'", TextView.class);
        target.locationZipTextView = Utils.findRequiredViewAsType(source, R.id.location_zip_tv, "field 'locationZipTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind clears target at the end, so a second call on the same binding finds null and
        // throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.locationCityStateTextView = null;
        target.locationZipTextView = null;

        this.target = null;
    }
}
