/*
 * Holds the app's custom permission name as a string constant under Manifest.permission.
 */
package com.aldetra.cattle;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.aldetra.cattle.permission.JPUSH_MESSAGE";
    }
}
