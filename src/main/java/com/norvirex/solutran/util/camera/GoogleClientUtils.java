package com.norvirex.solutran.util.camera;

import android.content.Context;
import android.location.Location;

import com.norvirex.solutran.util.LocationServiceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class GoogleClientUtils {

    private GoogleClientUtils() {}

    /**
     * Emits the device's last known location, then completes. With no permission or no fix it
     * completes without an item.
     */
    public static Observable<Location> getLastLocation(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Location>() {
            @Override
            public void subscribe(ObservableEmitter<Location> emitter) throws Exception {
                Location location = LocationServiceUtils.getLocation(context);
                if (location != null) emitter.onNext(location);
                emitter.onComplete();
            }
        });
    }
}
