// Stand-in for the Facebook Audience Network SDK's AdSize: no ad ever loads here.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
