/*
 * Holds endpoint constants: a local-server flag, a server IP, and the API root URL built from that
 * IP on port 8888.
 */
package com.sollefen.engine.services;

public class EPSettings {
    public final static boolean IS_LOCAL_HOST_SERVER = false;
    public static final String LOCAL_SERVER_IP = "192.168.0.199";
    public static final String ROOT_URL = "http://" + LOCAL_SERVER_IP + "" + ":8888/_ah/api";

    // TAG of test.
    public static final String TAG_TEST = "TestServices";

}
