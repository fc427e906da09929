/*
 * Checklist of four password rules that restyles each row and toggles its checkmark as the
 * password changes. Styles are loaded in init before the layout is inflated. ButterKnife then
 * fills the textViews and checkboxes lists through the generated binding, so updateWithPassword
 * must only be called after construction. The checks are independent: row 0 is length of at least
 * 6, row 1 is an uppercase letter, row 2 is a lowercase letter and row 3 is a digit.
 */
package com.norvirex.solutran.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.StringUtils;

import java.util.List;

public final class PasswordReqsView extends LinearLayout {

    /**
     * Filled by the binding with four views each. Index i in both lists belongs to requirement i.
     */
    List<TextView> textViews;
    List<ImageView> checkboxes;

    /**
     * A met rule uses the regular font and the blue colour. An unmet rule uses the light font and
     * the grey colour.
     */
    private Typeface invalidTypeface;
    private int invalidColor;
    private Typeface validTypeface;
    private int validColor;

    public PasswordReqsView(Context context) {
        super(context);
        init();
        // Inflating before bind is required, because the binding looks up the inflated child ids.
        inflate(context, R.layout.password_reqs_view, this);
        ButterKnife.bind(this);
    }

    public PasswordReqsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        inflate(context, R.layout.password_reqs_view, this);
        ButterKnife.bind(this);
    }

    public PasswordReqsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        inflate(context, R.layout.password_reqs_view, this);
        ButterKnife.bind(this);
    }

    private void init() {
        setOrientation(VERTICAL);
        invalidTypeface = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Light.ttf");
        invalidColor = ContextCompat.getColor(getContext(), R.color.battleship_grey);
        validTypeface = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Regular.ttf");
        validColor = ContextCompat.getColor(getContext(), R.color.dusk_blue_two);
    }

    /**
     * A null password throws on length(). For example, "abc12" has length 5, so rows 0 and 1 show
     * unmet while rows 2 and 3 get checkmarks.
     */
    public void updateWithPassword(String password) {
        // Exactly six characters already passes.
        boolean has6Chars = password.length() >= 6;
        if (has6Chars) {
            textViews.get(0).setTypeface(validTypeface);
            textViews.get(0).setTextColor(validColor);
            checkboxes.get(0).setImageResource(R.drawable.checkmark);
        } else {
            textViews.get(0).setTypeface(invalidTypeface);
            textViews.get(0).setTextColor(invalidColor);
            // A null drawable removes the checkmark, leaving the box empty.
            checkboxes.get(0).setImageDrawable(null);
        }
        boolean containsUppercaseLetter = StringUtils.containsUppercaseLetter(password);
        if (containsUppercaseLetter) {
            textViews.get(1).setTypeface(validTypeface);
            textViews.get(1).setTextColor(validColor);
            checkboxes.get(1).setImageResource(R.drawable.checkmark);
        } else {
            textViews.get(1).setTypeface(invalidTypeface);
            textViews.get(1).setTextColor(invalidColor);
            checkboxes.get(1).setImageDrawable(null);
        }
        boolean containsLowercaseLetter = StringUtils.containsLowercaseLetter(password);
        if (containsLowercaseLetter) {
            textViews.get(2).setTypeface(validTypeface);
            textViews.get(2).setTextColor(validColor);
            checkboxes.get(2).setImageResource(R.drawable.checkmark);
        } else {
            textViews.get(2).setTypeface(invalidTypeface);
            textViews.get(2).setTextColor(invalidColor);
            checkboxes.get(2).setImageDrawable(null);
        }
        boolean containsDigit = StringUtils.containsDigit(password);
        if (containsDigit) {
            textViews.get(3).setTypeface(validTypeface);
            textViews.get(3).setTextColor(validColor);
            checkboxes.get(3).setImageResource(R.drawable.checkmark);
        } else {
            textViews.get(3).setTypeface(invalidTypeface);
            textViews.get(3).setTextColor(invalidColor);
            checkboxes.get(3).setImageDrawable(null);
        }
    }
}
