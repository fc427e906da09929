/*
 * Connects SuggestProductActivity's view fields and click methods to its inflated layout. The
 * constructor looks up each view by id, stores it on the target and attaches debounced click
 * listeners that call onClickSubmit and didPressCancel. unbind reverses all of this by clearing
 * the fields and listeners, and it may run only once per binding.
 */
package com.norvirex.solutran.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class SuggestProductActivity_ViewBinding implements Unbinder {

    private SuggestProductActivity target;

    /**
     * The submit and cancel views are kept here so unbind can remove their listeners; the cancel
     * view has no matching field on the activity.
     */
    private View submitButtonView;
    private View cancelButtonView;

    @UiThread
    public SuggestProductActivity_ViewBinding(final SuggestProductActivity target, final View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // has the wrong type.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.upcpluTextView = Utils.findRequiredViewAsType(source, R.id.upcplu_tv, "field 'upcpluTextView'", TextView.class);
        target.brandEditText = Utils.findRequiredViewAsType(source, R.id.brand_et, "field 'brandEditText'", EditText.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEditText'", EditText.class);

        View view;

        // The submit view is looked up once and serves both as the submitButton field and as the
        // click source.
        view = Utils.findRequiredView(source, R.id.submit_suggest_product_btn, "field 'submitButton' and method 'onClickSubmit'");
        target.submitButton = Utils.castView(view, R.id.submit_suggest_product_btn, "field 'submitButton'", Button.class);
        submitButtonView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one, so
        // a quick double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClickSubmit();
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_suggest_product_btn, "method 'didPressCancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.didPressCancel();
            }
        });
    }

    @Override
    public void unbind() {
        final SuggestProductActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of acting on
        // views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbarLayout = null;
        target.toolbar = null;
        target.upcpluTextView = null;
        target.brandEditText = null;
        target.descriptionEditText = null;
        target.submitButton = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;

        this.target = null;
    }
}
