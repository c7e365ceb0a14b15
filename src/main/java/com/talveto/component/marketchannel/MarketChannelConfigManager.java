package com.talveto.component.marketchannel;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * The channel config from assets/market_channel.properties: the channel name, the plugin classes
 * and the keys the plugins read. It is read once per process.
 */
public class MarketChannelConfigManager {

    private static final String CONFIG_FILE = "market_channel.properties";
    private static final Properties config = new Properties();

    public static void load(Context context) throws IOException {
        if (!config.isEmpty()) {
            return;
        }
        InputStream in = context.getAssets().open(CONFIG_FILE);
        try {
            config.load(in);
        } finally {
            in.close();
        }
    }

    public static Map<Object, Object> getConfig() {
        return config;
    }

    public static String getMarketChannelName() {
        return config.getProperty("channel.name");
    }
}
