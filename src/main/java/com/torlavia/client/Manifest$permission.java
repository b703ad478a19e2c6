package com.torlavia.client;

public final class Manifest$permission {
        /**
         * Custom permission named under the app package and used for JPush message broadcasts.
         */
        public static final String JPUSH_MESSAGE = "com.torlavia.client.permission.JPUSH_MESSAGE";
    }
