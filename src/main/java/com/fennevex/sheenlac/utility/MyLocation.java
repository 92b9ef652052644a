/*
 * Registers GPS and network location listeners with the system LocationManager and keeps, for each
 * provider, the most accurate fix received since the last start. startFindingLocation must run
 * first. It resets the first-fix flags, obtains the manager and subscribes the listeners, which
 * then write the provider-specific fields asynchronously. getLocationDetails reads those fields
 * and packs whichever provider has the better nonzero accuracy into a LocationBean as strings.
 * removeUpdates unsubscribes both listeners and drops the manager.
 */
package com.fennevex.sheenlac.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.log.Log;

import java.util.Calendar;
import java.util.List;

/**
 * This class helps to get the location either from the Network provider
 * or the GPS provider. For each provider the most accurate fix received so far
 * is kept, and the more accurate of the two is returned.
 */
public class MyLocation {
    public static final String TAG = "My Location";
    LocationManager lm;
    boolean gps_enabled = false;
    boolean network_enabled = false;

    boolean hasGps         = false;


    /**
     * Accuracy 0 doubles as "no GPS fix yet", and getLocationDetails relies on that. Stored
     * accuracy is rounded to two decimals. TIME is the fix's own timestamp; TIME_TABLET is the
     * device clock in milliseconds when the fix arrived.
     */
    double GPS_ACCURACY = 0;
    double GPS_LATITUDE = 0;
    double GPS_LONGITUDE = 0;
    long   GPS_TIME = 0;
    long   GPS_TIME_TABLET = 0;

    double NETWORK_ACCURACY = 0;
    double NETWORK_LATITUDE = 0;
    double NETWORK_LONGITUDE = 0;
    long   NETWORK_TIME = 0;
    long   NETWORK_TIME_TABLET = 0;

    /**
     * These stay true from startFindingLocation until that provider's first fix arrives, so the
     * first fix is always stored whatever its accuracy.
     */
    boolean NETWORK_FIRST_TIME;
    boolean GPS_FIRST_TIME;

    LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The first fix seeds the fields. A later fix replaces them only when its radius is
            // strictly smaller: with 8.0 stored, a new 12.0 is ignored and a new 5.3 replaces it.
            // The new raw accuracy is compared against the stored, rounded one.
            if (GPS_FIRST_TIME) {
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = roundOffNo(location.getAccuracy());

                GPS_TIME = location.getTime();
                GPS_TIME_TABLET = Calendar.getInstance()
                        .getTimeInMillis();
                GPS_FIRST_TIME = false;
            } else if (location.getAccuracy() < GPS_ACCURACY) {
                // keep only a more accurate fix
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = roundOffNo(location.getAccuracy());

                GPS_TIME = location.getTime();
                GPS_TIME_TABLET = Calendar.getInstance()
                        .getTimeInMillis();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "GPS location listener disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "GPS location listener enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
    LocationListener locationListenerNetwork = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Same rule as the GPS listener, applied to the network fields.
            if (NETWORK_FIRST_TIME) {
                NETWORK_LATITUDE = location.getLatitude();
                NETWORK_LONGITUDE = location.getLongitude();
                NETWORK_ACCURACY = roundOffNo(location.getAccuracy());

                NETWORK_TIME = location.getTime();
                NETWORK_TIME_TABLET = Calendar.getInstance()
                        .getTimeInMillis();

                NETWORK_FIRST_TIME = false;
            } else if (location.getAccuracy() < NETWORK_ACCURACY) {
                // keep only a more accurate fix
                NETWORK_LATITUDE = location.getLatitude();
                NETWORK_LONGITUDE = location.getLongitude();
                NETWORK_ACCURACY = roundOffNo(location.getAccuracy());

                NETWORK_TIME = location.getTime();
                NETWORK_TIME_TABLET = Calendar.getInstance()
                        .getTimeInMillis();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "Network location listener disabled");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "Network location listener enabled");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
    Context mContext;
    LocationBean locationBean;
    String UPDATED_ACCURACY;
    String UPDATED_LATITUDE;
    String UPDATED_LONGITUDE;
    String UPDATED_TIME;
    String TABLET_TIME;

