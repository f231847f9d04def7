package com.google.firebase.remoteconfig;

/**
 * Stand-in for the error of a fetch that the remote config server throttled; with no server here
 * it never occurs.
 */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
}
