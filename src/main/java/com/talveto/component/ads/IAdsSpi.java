/*
 * Ads service a plugin hands to AdsAgent: ads, push and rewards.
 */
package com.talveto.component.ads;

public interface IAdsSpi {

    void showAds(IAdsCallback cb);

    void showPush(IAdsCallback cb);

    void checkRewards(IAdsCallback cb);

    void init();
}
