package com.melvobex.connect;

/**
 * Written by hand: no Gradle build makes it here. The backend settings point at the replacement
 * backend in stubs/server, on this machine.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melvobex.connect.cultuurticketsmechelen";
    /** The backend's base URL, read by RestModule. */
    public static final String API_BASE_URL = "http://localhost:18321/";
    /** Sentry's DSN, read by AppModule: the same backend records the reports. */
    public static final String SENTRY_DSN = "http://connectkey@localhost:18321/1";
    /** The shop page shown in the shop tab; a blank value hides the tab. */
    public static final String SHOP_URL = "http://localhost:18321/shop";
}
