// Stand-in for Google Play services' ConnectionResult (not served): the app only names the type.
package com.google.android.gms.common;

public class ConnectionResult {
}
