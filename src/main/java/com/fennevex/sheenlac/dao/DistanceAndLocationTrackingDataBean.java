/*
 * Holds one location tracking point as plain text: position, date and time, GPS accuracy and
 * provider, and running distance. It also carries the salesman, tracking type and tracking id the
 * point belongs to, plus a send-to-server marker. Every field starts as an empty string, so a
 * fresh bean returns "" rather than null from each getter. Setters store whatever they are given,
 * null included, with no parsing or checks. No method depends on another, so calls can come in any
 * order.
 */
package com.fennevex.sheenlac.dao;

public class DistanceAndLocationTrackingDataBean {
	
	/**
	 * Latitude and longitude are kept as text, so any numeric parsing, range check or distance
	 * calculation is left to the code that reads them.
	 */
	private String str_lat = "";
	private String str_lng = "";
	private String str_current_date = "";
	private String str_curr_time = "";
	private String str_gps_accuracy = "";
	private String str_gps_provider = "";
	/**
	 * Total distance is only stored here; nothing in this class adds to it or derives it from the
	 * coordinates above.
	 */
	private String str_tot_distance_traveled = "";
	
	
	private String str_salesman_id = "";
	private String str_tracking_type = "";
	private String str_tracking_id = "";
	/**
	 * Held as a string, not a boolean, and the class defines no set of allowed values for it, so
	 * "" means only that it was never set.
	 */
	private String str_data_send_to_server = "";
	
	public String getStr_data_send_to_server() {
		return str_data_send_to_server;
	}
	public void setStr_data_send_to_server(String str_data_send_to_server) {
		this.str_data_send_to_server = str_data_send_to_server;
	}
	public String getStr_tracking_id() {
		return str_tracking_id;
	}
	public void setStr_tracking_id(String str_tracking_id) {
		this.str_tracking_id = str_tracking_id;
	}
	public String getStr_tracking_type() {
		return str_tracking_type;
	}
	public void setStr_tracking_type(String str_tracking_type) {
		this.str_tracking_type = str_tracking_type;
	}
	public String getStr_salesman_id() {
		return str_salesman_id;
	}
	public void setStr_salesman_id(String str_salesman_id) {
		this.str_salesman_id = str_salesman_id;
	}
	public String getStr_lat() {
		return str_lat;
	}
	public void setStr_lat(String str_lat) {
		this.str_lat = str_lat;
	}
	public String getStr_lng() {
		return str_lng;
	}
	public void setStr_lng(String str_lng) {
		this.str_lng = str_lng;
	}
	public String getStr_current_date() {
		return str_current_date;
	}
	public void setStr_current_date(String str_current_date) {
		this.str_current_date = str_current_date;
	}
	public String getStr_curr_time() {
		return str_curr_time;
	}
	public void setStr_curr_time(String str_curr_time) {
		this.str_curr_time = str_curr_time;
	}
	public String getStr_gps_accuracy() {
		return str_gps_accuracy;
	}
	public void setStr_gps_accuracy(String str_gps_accuracy) {
		this.str_gps_accuracy = str_gps_accuracy;
	}
	public String getStr_gps_provider() {
		return str_gps_provider;
	}
	public void setStr_gps_provider(String str_gps_provider) {
		this.str_gps_provider = str_gps_provider;
	}
	public String getStr_tot_distance_traveled() {
		return str_tot_distance_traveled;
	}
	public void setStr_tot_distance_traveled(String str_tot_distance_traveled) {
		this.str_tot_distance_traveled = str_tot_distance_traveled;
	}
	
	
	

}
