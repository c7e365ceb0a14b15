package com.talveto.component.plugin.ads.uniplay;

public final class R {
    public static final class string {
        /* This application */
        public static final int app_name=0x7f040000;
	}
    public static final class layout {
        public static final int interstitialad=0x7f03000c;
    }
    public static final class id {
        public static final int interstitial=0x7f05024d;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020009;
        public static final int cok=0x7f020000;
    }
}
