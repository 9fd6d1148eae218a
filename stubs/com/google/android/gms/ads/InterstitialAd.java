// Stand-in for the ad service's full-screen ad: the app only holds a reference to it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
