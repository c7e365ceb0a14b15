package com.talveto.component.plugin.show;

/** Stand-in for the promotion service's ad listener (the maker's separate AdsShow SDK). */
public interface AdsShowListener {

    void onShowed();

    void onFailed(String fail);

    void onDownloaded();

    void onClosed();

    void onClicked();

    void onHandled(String handleInfo);
}
