/*
 * Connects SupportActivity's view fields and click methods to its layout. It looks up five views
 * by id and attaches debounced listeners that call onSupportButtonClicked and onCloseClicked.
 * Because the class is generic over subtypes of SupportActivity, the same binding also serves a
 * subclass. unbind clears the fields and listeners and can run only once.
 */
package com.norvirex.solutran.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class SupportActivity_ViewBinding<T extends SupportActivity> implements Unbinder {
    protected T target;

    /**
     * These views are kept so unbind can remove their listeners; the close button has no matching
     * field on the activity.
     */
    private View supportButtonView;
    private View closeButtonView;

    @UiThread
    public SupportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.support_header_textview, "field 'headerTextView'", TextView.class);
        target.supportLinearLayout = Utils.findRequiredViewAsType(source,
            R.id.support_content_linearlayout, "field 'supportLinearLayout'", LinearLayout.class);
        target.supportHeaderLinearLayout = Utils.findRequiredViewAsType(source,
            R.id.support_header_linearlayout, "field 'supportHeaderLinearLayout'",
            LinearLayout.class);

        View view;
        // A single lookup serves both as the supportButtonTextView field and as the support
        // button's click source.
        view = Utils.findRequiredView(source, R.id.support_button_textview, "field 'supportButtonTextView' and method 'onSupportButtonClicked'");
        target.supportButtonTextView = Utils.castView(view, R.id.support_button_textview, "field 'supportButtonTextView'", TextView.class);
        supportButtonView = view;
        // The debouncing listener drops a click that arrives right after another, so one double
        // tap opens the browser only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSupportButtonClicked();
            }
        });

        // Like the other required lookups, this one throws if the layout lacks the id or the view
        // is not a WebView.
        target.contentWebView = Utils.findRequiredViewAsType(source, R.id.support_content_webview, "field 'contentWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws rather than acting
        // on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTextView = null;
        target.supportLinearLayout = null;
        target.supportHeaderLinearLayout = null;
        target.supportButtonTextView = null;
        target.contentWebView = null;

        supportButtonView.setOnClickListener(null);
        supportButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;

        this.target = null;
    }
}
