package com.fennevex.sheenlac.utility;

/**
 * Turns a status code of the server's answer into the message shown to the user.
 */
public class ErrorCode {

	public String getErrorString(int code) {
		switch (code) {
		case 1001:
		case 1004:
			return "Your session has been expired.";
		case 1002:
			return "Invalid User Id or Password.";
		case 1003:
			return "This device is not registered for the user.";
		case 1005:
			return "No data found.";
		case 1009:
			return "Today Route is not Assigned. Please contact administrator.";
		case 1010:
		case 1011:
			return "Attendance is already marked.";
		case 1012:
			return "Duplicate entry.";
		default:
			return "Error occurred.";
		}
	}
}
