/*
 * Binds the nine views of the update-location layout to the activity's fields and connects the
 * my-location view's clicks to onClickMyLocation. ButterKnife.bind in the activity's onCreate
 * reaches this constructor. unbind clears every field and the click listener, and throws if it is
 * called a second time.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class UpdateLocationActivity_ViewBinding implements Unbinder {
    /**
     * Nulled at the end of unbind, which is how a repeated unbind is detected.
     */
    private UpdateLocationActivity target;

    /**
     * Keeps the my-location view so unbind can still remove its click listener after
     * target.myLocationTextView has been cleared.
     */
    private View view2131362169;

    public UpdateLocationActivity_ViewBinding(final UpdateLocationActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEditText'", EditText.class);
        target.locationsLayout = Utils.findRequiredViewAsType(source, R.id.locations_layout, "field 'locationsLayout'", LinearLayout.class);
        target.emptyStateLayout = Utils.findRequiredViewAsType(source, R.id.change_location_empty_state, "field 'emptyStateLayout'", LinearLayout.class);
        target.emptyStateText = Utils.findRequiredViewAsType(source, R.id.change_location_empty_text, "field 'emptyStateText'", TextView.class);
        target.locationsAmountTextView = Utils.findRequiredViewAsType(source, R.id.locations_amount_tv, "field 'locationsAmountTextView'", TextView.class);
        target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locations_rv, "field 'locationsRecyclerView'", RecyclerView.class);
        // The view is looked up once and used twice: it is cast into the field, and it gets the
        // click listener below.
        view = Utils.findRequiredView(source, R.id.my_location_tv, "field 'myLocationTextView' and method 'onClickMyLocation'");
        target.myLocationTextView = Utils.castView(view, R.id.my_location_tv, "field 'myLocationTextView'", TextView.class);
        view2131362169 = view;
        // The debouncing listener filters out repeat clicks that arrive before the first one has
        // been handled, so a double tap does not run onClickMyLocation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMyLocation();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateLocationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarLayout = null;
        target.toolbar = null;
        target.searchEditText = null;
        target.locationsLayout = null;
        target.emptyStateLayout = null;
        target.emptyStateText = null;
        target.locationsAmountTextView = null;
        target.locationsRecyclerView = null;
        target.myLocationTextView = null;

        // The listener is removed before the reference is dropped, so the view can no longer call
        // back into the activity after unbind.
        view2131362169.setOnClickListener(null);
        view2131362169 = null;
        this.target = null;
    }
}
