/*
 * Four-digit numeric entry field that draws itself as underlined cells and reads digits from the
 * soft keyboard. It declares itself a text editor and opens a non-editing input connection, so
 * numeric keyboard input reaches onKeyUp as key events. Digits fill the cells from left to right
 * through currTextViewIdx. The listener receives the assembled passcode when the fourth digit is
 * typed, on each delete and on Enter.
 */
package com.norvirex.solutran.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class PasscodeView extends LinearLayout {

    /**
     * Always four cells, filled in index order.
     */
    private List<TextView> textViews = new ArrayList<>();
    private OnEnteredPasscodeListener onEnteredPasscodeListener;
    /**
     * Index of the next empty cell, from 0 to 4. It also equals the number of digits entered.
     */
    private int currTextViewIdx = 0;

    public interface OnEnteredPasscodeListener {

        void onEnteredPasscode(String passcode);
    }

    public PasscodeView(Context context) {
        super(context);
        init(context);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // Focusability lets the view take key input. A tap opens the keyboard for it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOrientation(HORIZONTAL);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.showKeyboard(context, PasscodeView.this);
            }
        };
        setOnClickListener(onClickListener);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Regular.ttf");
        // Zero width with weight 1 splits the row evenly among the four cells. All cells share
        // this one params object.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(ScreenUtils.dpToPx(getContext(), 6), 0, ScreenUtils.dpToPx(context, 6), 0);
        for (int i = 0; i < 4; ++i) textViews.add(new TextView(context));
        for (TextView tv : textViews) {
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            // Limits each cell to a single character.
            tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            tv.setTextColor(ContextCompat.getColor(context, R.color.cool_grey));
            tv.setTypeface(typeface);
            addView(new TextViewLayout(context, tv), layoutParams);
        }
    }

    /**
     * Joins the cells in order. A partial entry gives a shorter string, such as "12".
     */
    public String getPasscode() {
        StringBuilder sb = new StringBuilder();
        for (TextView textView : textViews) sb.append(textView.getText().toString());
        return sb.toString();
    }

    public void clearPassscode() {
        for (TextView textView : textViews) textView.setText("");
        // Moves the cursor back to the first cell. The listener is not notified.
        currTextViewIdx = 0;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the input method treat this view as an editor and show a keyboard
        // for it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        editorInfo.inputType = InputType.TYPE_CLASS_NUMBER;
        editorInfo.imeOptions = EditorInfo.IME_ACTION_DONE;
        // A BaseInputConnection that is not a full editor turns committed text into key events.
        // Those events arrive in onKeyUp.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete at index 0 is ignored. Otherwise the last filled cell is cleared and the
            // listener gets the shorter passcode.
            if (currTextViewIdx > 0) {
                --currTextViewIdx;
                textViews.get(currTextViewIdx).setText("");
                if (onEnteredPasscodeListener != null) {
                    onEnteredPasscodeListener.onEnteredPasscode(getPasscode());
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (onEnteredPasscodeListener != null) {
                // Enter reports the current passcode whatever its length, even when it is empty.
                onEnteredPasscodeListener.onEnteredPasscode(getPasscode());
            }
        } else if (currTextViewIdx < textViews.size()) {
            // getNumber maps the key to a character. Anything outside '0'–'9' is ignored. Once all
            // four cells are filled, this branch is skipped entirely.
            char pressedKey = event.getNumber();
            if (pressedKey >= '0' && pressedKey <= '9') {
                textViews.get(currTextViewIdx).setText(Character.toString(pressedKey));
                // Fires only on the fourth digit. After 1, 2, 3 and 4 the index reaches 4 and the
                // listener gets "1234"; the first three digits don't notify.
                if (++currTextViewIdx == textViews.size()) {
                    if (onEnteredPasscodeListener != null) {
                        onEnteredPasscodeListener.onEnteredPasscode(getPasscode());
                    }
                }
            }
        }
        // Returns false whatever the key, so the event is never marked as consumed here.
        return false;
    }

    public void setOnEnteredPasscodeListener(OnEnteredPasscodeListener onEnteredPasscodeListener) {
        this.onEnteredPasscodeListener = onEnteredPasscodeListener;
    }

    /**
     * One cell: the digit above a 4 dp silver underline.
     */
    private static final class TextViewLayout extends LinearLayout {

        public TextViewLayout(Context context, TextView textView) {
            super(context);
            setOrientation(VERTICAL);
            addView(textView);
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 4)));
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.silver));
            addView(view);
        }
    }
}
