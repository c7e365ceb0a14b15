package com.talveto.component.ads;

/**
 * Holds the ads SPI that an ads plugin hands in; ComponentManager reaches the ads through it.
 */
public class AdsAgent {

    private static AdsAgent instance;
    private IAdsSpi adsSpi;

    public static AdsAgent getInstance() {
        if (instance == null) {
            instance = new AdsAgent();
        }
        return instance;
    }

    public void init(IAdsSpi spi) {
        adsSpi = spi;
    }

    public void showAds(IAdsCallback cb) {
        adsSpi.showAds(cb);
    }

    public void showPush(IAdsCallback cb) {
        adsSpi.showPush(cb);
    }

    public void checkRewards(IAdsCallback cb) {
        adsSpi.checkRewards(cb);
    }
}
