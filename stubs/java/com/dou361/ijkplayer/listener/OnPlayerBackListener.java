// Stand-in for the dou361 ijkplayer (not served): told that the player's back button was tapped.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
