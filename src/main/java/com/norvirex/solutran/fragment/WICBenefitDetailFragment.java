/*
 * Shows one WIC benefit in detail, then the products that count toward it. onCreateView reads the
 * Benefit and Card from the arguments, tints the header by card type and fills the benefit views.
 * When device location is on, it asks for the fine-location permission and takes the last known
 * location. If a location is found, loadWICStores picks a vendor from nearby stores and then calls
 * getFeaturedProducts. Otherwise getFeaturedProducts runs straight away. latLng and vendorId are
 * fields that getFeaturedProducts reads when it builds its request, so the store lookup has to
 * finish before that request is made.
 */
package com.norvirex.solutran.fragment;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.adapter.FeaturedProductPagerAdapter;
import com.norvirex.solutran.adapter.WICBenefitProductAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Benefit;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.Product;
import com.norvirex.solutran.model.Store;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.FeaturedProductRequest;
import com.norvirex.solutran.model.request.StoreLocationsRequest;
import com.norvirex.solutran.model.response.FeaturedProductResponse;
import com.norvirex.solutran.model.response.StoreLocationsResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.LocationServiceUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.util.camera.GoogleClientUtils;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WICBenefitDetailFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_BENEFIT_DEPOSIT = "benefit_deposit";
    public static final String ARG_CARD = "card";

    private Card card;
    private Benefit benefit;
    /**
     * Set only when a last known location is found; while null, the featured-products request
     * sends 0 for both coordinates.
     */
    private LatLng latLng;
    /**
     * Id of the first store returned by the store lookup; while null, no vendor id is put on the
     * featured-products request.
     */
    private Long vendorId;
    /**
     * Replaced by each load method and dismissed by that call's callbacks; stays null when a load
     * starts while the fragment has no activity.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * The view fields below are assigned by WICBenefitDetailFragment_ViewBinding and set back to
     * null when it unbinds.
     */
    LinearLayout headerLinearLayout;

    ImageView categoryImageView;

    TextView categoryTextView;

    TextView allowedAmountTextView;

    TextView remainingAmountTextView;

    TextView expirationDateTextView;

    TextView featuredProductTitleTextView;

    TextView featuredProductSubtitleTextView;

    ViewPager featuredProductsViewPager;

    RecyclerView benefitRecyclerView;

    public WICBenefitDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Both objects go into the arguments Bundle as Serializable, so they come back from
     * getArguments when the fragment is recreated.
     */
    public static WICBenefitDetailFragment newInstance(Benefit benefit, Card card) {
        WICBenefitDetailFragment fragment = new WICBenefitDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BENEFIT_DEPOSIT, benefit);
        args.putSerializable(ARG_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wic_benefit_detail, container, false);

        // Has to run before any of the view fields are used, because it is what assigns them.
        ButterKnife.bind(this, view);

        // With no arguments, no view is filled and no request is made, so the layout defaults stay
        // on screen.
        if (getArguments() != null) {
            benefit = (Benefit) getArguments().getSerializable(ARG_BENEFIT_DEPOSIT);
            card = (Card) getArguments().getSerializable(ARG_CARD);

            // Header colour by card type: WIC gives soft_green, SMARTCARD gives tealish_two, and
            // any other type gives dusk_blue.
            if (card.getCardType() == CardType.WIC) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.soft_green));
            } else if (card.getCardType() == CardType.SMARTCARD) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
            } else {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
            }

            // The benefit section is filled at once, so it shows even when the location or product
            // requests below fail.
            setupViews();

            RxPermissions rxPermissions = new RxPermissions(getActivity());
            Observable<Boolean> permissionObservable = rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION);

            // With location services off, the permission prompt and the store lookup are skipped,
            // and products load with no coordinates and no vendor.
            if (LocationServiceUtils.isLocationEnabled(getActivity())) {
                disposables.add(permissionObservable
                        .flatMap(new Function<Boolean, ObservableSource<Location>>() {
                            @Override
                            public ObservableSource<Location> apply(Boolean granted) throws Exception {
                                // The granted flag is not read; the last location is requested
                                // whatever the permission result was.
                                return GoogleClientUtils.getLastLocation(getActivity());
                            }
                        }).subscribe(new Consumer<Location>() {
                    @Override
                    public void accept(Location location) throws Exception {
                        // A null location means no last fix is known, so products load without
                        // coordinates or a vendor.
                        if (location != null) {
                            latLng = new LatLng(location.getLatitude(), location.getLongitude());

                            // loadWICStores calls getFeaturedProducts itself once the vendor is
                            // chosen.
                            loadWICStores();
                        } else {
                            getFeaturedProducts();
                        }
                    }
                }));
            } else {
                getFeaturedProducts();
            }
        }

        return view;
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    /**
     * Returns early when benefit is null, which leaves every benefit view as the layout defines
     * it.
     */
    private void setupViews() {
        if (benefit == null) return;

        // The default benefit icon shows while the image loads, and it stays if the load fails.
        Picasso.with(getContext())
                .load(benefit.getImageUrl())
                .placeholder(R.drawable.ic_benefit_default)
                .error(R.drawable.ic_benefit_default)
                .into(categoryImageView);

        // The category is shown when present; otherwise the description is used.
        categoryTextView.setText(benefit.getCategory() != null ? benefit.getCategory() : benefit.getDescription());
        allowedAmountTextView.setText(benefit.getTotalIssuedText(allowedAmountTextView.getContext()));
        remainingAmountTextView.setText(benefit.getAvailableUnitsText(remainingAmountTextView.getContext()));

        if (benefit.getEarliestExpirationDate() != null) {
            // getDisplayLanguage names the language in the default locale, so a Spanish locale
            // such as es_US gives "español" and selects spanishDateFormatter, while en_US gives
            // "English" and uses dateFormatter. With no expiration date the text view keeps its
            // layout text.
            if (Locale.getDefault().getDisplayLanguage().contains("español")) {
                expirationDateTextView.setText(benefit.getEarliestExpirationDate().toString(StringUtils.spanishDateFormatter));
            } else {
                expirationDateTextView.setText(benefit.getEarliestExpirationDate().toString(StringUtils.dateFormatter));
            }
        }
    }

    /**
     * Called by the back button click listener that the view binding class installs.
     */
    void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * Finds stores near latLng for this card holder and card type, keeps the first store's id as
     * vendorId, then loads featured products. On failure the error is reported and featured
     * products are not requested.
     */
    private void loadWICStores() {
        if (getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }

        StoreLocationsRequest request = new StoreLocationsRequest(
                card.getCardHolderId(), latLng, card.getCardType());

        disposables.add(networkingService.wicStoreLocations(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreLocationsResponse>() {
                    @Override
                    public void accept(StoreLocationsResponse response) throws Exception {
                        if (loadingDialog != null) loadingDialog.dismiss();

                        // With an empty store list, vendorId keeps its earlier value, which stays
                        // null unless set before.
                        if (!response.getStores().isEmpty()) {
                            Store store = response.getStores().get(0);
                            vendorId = store.getStoreId();
                        }

                        // Runs after the dismiss above, so the loadingDialog field is only
                        // replaced once the previous dialog is closed.
                        getFeaturedProducts();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadingDialog != null) loadingDialog.dismiss();
                        ErrorUtils.handleError(getActivity(), throwable);
                    }
                }));
    }

    /**
     * Requests products for this benefit's category and subcategory near latLng, with vendorId
     * added when present. The featured products go to the pager and the remaining ones go to the
     * list.
     */
    private void getFeaturedProducts() {
        if (getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }

        // Longitude comes before latitude in this constructor call; with no location, both are 0.
        FeaturedProductRequest featuredProductRequest = new FeaturedProductRequest(
                card.getCardHolderId(),
                benefit.getCategoryCode(),
                benefit.getSubCategoryCode(),
                latLng != null ? latLng.longitude : 0,
                latLng != null ? latLng.latitude : 0
        );

        if (vendorId != null) {
            featuredProductRequest.setVenderId(vendorId);
        }

        disposables.add(networkingService.getFeaturedProducts(featuredProductRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeaturedProductResponse>() {
                    @Override
                    public void accept(FeaturedProductResponse response) throws Exception {
                        if (loadingDialog != null) loadingDialog.dismiss();

                        // A vendor id of 0 hides the title, subtitle, pager and list. The code
                        // below still runs, so texts and adapters are still set on the hidden
                        // views.
                        if (response.getVendorId() == 0) {
                            featuredProductTitleTextView.setVisibility(View.GONE);
                            featuredProductSubtitleTextView.setVisibility(View.GONE);
                            featuredProductsViewPager.setVisibility(View.GONE);
                            benefitRecyclerView.setVisibility(View.GONE);
                        }

                        // A null business name becomes an empty string before it is formatted into
                        // the titles.
                        String vendorBusinessName = response.getVendorBusinessName() == null ? "" : response.getVendorBusinessName();

                        List<Product> featuredProducts = new ArrayList<>();
                        boolean foundFeaturedProduct = false;

                        // Splits the products. For example, [A featured, B, C featured] gives
                        // pager [A, C] and list [B].
                        if (response.getProducts() != null && !response.getProducts().isEmpty()) {
                            for (Product product : response.getProducts()) {
                                if (product.isFeatured()) {
                                    featuredProducts.add(product);
                                    foundFeaturedProduct = true;
                                }
                            }

                            // This changes the response's own list, so the adapter below receives
                            // only the products that are not featured.
                            response.getProducts().removeAll(featuredProducts);

                            if (!foundFeaturedProduct) {
                                featuredProductsViewPager.setVisibility(View.GONE);
                                // show featured products empty state
                                featuredProductTitleTextView.setText(getString(R.string.wic_benefit_detail_featured_products_empty_title, vendorBusinessName));
                                featuredProductSubtitleTextView.setText(getString(R.string.wic_benefit_detail_featured_products_empty_subtitle));
                            } else {
                                // show default title
                                featuredProductTitleTextView.setText(getString(R.string.wic_benefit_detail_featured_products_title, vendorBusinessName));

                                // The vendor name is passed along so that each pager page can show
                                // it.
                                featuredProductsViewPager.setAdapter(new FeaturedProductPagerAdapter(getChildFragmentManager(), featuredProducts, vendorBusinessName));
                                featuredProductsViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.benefit_featured_product_view_pager_margin));
                                // Keeps up to two pages on each side of the current page created.
                                featuredProductsViewPager.setOffscreenPageLimit(2);
                            }

                            // show products recycler view
                            benefitRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // The adapter is set even when no products remain after the featured
                            // ones are removed.
                            benefitRecyclerView.setAdapter(new WICBenefitProductAdapter(response.getProducts()));
                        } else {
                            // When the product list is null or empty, the recycler view gets no
                            // adapter, so it shows nothing.
                            featuredProductsViewPager.setVisibility(View.GONE);
                            // show featured products empty state
                            featuredProductTitleTextView.setText(getString(R.string.wic_benefit_detail_featured_products_empty_title, vendorBusinessName));
                            featuredProductSubtitleTextView.setText(getString(R.string.wic_benefit_detail_featured_products_empty_subtitle));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The dialog is closed before the error is handed to ErrorUtils, so it is
                        // not left on screen.
                        if (loadingDialog != null) loadingDialog.dismiss();
                        ErrorUtils.handleError(getActivity(), throwable);
                    }
                }));
    }
}
