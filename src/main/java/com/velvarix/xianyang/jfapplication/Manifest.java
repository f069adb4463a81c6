/*
 * Holds one custom permission name as a string constant under a nested permission class.
 */
package com.velvarix.xianyang.jfapplication;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.velvarix.xianyang.jfapplication.permission.JPUSH_MESSAGE";
    }
}
