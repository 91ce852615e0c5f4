// Stand-in for the Cast SDK's device descriptor (only passed along here).
package com.google.android.gms.cast;

public class CastDevice {
}
