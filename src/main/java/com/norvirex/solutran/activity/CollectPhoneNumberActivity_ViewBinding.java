/*
 * Binds four views of the CollectPhoneNumberActivity layout into fields on the target: the
 * constructor looks each id up in the source view and casts it to the expected widget type, and
 * unbind clears the same four fields. The target is held only between construction and unbind, and
 * unbind may run only once.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class CollectPhoneNumberActivity_ViewBinding<T extends CollectPhoneNumberActivity> implements
        Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    public CollectPhoneNumberActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from the
        // layout or the view has a different type.
        target.goBackImageView = Utils
                .findRequiredViewAsType(source, R.id.close_button, "field 'goBackImageView'",
                        ImageView.class);
        target.updateNumber = Utils.findRequiredViewAsType(source, R.id.update_number,
                "field 'updateNumber'", Button.class);
        target.mfa_cancel = Utils.findRequiredViewAsType(source, R.id.mfa_cancel,
                "field 'mfa_cancel'", Button.class);
        target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et,
                "field 'phoneNumberEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already null and throws rather than clearing twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.goBackImageView = null;
        target.updateNumber = null;
        target.mfa_cancel = null;
        target.phoneNumberEditText = null;

        this.target = null;
    }
}
