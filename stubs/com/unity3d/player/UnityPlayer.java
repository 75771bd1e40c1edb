// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): a blank view where the
// game would draw, and the message channel to the game, which here writes one log line.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs in this stub, unlike Unity, which calls that method on that GameObject in the
     * game.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
