/*
 * Holds shared string keys and numeric factors for distance tracking and location tracking. The
 * string keys come in pairs, one for distance and one for location. Code that stores or reads
 * these settings matches them by their exact text.
 */
package com.fennevex.sheenlac.location_tracking_supported_class;

public class DistanceTrackingConstants
{
    /**
     * Every value in each pair must stay distinct. For example, "attendance_or_time" and
     * "time_or_attendance" keep the two "based on" settings apart.
     */
    public static final String PREF_KEY_IS_DISTANCE_TRACKING_ENABLE             = "isDistanceTrackingEnable";
    
    public static final String PREF_KEY_IS_LOCATION_TRACKING_ENABLE             = "isLocationTrackingEnable";
    
    /**
     * INDEX_KM and INDEX_MILES are positions in UNIT_MULTIPLIERS, so they must stay in step with
     * that array's order.
     */
    public static final int INDEX_KM = 0;
    
    public static final int INDEX_MILES = 1;
    
    public static final String PREF_KEY_DISTANCE_TRACKING_TYPE                 = "distance_type";
    
    public static final String PREF_KEY_LOCATION_TRACKING_TYPE                  = "location_type";

    public static final String PREF_KEY_LOCATION_TRACKING_START_TIME_           = "location_start_time";
    
    public static final String PREF_KEY_LOCATION_TRACKING_END_TIME_           = "location_end_time";

    public static final String PREF_KEY_DISTANCE_TRACKING_START_TIME_           = "distance_start_time";
    
    public static final String PREF_KEY_DISTANCE_TRACKING_END_TIME_           = "distance_end_time";
    
    /**
     * The two submit-interval keys also differ only by their prefix. Stored values are found only
     * under the same spelling.
     */
    public static final String PREF_KEY_DISTANCE_SUBMIT_INTERVAL                = "distance_submittimg_interval_time";
    
    public static final String PREF_KEY_LOCATION_SUBMIT_INTERVAL                = "location_submittimg_interval_time";

    public static final String PREF_KEY_DISTANCE_TRACKING_BASED_ON              = "attendance_or_time";
    
    public static final String PREF_KEY_LOCATION_TRACKING_BASED_ON              = "time_or_attendance";
    
    public static final String PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE  = "tracking_start_based_on_attendance";
    
    public static final String PREF_KEY_TOT_DIS_TRAVEL_IN_DISTANCE_TRACKING    = "tot_dis_travel_service_distance_tracking";
    
    public static final String PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING    = "tot_dis_travel_service_location_tracking";
    
    public static final String PREF_KEY_IS_DISTANCE_TRACKING_SEND_TO_SERVER    = "send_to_server";

    public static final String PREF_KEY_PRESERVE_SESSION_ID                     = "preserve_session_id";
    
    public static final String PREF_KEY_IS_TRACKING_FEATURES_ENABLE             = "isTrackingFeaturesEnable";
    
    /**
     * This is the number of seconds in an hour. Together with the kilometre factor, 10 m/s × 3600
     * × 0.001 gives 36 km/h.
     */
    public static final int HOUR_MULTIPLIER = 3600;
    
    /**
     * These factors convert metres into the chosen unit. For example, 5000 m × 0.001 = 5 km, and
     * 5000 m × 0.000621371192 ≈ 3.107 miles.
     */
    public static final double[] UNIT_MULTIPLIERS = {0.001, 0.000621371192};
}
