/*
 * Shows the stores that accept the passed card, both as map markers and in a list, around the
 * device's last known location or around a place picked on another screen. onCreate reads the
 * card, colours the toolbar by card type, and then either sets up the map at once or first asks
 * for fine location, with an explanatory dialog only the first time. setupMapFragment waits for
 * the map, wires its listeners through setupMap, and when location services are on takes the last
 * location into latLng and calls loadStores. loadStores sends the request to the endpoint for the
 * card type, and setupUIForStores replaces the list adapter and the markers. The card type picks
 * the colours, icons and endpoint throughout.
 */
package com.norvirex.solutran.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.adapter.StoresAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.Store;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.StoreLocationsRequest;
import com.norvirex.solutran.model.response.StoreLocationsResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.LocationServiceUtils;
import com.norvirex.solutran.util.camera.GoogleClientUtils;
import com.norvirex.solutran.util.camera.LocationUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StoreLocatorActivity extends BaseActivity {

    /**
     * Key for the Serializable card extra; newIntent writes it and onCreate reads it, so both must
     * use this same constant.
     */
    private static final    String  EXTRA_CARD          = "EXTRA_CARD";
    /**
     * Request code that onActivityResult checks to recognise the result of the location-picking
     * screen started by onClickSearch.
     */
    private static final    int     RC_UPDATE_LOCATION  = 1000;
    /**
     * Passed as the radius to LocationUtils.centerMapOnLatLng each time the camera is centred on a
     * point.
     */
    private static final    float   SEARCH_RADIUS       = 800;

    /**
     * Null until setupMap receives the ready map; onActivityResult and setupUIForStores use it
     * without a null check.
     */
    private GoogleMap       map;
    /**
     * Used only to look up a postal code for the last location fix; the locale is fixed to US
     * instead of the device locale.
     */
    private Geocoder        geocoder;
    /**
     * Read from the intent in onCreate; WIC and SMARTCARD share one set of colours, icons and
     * endpoint, and every other type gets the second set.
     */
    private Card            card;
    /**
     * The device's last known position, set only in setupMapFragment. It is the origin for
     * directions from an info window and the centre of the my-location reload; a place picked in
     * onActivityResult does not change it.
     */
    private LatLng          latLng;
    /**
     * Set when the permission request is refused; onResume resets it and leaves the screen.
     */
    private boolean         locationPermissionDenied;
    /**
     * The marker last highlighted, switched back to the plain icon on the next marker tap. Cleared
     * with the map's markers, so no removed marker is touched.
     */
    private Marker          previousMarker;

    /**
     * Filled by ButterKnife.bind in onCreate through StoreLocatorActivity_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R.id.toolbar_layout) ViewGroup toolbarLayout;
    @BindView(R.id.toolbar) Toolbar          toolbar;
    @BindView(R.id.search_et) TextView       searchTextView;
    @BindView(R.id.stores_recycler_view) RecyclerView storesRecyclerView;
    @BindView(R.id.stores_empty_layout) ViewGroup storesEmptyLayout;

    /**
     * onCreate dereferences the card right away, so callers must pass a non-null card.
     */
    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, StoreLocatorActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because the binding looks the views
        // up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_locator);
        ButterKnife.bind(this);

        storesRecyclerView.setHasFixedSize(true);
        storesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        geocoder = new Geocoder(this, Locale.US);

        // getExtras() is only non-null when the intent carries extras, so this activity must be
        // started with an intent from newIntent.
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
        // Example: a WIC card gets soft_green, a SMARTCARD tealish_two, and any other type,
        // including a null type, dusk_blue.
        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        }
        else if (card.getCardType() == CardType.SMARTCARD) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        }
        else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        int checkSelfPermission = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            setupMapFragment();
        }
        else if (!settingsManager.isLocationPermissionDialogShown()) {
            settingsManager.setLocationPermissionDialogShown();

            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.dialog_gotit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLocationPermission();
                        }
                    })
                    .setMessage(R.string.permission_location_dialog)
                    .create()
                    .show();
        }
        else {
            requestLocationPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the slide used when the search screen is opened.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before leaving so a later resume does not repeat the exit.
        if (locationPermissionDenied) {
            locationPermissionDenied = false;
            onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen with the same slide as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The local latLng hides the field, so a picked place moves the map and reloads the stores
        // but leaves the device position used for info-window directions unchanged. Because latLng
        // is passed with a null zip, loadStores uses the coordinate form whenever the extra is
        // present.
        if (requestCode == RC_UPDATE_LOCATION && resultCode == RESULT_OK) {
            LatLng latLng = data.getParcelableExtra("EXTRA_LAT_LNG");
            String locationName = data.getStringExtra("EXTRA_LOCATION_NAME");

            if (locationName != null) {
                searchTextView.setText(locationName);
            }

            // Centres at once, before the stores arrive; setupUIForStores centres on the same
            // point again when the result comes back.
            LocationUtils.centerMapOnLatLng(map, latLng, SEARCH_RADIUS);
            loadStores(latLng, null);
        }
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    @OnClick(R.id.search_et)
    void onClickSearch() {
        // The request code links the picked place back to onActivityResult.
        startActivityForResult(UpdateLocationActivity.newIntent(this, card), RC_UPDATE_LOCATION);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Stores the map and attaches its info-window, my-location and marker listeners. Those
     * listeners read the Store that addStoreMarkers puts in each marker's tag.
     */
    private void setupMap(final GoogleMap googleMap) {
        map = googleMap;

        // setMyLocationEnabled throws SecurityException when the location permission is missing;
        // it is ignored so that the listeners below are still attached.
        try {
            map.setMyLocationEnabled(true);
        }
        catch (SecurityException ignored) { }

        // Returning null from getInfoWindow makes the map keep its default window frame and fill
        // it with the view from getInfoContents.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View infoContent = LayoutInflater.from(StoreLocatorActivity.this)
                        .inflate(R.layout.info_contents_store, null);
                // A marker without a Store tag gets the inflated layout with its default texts.
                Store store = (Store) marker.getTag();
                if (store != null) {
                    TextView nameTextView = infoContent.findViewById(R.id.name_tv);
                    nameTextView.setText(store.getName());

                    TextView addressTextView = infoContent.findViewById(R.id.address_tv);
                    addressTextView.setText(store.getFullAddress());

                    // The directions button background follows the same WIC/SMARTCARD-or-other
                    // split as the marker icons.
                    if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
                        View directionView = infoContent.findViewById(R.id.get_direction_tv);
                        directionView.setBackgroundResource(R.drawable.btn_wic_marker_window);
                    }
                    else {
                        View directionView = infoContent.findViewById(R.id.get_direction_tv);
                        directionView.setBackgroundResource(R.drawable.btn_snap_marker_window);
                    }
                }

                return infoContent;
            }
        });

        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Store store = (Store) marker.getTag();
                // Directions need both a device fix and a Store tag; without a fix, tapping the
                // window does nothing.
                if (latLng != null && store != null) {
                    LocationUtils.showDirections(StoreLocatorActivity.this, latLng, store);
                }
            }
        });

        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // With a fix, stores are reloaded around it. Without a fix and with location
                // services off, a dialog offers the system location settings. Without a fix and
                // with services on, nothing is loaded.
                if (latLng != null) {
                    loadStores(latLng, null);
                }

                else if (!LocationServiceUtils.isLocationEnabled(StoreLocatorActivity.this)) {
                    new AlertDialog.Builder(StoreLocatorActivity.this)
                            .setPositiveButton(R.string.store_locator_location_service_disable_option_settings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent locationSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(locationSettingsIntent);
                                }
                            })
                            .setNegativeButton(R.string.store_locator_location_service_disable_option_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // no op
                                }
                            })
                            .setMessage(R.string.store_locator_location_service_disable_message)
                            .create()
                            .show();
                }

                // Runs in every branch, so the search field shows its prompt again instead of a
                // previously picked place name.
                searchTextView.setText(R.string.store_locator_search);

                // Returning false lets the map run its default behaviour and move the camera to
                // the user's location.
                return false;
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only one marker shows the active icon: the one highlighted before goes back to
                // the plain icon, and this one gets the active icon. Returning false keeps the
                // map's default marker handling, which opens the info window.
                if (previousMarker != null) {
                    if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
                        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_wic));
                    }
                    else {
                        previousMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_snap));
                    }
                }

                if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_wic_active));
                }
                else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_snap_active));
                }

                previousMarker = marker;
                return false;
            }
        });

        // Closing a window also resets its marker's icon, so a marker closed without tapping
        // another one does not stay highlighted.
        map.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
            @Override
            public void onInfoWindowClose(Marker marker) {
                if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_wic));
                }
                else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_snap));
                }
            }
        });
    }

    /**
     * When latLng is non-null, the coordinate request is built and zip is not used. From
     * setupMapFragment both are passed, so the looked-up postal code has no effect there.
     */
    private void loadStores(LatLng latLng, String zip) {
        StoreLocationsRequest request;

        if (latLng != null) {
            request = new StoreLocationsRequest(this.card.getCardHolderId(), latLng, card.getCardType());
        }
        else {
            request = new StoreLocationsRequest(this.card.getCardHolderId(), zip, card.getCardType());
        }

        // Hides a "no stores" message from the last load while the new request runs;
        // setupUIForStores sets the visibility again when the result arrives.
        this.storesEmptyLayout.setVisibility(View.GONE);

        // WIC and SMARTCARD cards use the same endpoint; every other type uses the other one.
        if (this.card.getCardType() == CardType.WIC || this.card.getCardType() == CardType.SMARTCARD) {
            loadWICStores(request);
        }
        else {
            loadSnapStores(request);
        }
    }

    private void loadWICStores(final StoreLocationsRequest request) {
        // A new loading dialog is made for each request, and both the success and error consumers
        // dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The subscription goes into disposables. The call runs on the io scheduler, and results
        // come back on the main thread because they update views and the map.
        disposables.add(networkingService
                .wicStoreLocations(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreLocationsResponse>() {
                               @Override
                               public void accept(@NonNull StoreLocationsResponse storeLocationsResponse) throws Exception {
                                   loadingDialog.dismiss();
                                   // Passes the request's own point, so the final centring in
                                   // setupUIForStores follows the coordinates this request was
                                   // built from.
                                   setupUIForStores(storeLocationsResponse.getStores(), request.getLatLng());
                               }
                           }
                        , new Consumer<Throwable>() {
                              @Override
                              public void accept(@NonNull Throwable throwable) throws Exception {
                                  loadingDialog.dismiss();
                                  ErrorUtils.handleError(StoreLocatorActivity.this, throwable);
                              }
                          }
                ));
    }

    /**
     * Same flow as loadWICStores, but against the store endpoint for every card type other than
     * WIC and SMARTCARD.
     */
    private void loadSnapStores(final StoreLocationsRequest request) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        disposables.add(networkingService
                .snapStoreLocations(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreLocationsResponse>() {
                               @Override
                               public void accept(@NonNull StoreLocationsResponse storeLocationsResponse) throws Exception {
                                   loadingDialog.dismiss();
                                   setupUIForStores(storeLocationsResponse.getStores(), request.getLatLng());
                               }
                           }
                        , new Consumer<Throwable>() {
                              @Override
                              public void accept(@NonNull Throwable throwable) throws Exception {
                                  loadingDialog.dismiss();
                                  ErrorUtils.handleError(StoreLocatorActivity.this, throwable);
                              }
                          }
                ));
    }

    /**
     * Rebuilds the list and the markers from one response. List directions start from the latLng
     * parameter (the searched point), while info-window directions start from the device fix in
     * the field.
     */
    private void setupUIForStores(List<Store> stores, final LatLng latLng) {
        storesRecyclerView.setAdapter(new StoresAdapter(this, stores, card.getCardType(), new StoresAdapter.Listener() {
            @Override
            public void onClickGetDirections(Store store) {
                if (latLng != null) {
                    LocationUtils.showDirections(StoreLocatorActivity.this, latLng, store);
                }
            }
        }));

        // Stays empty when no stores come back, so centerMapOnMarkers can receive an empty list.
        // The markers of an earlier load are removed first, so the map shows only these stores.
        List<Marker> markers = new ArrayList<>();
        map.clear();
        previousMarker = null;
        // stores must not be null, because its size is read here.
        if (stores.size() > 0) {
            markers = addStoreMarkers(stores);
            storesEmptyLayout.setVisibility(View.GONE);
            storesRecyclerView.setVisibility(View.VISIBLE);
        }
        else {
            storesEmptyLayout.setVisibility(View.VISIBLE);
            storesRecyclerView.setVisibility(View.GONE);
        }

        // With a point, the camera centres on it; without one, it is fitted to the new markers,
        // and that list is empty when no stores came back.
        if (latLng != null) {
            LocationUtils.centerMapOnLatLng(map, latLng, SEARCH_RADIUS);
        }
        else {
            LocationUtils.centerMapOnMarkers(map, markers);
        }
    }

    /**
     * Adds one marker per store, in list order, with the card type's plain icon. Each marker's tag
     * holds its Store, so the info-window and click listeners can get the store back.
     */
    private List<Marker> addStoreMarkers(List<Store> stores) {
        List<Marker> markers = new ArrayList<>();

        for (Store store : stores) {
            BitmapDescriptor iconBitmapDescriptor;

            if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
                iconBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_wic);
            }
            else {
                iconBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_snap);
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(store.getLatitude(), store.getLongitude()))
                    .title(store.getName())
                    .snippet(store.getFullAddress())
                    .icon(iconBitmapDescriptor);

            Marker marker = map.addMarker(markerOptions);
            marker.setTag(store);
            markers.add(marker);
        }

        return markers;
    }

    /**
     * RxPermissions reports the result as one Boolean. A grant sets up the map; a refusal only
     * sets the flag, which onResume acts on once the screen is back in front. This subscription is
     * not added to disposables.
     */
    private void requestLocationPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            StoreLocatorActivity.this.setupMapFragment();
                        }
                        else {
                            StoreLocatorActivity.this.locationPermissionDenied = true;
                        }
                    }
                });
    }

    @SuppressWarnings("MissingPermission")
    private void setupMapFragment() {
        // Every consumer below null-checks the emitted GoogleMap before handing it to setupMap.
        Observable<GoogleMap> mapObservable = LocationUtils.mapReadyObservable((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));

        // Set-up UI accordingly to whether Location is enabled or not
        if (LocationServiceUtils.isLocationEnabled(this)) {

            // setupMap runs inside flatMap before the last location is requested, so the listeners
            // and the map field are in place before loadStores adds markers.
            mapObservable
                    .flatMap(new Function<GoogleMap, ObservableSource<Location>>() {
                        @Override
                        public ObservableSource<Location> apply(GoogleMap googleMap) throws Exception {
                            if (googleMap != null) {
                                StoreLocatorActivity.this.setupMap(googleMap);
                            }

                            return GoogleClientUtils.getLastLocation(StoreLocatorActivity.this);
                        }
                    })
                    .subscribe(new Consumer<Location>() {
                                   @Override
                                   public void accept(@NonNull Location location) throws Exception {
                                       // Without a last location, latLng stays null and no stores
                                       // are loaded until the user searches.
                                       if (location != null) {
                                           // Empty unless a lookup below returns at least one
                                           // address.
                                           String postalCode = "";
                                           try {
                                               // Asks for one address for the fix. If the lookup
                                               // throws IOException or has no answer (null),
                                               // postalCode stays "". getPostalCode itself can
                                               // return null.
                                               List<Address> addresses = StoreLocatorActivity.this.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                               if (addresses != null && !addresses.isEmpty()) {
                                                   postalCode = addresses.get(0).getPostalCode();
                                               }
                                           }

                                           catch (IOException e) {
                                               e.printStackTrace();
                                           }

                                           // This is the only place where the device position
                                           // field is set.
                                           StoreLocatorActivity.this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                           LocationUtils.centerMapOnLatLng(StoreLocatorActivity.this.map, StoreLocatorActivity.this.latLng, SEARCH_RADIUS);

                                           StoreLocatorActivity.this.loadStores(StoreLocatorActivity.this.latLng, postalCode);
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                  @Override
                                  public void accept(@NonNull Throwable throwable) throws Exception {
                                      ErrorUtils.handleError(StoreLocatorActivity.this, throwable);
                                  }
                              }
                    );
        }
        else {
            // With location services off, the empty layout shows and only the map is set up.
            // Stores load only after a place is picked or the my-location button finds a fix.
            storesEmptyLayout.setVisibility(View.VISIBLE);

            mapObservable
                    .subscribe(new Consumer<GoogleMap>() {
                                   @Override
                                   public void accept(GoogleMap googleMap) throws Exception {
                                       if (googleMap != null) {
                                           StoreLocatorActivity.this.setupMap(googleMap);
                                       }
                                   }
                               }
                    );
        }
    }
}
