/** Stand-in for the Facebook Audience Network AdError: what onError is handed. */
package com.facebook.ads;

public class AdError {
}
