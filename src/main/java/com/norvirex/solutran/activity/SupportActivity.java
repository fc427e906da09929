/*
 * Shows help, terms, privacy or program information, depending on the SupportType passed in the
 * intent. onCreate reads the type and an optional card, taking the site key and header colour from
 * the card. setupViews then sets the header text and, for the three content types, shows the web
 * view, hides the help views and calls getContent. getContent requests HTML content from the
 * networking service by content key and site key, then renders it in the web view. The help type
 * only sets its title and leaves its views as the layout defines them.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.GetSolutranContentRequest;
import com.norvirex.solutran.model.response.GetSolutranContentResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SupportActivity extends BaseActivity {

    /**
     * Selects the screen mode: TERMS, PRIVACY and PROGRAMINFO each map to one content key, while
     * SUPPORT shows the help layout instead.
     */
    public enum SupportType {
        SUPPORT,
        TERMS,
        PRIVACY,
        PROGRAMINFO
    }

    public static final String EXTRA_SUPPORT_TYPE = "EXTRA_SUPPORT_TYPE";
    public static final String EXTRA_CARD = "EXTRA_CARD";
    /**
     * Content keys sent in GetSolutranContentRequest, one for each content screen, chosen in
     * setupViews.
     */
    public static final String CONTENT_KEY_TERMS_OF_USE = "TERMSANDCONDITIONS1";
    public static final String CONTENT_KEY_PRIVACY_POLICY = "PRIVACYPOLICY1";
    public static final String CONTENT_KEY_PROGRAM_INFO = "ChpProgramInfo";

    TextView headerTextView;

    LinearLayout supportLinearLayout;

    LinearLayout supportHeaderLinearLayout;

    TextView supportButtonTextView;

    WebView contentWebView;

    /**
     * The site key sent with every content request keeps this default unless a card extra supplies
     * its own key.
     */
    private String siteKey = "EBTCHP";
    /**
     * This default applies only when the intent has no extras at all.
     */
    private SupportType supportType = SupportType.SUPPORT;

    /**
     * The binding class wires this to the close button; it closes the screen the same way the back
     * key does.
     */
    void onCloseClicked() {
        onBackPressed();
    }

    /**
     * Opens a fixed web address in whichever app handles ACTION_VIEW for it.
     */
    void onSupportButtonClicked() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardholder-portal.example"));
        startActivity(i);
    }

    /**
     * Helper method to construct intent passing in data objects that
     * are needed to interact with the activity
     *
     * @param context
     * @return intent that should be used to call startActivity()
     */
    public static Intent newIntent(final Context context, final SupportType supportType) {
        final Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra(EXTRA_SUPPORT_TYPE, supportType);

        return intent;
    }

    /**
     * This variant is used when a card is known, so the screen can take its site key and header
     * colour from the card.
     */
    public static Intent newIntent(final Context context, final SupportType supportType, final
    Card card) {
        final Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra(EXTRA_SUPPORT_TYPE, supportType);
        intent.putExtra(EXTRA_CARD, card);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);

        final Bundle intentExtras = getIntent().getExtras();

        // Without extras, both defaults stay in place: SUPPORT mode and the default site key.
        if (intentExtras != null) {
            supportType = (SupportType) getIntent().getExtras().get(EXTRA_SUPPORT_TYPE);

            // The card is optional because only the three-argument newIntent adds it; without a
            // card, the header keeps the colour set in the layout.
            if (getIntent().getExtras().getSerializable(EXTRA_CARD) != null) {
                Card card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
                siteKey = card.getStateSiteKey();
                // Unlike SuggestProductActivity, this screen gives TANF its own tealish colour;
                // any other type falls through to dusk blue.
                if (card.getCardType() == CardType.WIC) {
                    supportHeaderLinearLayout.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.soft_green));
                } else if (card.getCardType() == CardType.SMARTCARD) {
                    supportHeaderLinearLayout.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.tealish_two));
                } else if (card.getCardType() == CardType.TANF) {
                    supportHeaderLinearLayout.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.tealish));
                } else {
                    supportHeaderLinearLayout.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.dusk_blue));
                }
            }
        }

        // This runs after the extras are read, so the switch sees the final supportType and
        // getContent sends the final siteKey.
        setupViews();
    }

    @Override
    protected void injectComponent(final DepsComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        // The three content branches differ only in header string and content key; for example,
        // PRIVACY shows the policy title and requests CONTENT_KEY_PRIVACY_POLICY.
        switch (supportType) {
            case TERMS:
                headerTextView.setText(getString(R.string.menu_terms));
                contentWebView.setVisibility(View.VISIBLE);
                supportButtonTextView.setVisibility(View.GONE);
                supportLinearLayout.setVisibility(View.GONE);
                getContent(CONTENT_KEY_TERMS_OF_USE);
                break;
            case PRIVACY:
                headerTextView.setText(getString(R.string.menu_policy));
                contentWebView.setVisibility(View.VISIBLE);
                supportButtonTextView.setVisibility(View.GONE);
                supportLinearLayout.setVisibility(View.GONE);
                getContent(CONTENT_KEY_PRIVACY_POLICY);
                break;
            case PROGRAMINFO:
                headerTextView.setText(getString(R.string.dashboard_program_information));
                contentWebView.setVisibility(View.VISIBLE);
                supportButtonTextView.setVisibility(View.GONE);
                supportLinearLayout.setVisibility(View.GONE);
                getContent(CONTENT_KEY_PROGRAM_INFO);
                break;
            // SUPPORT lands here and sets only the help title; the web view, support button and
            // help block keep the visibility defined in the layout.
            default:
                headerTextView.setText(getString(R.string.menu_help));
                break;
        }
    }

    /**
     * Shows a loading dialog, runs the request on the io scheduler and handles the reply on the
     * main thread, where the web view must be used. The subscription is added to the inherited
     * disposables container.
     */
    private void getContent(final String contentKey) {
        final GetSolutranContentRequest request = new GetSolutranContentRequest(contentKey,
            siteKey);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        disposables.add(networkingService.getSolutranContent(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<GetSolutranContentResponse>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull final
                    GetSolutranContentResponse response) throws Exception {
                        loadingDialog.dismiss();
                        // A return value of 1 marks success; any other value shows the server's
                        // return message instead of content.
                        if (response.getReturnValue() == 1) {
                            // The raw content is loaded as HTML text with no base URL, so the web
                            // view has no page address to resolve relative links against.
                            contentWebView.loadDataWithBaseURL(null, response.getRawContent(),
                                "text/html", "UTF-8", null);
                        } else {
                            ErrorUtils.showError(SupportActivity.this,
                                response.getReturnMessage());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull final Throwable
                                                           throwable)
                        throws Exception {
                        // A thrown error also dismisses the dialog before it is reported, so the
                        // dialog never outlives the request.
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(SupportActivity.this, throwable);
                    }
                }));
    }
}
