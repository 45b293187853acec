/*
 * Carries one error's code, reason, extra info, debug message and cause. Codes 0 and 1 mark
 * unknown and network errors, while 503 and 400 match the HTTP status codes for service
 * unavailable and bad request.
 */
package com.sollefen.engine.services;

public class ErrorResponse {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_UNKNOW = 0;
    public static final int ERROR_BACKEND = 503;
    public static final int ERROR_BAD_REQUEST = 400;

    private int code;
    private String reason;
    private String info;
    private String message;
    private Throwable t;

    public int getCode() {
        return code;
    }

    /**
     * Returns this so calls chain, as in new
     * ErrorResponse().setCode(ERROR_NETWORK).setThrowable(t).
     */
    public ErrorResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the message field stored by setDebugMessage.
     */
    public String getDebugMessage() {
        return message;
    }

    public ErrorResponse setDebugMessage(String message) {
        this.message = message;
        return this;
    }

    public Throwable getThrowable() {
        return t;
    }

    public ErrorResponse setThrowable(Throwable t) {
        this.t = t;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public ErrorResponse setInfo(String info) {
        this.info = info;
        return this;
    }

}
