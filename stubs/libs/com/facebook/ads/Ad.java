/** Stand-in for the Facebook Audience Network Ad: marker interface for all ad objects. */
package com.facebook.ads;

public interface Ad {
}
