// Stand-in for the Facebook Audience Network SDK's AdError: no ad ever loads here.
package com.facebook.ads;

public class AdError {
}
