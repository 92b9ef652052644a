/*
 * Carries a numeric status code together with a separate string code.
 */
package com.fennevex.sheenlac.dao;

public class ResponseStatus {

    /**
     * Because an int field defaults to 0, a new instance whose status code was never set already
     * equals STATUS_SUCCESS.
     */
    public static final int STATUS_SUCCESS = 0;

    private int statusCode;
    private String statusCodeFennevex;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeFennevex() {
        return statusCodeFennevex;
    }

    public void setStatusCodeFennevex(String statusCodeFennevex) {
        this.statusCodeFennevex = statusCodeFennevex;
    }
}
