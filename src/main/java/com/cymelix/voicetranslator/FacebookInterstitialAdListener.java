/*
 * Receives interstitial ad callbacks from the Facebook Audience Network SDK but reacts to none of
 * them: errors, loading, clicks, impressions, display and dismissal all leave the app unchanged.
 */
package com.cymelix.voicetranslator;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialAdListener implements InterstitialAdListener {
    private MainActivity activity;

    FacebookInterstitialAdListener(MainActivity activity){
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
