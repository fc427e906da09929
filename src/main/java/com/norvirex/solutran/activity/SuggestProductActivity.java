/*
 * Lets the user suggest a product for a scanned barcode. The caller builds the launch intent with
 * newIntent, and onCreate reads the card and barcode back, shows the barcode and tints the toolbar
 * by card type. Typing in the brand and description fields controls whether the submit button is
 * enabled. A submit click, routed through the binding class, sends a SuggestProductRequest through
 * the networking service inherited from BaseActivity. A successful reply closes the screen, and a
 * failure is reported while the screen stays open for another try.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.SuggestProductRequest;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class SuggestProductActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and onCreate; onCreate reads both back with getSerializable
     * under the same strings, so renaming one side alone breaks the hand-off.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";
    public static final String EXTRA_BARCODE = "EXTRA_BARCODE";

    /**
     * The views are package-private because SuggestProductActivity_ViewBinding assigns them
     * directly during ButterKnife.bind and sets them to null in unbind.
     */
    ViewGroup toolbarLayout;

    Toolbar toolbar;

    TextView upcpluTextView;

    EditText brandEditText;

    EditText descriptionEditText;

    Button submitButton;

    /**
     * Both are set once in onCreate from the intent and reused unchanged when the request is built
     * on submit.
     */
    private Card card;
    private String barcode;

    /**
     * onCreate reads the card back with getSerializable, so it travels as a Serializable extra;
     * the barcode is a String extra read the same way.
     */
    public static Intent newIntent(Context context, Card card, String barcode) {
        Intent intent = new Intent(context, SuggestProductActivity.class);

        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_BARCODE, barcode);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_product);
        // Binding must come before setSupportActionBar and every view access below, because until
        // it runs the view fields are null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // This assumes getExtras() is non-null, which holds when the activity is started through
        // newIntent, since that always sets both extras.
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
        barcode = (String) getIntent().getExtras().getSerializable(EXTRA_BARCODE);

        upcpluTextView.setText(barcode);
        // The button starts disabled because both text fields start empty; the stream below
        // enables it once both have text.
        submitButton.setEnabled(false);

        // Only WIC and SMARTCARD get their own colours here; any other card type, TANF included,
        // falls through to dusk blue.
        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }

        // Each change in either field emits, but the map ignores the emitted text and rechecks
        // both fields. For example, brand "Acme" with an empty description yields false, and
        // filling in the description then yields true.
        Observable.merge(
            WidgetObservable.textView(brandEditText),
            WidgetObservable.textView(descriptionEditText)
        ).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull final String text) throws Exception {

                return brandEditText.getText().toString().length() > 0 &&
                    descriptionEditText.getText().toString().length() > 0;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull final Boolean enabled)
                throws Exception {
                submitButton.setEnabled(enabled);
            }});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void injectComponent(final DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    void onClickSubmit() {
        KeyboardUtils.hideKeyboard(this, brandEditText);

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // Text is read at click time, so edits made while the request runs do not change what is
        // sent.
        String brand = brandEditText.getText().toString();
        String description = descriptionEditText.getText().toString();

        SuggestProductRequest request =
            new SuggestProductRequest(card, barcode, brand, description);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the dialog, finish and error display are handled. The subscription is kept in the
        // inherited disposables container.
        disposables.add(networkingService.wicSuggestProduct(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response<ResponseBody>>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull
                final Response<ResponseBody> response) throws Exception {
                    // Retrofit passes any HTTP status to this callback as a Response. Only a
                    // thrown error, such as a network failure, reaches the error consumer, so an
                    // error status is shown here and the screen stays open.
                    loadingDialog.dismiss();
                    if (response.isSuccessful()) {
                        finish();
                    } else {
                        ErrorUtils.handleError(SuggestProductActivity.this, response.errorBody());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull
                final Throwable throwable) throws Exception {
                    // The dialog is dismissed in the error branch as well as the success branch,
                    // so it never stays up once the request ends.
                    loadingDialog.dismiss();
                    ErrorUtils.handleError(SuggestProductActivity.this, throwable);
                }
            }));

    }

    /**
     * The binding class wires this to the cancel button; it closes the screen without sending
     * anything.
     */
    void didPressCancel() {
        finish();
    }
}
