package com.torlavia.client;

/**
 * The app's own permissions, in Manifest.permission.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission named under the app package and used for JPush message broadcasts.
         */
        public static final String JPUSH_MESSAGE = "com.torlavia.client.permission.JPUSH_MESSAGE";
    }
}
