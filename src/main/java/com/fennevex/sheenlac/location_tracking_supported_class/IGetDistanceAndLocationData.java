/*
 * A callback interface that receives a DistanceAndLocationTrackFetchingDataHandler holding fetched
 * distance and location tracking data.
 */
package com.fennevex.sheenlac.location_tracking_supported_class;

import com.fennevex.sheenlac.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;

public interface IGetDistanceAndLocationData
{
    public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler objDistanceAndLocationTrackingHandler);
}
