/*
 * Holds the name string of this app's C2D_MESSAGE permission.
 */
package com.gun0912.multimessage;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.gun0912.multimessage.whatsapp1.permission.C2D_MESSAGE";
    }
}