    /**
     * Returns false when neither provider is enabled, or when a gps provider exists but is
     * switched off; otherwise it returns true. The app must already hold location permission,
     * because requestLocationUpdates throws SecurityException without it.
     */
    public boolean startFindingLocation(Context context) {
        mContext = context;
        GPS_FIRST_TIME = true;
        NETWORK_FIRST_TIME = true;

        // The manager is reused across calls and is fetched again only after removeUpdates clears
        // it.
        if (lm == null) {
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            // A failure here is only logged and leaves the flag at its previous value, which
            // starts as false.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("my location ", " gps network error " + ex.getMessage());
        }

        try {
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("my location ", "network error " + ex.getMessage());
        }

        // a time of 0 starts updating immediately
        long minTime = 00 * 1000;
        float minDistance = 0; // in Meters

        try{
            // Tells whether the device has a gps provider at all, regardless of whether it is
            // switched on.
            hasGps = hasGpsProvider();
        }catch (Exception e){
            e.printStackTrace();
        }

        // With neither provider enabled nothing is registered and this returns false.
        if (!gps_enabled && !network_enabled) {
            return false;
        }

        // Without any gps provider, only the network listener is registered.
        if (!hasGps){
            if (network_enabled) {
                lm.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, minTime, minDistance,
                        locationListenerNetwork);
            }

            return true;
        }else{
            // With a gps provider present, listeners are registered only if GPS is switched on. A
            // disabled GPS returns false even when the network provider is enabled.
            if(gps_enabled){
                if (gps_enabled) {
                    lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            minTime, minDistance, locationListenerGps);
                }

                if (network_enabled) {
                    lm.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, minTime, minDistance,
                            locationListenerNetwork);
                }

                return true;
            }else{
                return false;
            }
        }
}

    /**
     * Builds a fresh bean on each call from the values the listeners last stored. If GPS has no
     * fix the network values are used, and if the network has none GPS is used. Otherwise the
     * smaller accuracy wins, and ties go to network. For example, GPS 12.5 and network 30.0 give
     * the GPS coordinates with provider "Gps". With no fix from either provider, the network
     * branch yields "0.0" coordinates and time "0".
     */
    public LocationBean getLocationDetails(){
        locationBean = new LocationBean();

        if (GPS_ACCURACY == 0) {
            // update with network
            UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
            UPDATED_TIME = String.valueOf(NETWORK_TIME);
            TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
            locationBean.setLocationProvider("Network");
        } else if (NETWORK_ACCURACY == 0) {
            // update with gps
            UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
            UPDATED_TIME = String.valueOf(GPS_TIME);
            TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
            locationBean.setLocationProvider("Gps");
        } else if (GPS_ACCURACY < NETWORK_ACCURACY) {
            // both gps and NETWORK have values

            UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
            UPDATED_TIME = String.valueOf(GPS_TIME);
            TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
            locationBean.setLocationProvider("Gps");
        } else {
            // update with NETWORK
            UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
            UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
            UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
            UPDATED_TIME = String.valueOf(NETWORK_TIME);
            TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
            locationBean.setLocationProvider("Network");
        }
        locationBean.setLatitude(UPDATED_LATITUDE);
        locationBean.setLongitude(UPDATED_LONGITUDE);
        locationBean.setAccuracy(UPDATED_ACCURACY);
        locationBean.setTimeOfGPS(UPDATED_TIME);
        locationBean.setTimeOfTablet(TABLET_TIME);

        return locationBean;
    }

    /**
     * Unsubscribes both listeners and clears the manager, so the next startFindingLocation fetches
     * it again; the first-fix flags are cleared too.
     */
    public void removeUpdates() {
        if (null != lm) {
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
            lm = null;
        }

        if (null != locationListenerGps ) {
            locationListenerGps = null;
        }

        if (null != locationListenerNetwork) {
            locationListenerNetwork = null;
        }
        NETWORK_FIRST_TIME = false;
        GPS_FIRST_TIME = false;
    }

    /**
     * Rounds to two decimal places: 12.345 becomes 1234.5, Math.round gives 1235, and dividing by
     * 100 yields 12.35.
     */
    private double roundOffNo(double No) {
        No = Math.round(No * 100);
        return No / 100;
    }

    /**
     * Matches provider names ignoring case; LocationManager.GPS_PROVIDER is the string "gps".
     * Returns false for an empty provider list.
     */
    private boolean hasGpsProvider(){
        List<String> providers = lm.getAllProviders();

        for (int i = 0; i < providers.size(); i++) {

            if (providers.get(i).equalsIgnoreCase( "gps")) {

                return true;
            }
        }
        return false;
    }
}
