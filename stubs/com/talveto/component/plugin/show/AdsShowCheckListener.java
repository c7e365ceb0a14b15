package com.talveto.component.plugin.show;

import org.json.JSONObject;

/** Stand-in for the promotion service's install-check listener (the maker's separate AdsShow SDK). */
public interface AdsShowCheckListener {

    void onChecked(Boolean isInstalled, JSONObject listJson);
}
