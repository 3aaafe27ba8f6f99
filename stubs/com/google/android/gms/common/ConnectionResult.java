// Stand-in for Google Play Services' ConnectionResult, which no served package has: only the
// constant that RC Timer reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
