/*
 * Subscribes one listener to GPS updates at most every 15 seconds, first asking the hosting
 * Activity for the location permissions the running Android version needs. startFindingLocation
 * checks which providers are enabled and then either registers the listener at once or issues a
 * permission request. If the result arrives through onRequestPermissionsResult with its first
 * entry granted, the listener is registered at that point. The listener overwrites the GPS fields
 * with every fix, and getLocationDetails copies them into a LocationBean tagged "Gps".
 */
package com.fennevex.sheenlac.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennevex.sheenlac.dao.LocationBean;
import com.fennevex.sheenlac.log.Log;

import java.util.Calendar;
import java.util.List;

/**
 * This class requests location updates from the GPS provider, asking for
 * the location permissions first where they are not granted yet.
 */
public class MyLocationAppMain implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "My Location main";
    LocationManager lm;
    boolean gps_enabled = false;
    boolean network_enabled = false;

    boolean hasGps         = false;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Minimum interval between GPS updates in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
     */
    long minTime=15*1000;

    /**
     * These stay 0 until the first fix arrives. TIME is the fix's own timestamp; TIME_TABLET is
     * the device clock when the fix was received.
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

    boolean NETWORK_FIRST_TIME;
    boolean GPS_FIRST_TIME;

    LocationListener locationListenerGps;
    Context mContext;
    LocationBean locationBean;
    String UPDATED_ACCURACY;
    String UPDATED_LATITUDE;
    String UPDATED_LONGITUDE;
    String UPDATED_TIME;
    String TABLET_TIME;

    public MyLocationAppMain() {
        // Each fix replaces the stored values whatever its accuracy, so the fields hold the latest
        // GPS fix.
        locationListenerGps = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                GPS_LATITUDE = location.getLatitude();
                GPS_LONGITUDE = location.getLongitude();
                GPS_ACCURACY = roundOffNo(location.getAccuracy());

                GPS_TIME = location.getTime();
                GPS_TIME_TABLET = Calendar.getInstance()
                        .getTimeInMillis();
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
    }

    /**
     * Returns false when neither provider is enabled, or when a gps provider exists but is
     * switched off. Otherwise it returns true, including when a permission dialog was shown and
     * updates start only after the grant, and when there is no gps provider and nothing is
     * registered. The context must be an Activity whenever a permission request is issued, because
     * it is cast for ActivityCompat.requestPermissions.
     */
    public boolean startFindingLocation(Context context) {
        mContext = context;
        GPS_FIRST_TIME = true;
        NETWORK_FIRST_TIME = true;

        if (lm == null) {
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        try {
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

        try{
            hasGps = hasGpsProvider();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returns false only when neither the network nor the GPS provider is enabled.
        if (!network_enabled && !gps_enabled) {
            return false;
        }

        if (!hasGps){

            return true;
        }else{
            if(gps_enabled){
                if (gps_enabled) {

                    int checkSelfPermissioFINE = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
                    int checkSelfPermissionBackground = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);

                    // On API 30 and above, fine location alone decides, and the request asks for
                    // fine and coarse together.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (checkSelfPermissioFINE != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            getGpsLocation(); // Get where user gave all permission
                        }
                    } else if (Build.VERSION.SDK_INT == 29) {
                        // On API 29 the background permission is checked and requested along with
                        // fine and coarse; once it is granted, the background path registers the
                        // listener.
                        if (checkSelfPermissionBackground != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            getGpsBackgroundLocation(); // get where user gave all permission
                        }
                    } else if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                        // API 28 and below need only fine location. A later permission callback
                        // always registers through getGpsLocation.
                        if (checkSelfPermissioFINE != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        } else {
                            getGpsLocation(); // Get where user gave all permission
                        }
                    }
                }

                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Returns early only when GPS is enabled and all three location permissions are denied.
     * Otherwise it registers the listener every minTime milliseconds with no distance threshold.
     */
    private void getGpsBackgroundLocation() {
        if (gps_enabled &&
                ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                minTime, 0, locationListenerGps);
    }

    /**
     * Same as getGpsBackgroundLocation, but it checks only the fine and coarse permissions.
     */
    private void getGpsLocation() {
        if (gps_enabled &&
                ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                minTime, 0, locationListenerGps);
    }


    /**
     * Before any fix, the values are "0.0" or "0"; the provider is always reported as "Gps".
     */
    public LocationBean getLocationDetails(){
        locationBean = new LocationBean();

        UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
        UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
        UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
        UPDATED_TIME = String.valueOf(GPS_TIME);
        TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
        locationBean.setLocationProvider("Gps");
        locationBean.setLatitude(UPDATED_LATITUDE);
        locationBean.setLongitude(UPDATED_LONGITUDE);
        locationBean.setAccuracy(UPDATED_ACCURACY);
        locationBean.setTimeOfGPS(UPDATED_TIME);
        locationBean.setTimeOfTablet(TABLET_TIME);

        return locationBean;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Ignores other request codes and empty results, which arrive when the request is
        // cancelled. Index 0 is ACCESS_FINE_LOCATION in each request this class makes, so only
        // that grant is checked.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            boolean backgroundLocation = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (backgroundLocation) {
                getGpsLocation();
            }
        }
    }

    /**
     * Unsubscribes the GPS listener and clears the manager; afterwards the listener field is null.
     */
    public void removeUpdates() {
        if (null != lm) {
            lm.removeUpdates(locationListenerGps);
            lm = null;
        }
        if (null != locationListenerGps) {
            locationListenerGps = null;
        }
        NETWORK_FIRST_TIME = false;
        GPS_FIRST_TIME = false;
    }

    /**
     * Rounds to two decimals: an accuracy of 4.996 gives 499.6, which rounds to 500 and is
     * returned as 5.0.
     */
    private double roundOffNo(double No) {
        No = Math.round(No * 100);
        return No / 100;
    }

    /**
     * True when any provider is named "gps", ignoring case; false for an empty list.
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
