/*
 * A single-method callback through which an Android Location update is passed to a listener.
 */
package com.fennevex.sheenlac.location_tracking_supported_class;

import android.location.Location;

public interface GPSCallback
{
    public abstract void onGPSUpdate(Location location);
}
