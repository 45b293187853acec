/*
 * Holds the web client identifier as a public constant string.
 */
package com.sollefen.engine.services;

public class APISettings {
    public static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

}
