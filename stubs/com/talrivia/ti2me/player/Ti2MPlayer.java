// Stand-in for the media engine's player (com.talrivia.ti2me.player.Ti2MPlayer): only the listener type the video screens use.
package com.talrivia.ti2me.player;

/**
 * The engine's media player, as the video screens name it: they receive it in their callbacks.
 */
public class Ti2MPlayer {

    public interface OnCompletionListener {
        void onCompletion(Ti2MPlayer mp);
    }
}
