// Stand-in for the Facebook Audience Network SDK's Ad: no ad ever loads here.
package com.facebook.ads;

public interface Ad {
}
