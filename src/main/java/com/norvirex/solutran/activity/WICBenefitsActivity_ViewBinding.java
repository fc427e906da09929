/*
 * Binds the toolbar, the toolbar layout and the benefits list of the WIC benefits screen to the
 * activity's fields, and unbind clears them again. A second unbind throws, because target is
 * already null by then.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class WICBenefitsActivity_ViewBinding implements Unbinder {
    private WICBenefitsActivity target;

    public WICBenefitsActivity_ViewBinding(WICBenefitsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
        target.benefitsRecyclerView = Utils.findRequiredViewAsType(source, R.id.benefits_rv, "field 'benefitsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WICBenefitsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarLayout = null;
        target.benefitsRecyclerView = null;

        this.target = null;
    }
}
