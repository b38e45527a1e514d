/* Stand-in for the Baidu location SDK (a vendor service with native code): once started it reports,
 * on the main thread, the newest location the platform's LocationManager knows, with the address
 * the platform Geocoder gives for it; with none it reports TypeServerError. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each start posts exactly one report. Baidu's client can repeat reports at the interval set
     * in its options, which this stub does not have.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
        } catch (SecurityException e) {
            return result;
        }
        if (best == null) return result;
        result.locType = BDLocation.TypeGpsLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.province = address.getAdminArea();
                result.city = address.getLocality();
                result.district = address.getSubLocality();
                result.addrStr = address.getAddressLine(0);
            }
        } catch (Exception e) {
            // No geocoder service: the location stays without an address.
        }
        return result;
    }
}
