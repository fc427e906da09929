/*
 * Adapters that turn widget input callbacks into Observables of strings. Each one pushes values
 * into a PublishSubject from the listener it installs and delivers them on the Android main
 * thread. The subjects never complete, and only values emitted after subscription reach a
 * subscriber.
 */
package com.norvirex.solutran.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public final class WidgetObservable {

    public static Observable<String> textView(TextView textView) {
        final PublishSubject<String> publishSubject = PublishSubject.create();
        textView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emits the full text after every change, not just the changed part.
                publishSubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        return publishSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> passcodeView(PasscodeView passcodeView) {
        final PublishSubject<String> publishSubject = PublishSubject.create();
        // A PasscodeView holds only one listener, so a second call detaches the Observable
        // returned by the first.
        passcodeView.setOnEnteredPasscodeListener(new PasscodeView.OnEnteredPasscodeListener() {
            @Override
            public void onEnteredPasscode(String passcode) {
                // Forwards every listener call unchanged, including the partial passcodes sent on
                // delete and on Enter.
                publishSubject.onNext(passcode);
            }
        });
        return publishSubject.observeOn(AndroidSchedulers.mainThread());
    }
}
