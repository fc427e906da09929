/*
 * Lets the user pick a location, either from address search results or from the position returned
 * by GoogleClientUtils.getLastLocation, and hands it back to the caller as a LatLng plus an
 * address line. Typed text of three or more characters is debounced and geocoded on a background
 * thread, and up to 20 matches are listed through LocationsAdapter. Tapping a row or the
 * my-location view calls finishWithCoordinates, which sets RESULT_OK and closes the screen.
 * getCurrentLocation fills the shared latLng field asynchronously and onClickMyLocation reads it,
 * so a my-location tap returns a result only after that fetch has succeeded.
 */
package com.norvirex.solutran.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.util.LocationServiceUtils;
import com.norvirex.solutran.util.ScreenUtils;
import com.norvirex.solutran.util.camera.GoogleClientUtils;
import com.norvirex.solutran.widget.WidgetObservable;
import com.google.android.gms.maps.model.LatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class UpdateLocationActivity extends BaseActivity {

    /**
     * Result keys: EXTRA_LAT_LNG holds a LatLng, and EXTRA_LOCATION_NAME holds an address line
     * that may be null when reverse geocoding found nothing.
     */
    public static final String EXTRA_LAT_LNG = "EXTRA_LAT_LNG";
    public static final String EXTRA_LOCATION_NAME = "EXTRA_LOCATION_NAME";
    /**
     * Private, so callers go through newIntent; onCreate reads the card without a null check and
     * needs it to be present.
     */
    private static final String EXTRA_CARD = "EXTRA_CARD";

    ViewGroup toolbarLayout;

    Toolbar toolbar;

    EditText searchEditText;

    LinearLayout locationsLayout;

    LinearLayout emptyStateLayout;

    TextView emptyStateText;

    TextView locationsAmountTextView;

    RecyclerView locationsRecyclerView;

    TextView myLocationTextView;

    /**
     * Created in onCreate with Locale.US and shared by the search thread and the my-location
     * reverse lookup.
     */
    private Geocoder geocoder;
    /**
     * Null until getCurrentLocation's subscriber receives a location; onClickMyLocation picks its
     * branch from this value.
     */
    private LatLng latLng;

    /**
     * A tapped search result is returned with its first address line as the location name.
     */
    private LocationsAdapter.OnItemClickListener onItemClickListener = new LocationsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Address address) {
            finishWithCoordinates(address.getLatitude(), address.getLongitude(), address.getAddressLine(0));
        }
    };

    /**
     * The card only decides the toolbar color here.
     */
    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, UpdateLocationActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_location);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Bundle extras = getIntent().getExtras();
        Card card = (Card) extras.getSerializable(EXTRA_CARD);

        // The toolbar color follows the card type: soft_green for WIC, tealish_two for SMARTCARD
        // and dusk_blue for any other type.
        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }

        // A grid with one span lays the results out as a single column.
        locationsRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The screen starts in the empty state and stays there until a search returns matches.
        locationsLayout.setVisibility(View.GONE);
        emptyStateText.setText(getString(R.string.update_location_empty_text));
        emptyStateLayout.setVisibility(View.VISIBLE);
        geocoder = new Geocoder(this, Locale.US);

        // Text changes pass the filter, then wait for one second without further typing before a
        // search starts. For example, typing "main st" quickly produces one search for the final
        // text rather than one per key.
        disposables.add(WidgetObservable.textView(searchEditText)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // The isEmpty check also covers null before length is read; "ab" is
                        // dropped and "abc" passes.
                        return !TextUtils.isEmpty(s) && s.length() >= 3;
                    }
                })
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Searches the debounced text; the field itself is read only on the UI
                        // thread.
                        search(s);
                    }
                }));

        // Pressing Done searches at once, skipping both the three-character filter and the
        // debounce, so any non-empty text is searched. Returning true consumes the action; other
        // actions return false and get their default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(UpdateLocationActivity.this, searchEditText);
                    search(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // The location fetch starts as soon as the screen opens, so latLng may already be set by
        // the time the user taps my location.
        getCurrentLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The keyboard is opened every time the screen comes to the front, so the user can type a
        // search straight away.
        KeyboardUtils.showKeyboard(this, searchEditText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        KeyboardUtils.hideKeyboard(this, searchEditText);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The slide animation matches the one used by the up button and by finishWithCoordinates.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void injectComponent(DepsComponent dc) {
        dc.inject(this);
    }

    // Click handler for my_location_tv, wired up by the view binding.
    void onClickMyLocation() {
        // Three cases: with a known position the result is returned; with location services off a
        // dialog offers the system location settings; otherwise the fetch is started again and the
        // user must tap once more after it succeeds.
        if (latLng != null) {
            String sAddress = null;
            try {
                // If the lookup throws IOException or returns no result (or null), the coordinates
                // are still returned, with a null name.
                List<Address> listAdresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (listAdresses != null && !listAdresses.isEmpty()) {
                    sAddress = listAdresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            finishWithCoordinates(latLng.latitude, latLng.longitude, sAddress);
        } else if (!LocationServiceUtils.isLocationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setPositiveButton(R.string.store_locator_location_service_disable_option_settings,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }
                            })
                    .setNegativeButton(R.string.store_locator_location_service_disable_option_cancel,
                            new DialogInterface.OnClickListener() {
                                // No action is needed; the dialog closes itself when either button
                                // is pressed.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            })
                    .setMessage(R.string.store_locator_location_service_disable_message)
                    .create().show();
        } else {
            getCurrentLocation();
        }
    }

    private void getCurrentLocation() {
        // The permission request is only subscribed when location services are on, so with
        // services off nothing runs and latLng keeps its current value.
        final Observable<Boolean> permissionGranted = new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION);

        if (LocationServiceUtils.isLocationEnabled(this)) {
            // Each permission result is mapped to a last-location lookup, and each location it
            // emits replaces latLng.
            disposables.add(permissionGranted.flatMap(new Function<Boolean, ObservableSource<Location>>() {
                @Override
                public ObservableSource<Location> apply(Boolean aBoolean) throws Exception {
                    return GoogleClientUtils.getLastLocation(UpdateLocationActivity.this);
                }
            }).subscribe(new Consumer<Location>() {
                @Override
                public void accept(Location location) throws Exception {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // latLng stays as it was, so a later tap on my location fetches again.
                    ErrorUtils.handleError(UpdateLocationActivity.this, throwable);
                }
            }));
        }
    }

    /**
     * Both ways of picking a location end here: the coordinates and the name are packed into the
     * result intent before the screen finishes.
     */
    private void finishWithCoordinates(double latitude, double longitude, String locationName) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LAT_LNG, new LatLng(latitude, longitude));
        intent.putExtra(EXTRA_LOCATION_NAME, locationName);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void search(String query) {

        // An empty or null query starts no search and leaves the current list as it is.
        if (!TextUtils.isEmpty(query)) {
            // getFromLocationName blocks on a lookup, so it runs on its own thread, and every call
            // starts a new thread. Results and errors go back through runOnUiThread because only
            // the UI thread may touch the views.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // At most 20 matches are requested, which is why the shown count never
                        // goes above 20.
                        final List<Address> addresses = geocoder.getFromLocationName(query, 20);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A slower answer for text no longer in the field is dropped, so it
                                // cannot replace the list of a newer search.
                                if (query.equals(searchEditText.getText().toString())) {
                                    processAddresses(addresses);
                                }
                            }
                        });

                    } catch (IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed lookup leaves the current list or empty state unchanged
                                // and only shows the not-found toast.
                                Toast.makeText(UpdateLocationActivity.this, getString(R.string.store_locator_location_not_found_message), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });

            thread.start();
        }
    }

    private void processAddresses(List<Address> addresses) {
        // With matches, the count is shown (for example 20 when the limit is reached) along with
        // the list. With no matches (or null), the screen goes back to the empty state and shows a
        // toast.
        if (addresses != null && addresses.size() > 0) {
            locationsAmountTextView.setText(getString(R.string.update_location_number_results, addresses.size()));
            // Each search builds a new adapter over its own list, which replaces the previous
            // results entirely.
            locationsRecyclerView.setAdapter(new LocationsAdapter(addresses, onItemClickListener));
            locationsLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(this, searchEditText);
        } else {
            locationsLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.store_locator_location_not_found_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows one row per Address, with the first address line and the postal code, and passes the
     * tapped Address to the listener. The list is not copied; processAddresses creates the adapter
     * only with a non-null, non-empty list.
     */
    static class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {

        private List<Address> locations;
        private OnItemClickListener onItemClickListener;

        interface OnItemClickListener {
            void onItemClick(Address address);
        }

        static class LocationViewHolder extends RecyclerView.ViewHolder {

            TextView locationCityStateTextView;

            TextView locationZipTextView;

            LocationViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        LocationsAdapter(List<Address> locations, OnItemClickListener onItemClickListener) {
            this.locations = locations;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
            return new LocationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LocationViewHolder holder, int position) {
            // The Address is captured as final so the click listener below returns the address for
            // this position.
            final Address location = locations.get(position);
            holder.locationCityStateTextView.setText(location.getAddressLine(0));

            // The cast needs the text view's parent in item_location to be a LinearLayout. The
            // params object is changed in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.locationCityStateTextView.getLayoutParams();

            // Both branches set the margin and the visibility because rows are recycled. A row
            // that last showed an address without a postal code would otherwise keep its zip view
            // hidden and its 27dp margin.
            if (location.getPostalCode() == null) {
                layoutParams.bottomMargin = ScreenUtils.dpToPx(holder.locationZipTextView.getContext(), 27);
                holder.locationZipTextView.setVisibility(View.GONE);
            } else {
                layoutParams.bottomMargin = 0;
                holder.locationZipTextView.setText(location.getPostalCode());
                holder.locationZipTextView.setVisibility(View.VISIBLE);
            }

            // Setting the listener again at each bind replaces the one left over from the row's
            // previous address.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(location);
                }
            });
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }

    }

}
