package com.lm.listener;

/** Stand-in for the LM video ad SDK's play listener. */
public interface OnPlayListenner {

    void onVideoDetailClose();

    void onPlayFinish();

    void onPlayFail(String s);

    void onDownloadAction();
}
