/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (part of the Unity engine, which no
 * registry serves): the activity Unity runs in, and UnitySendMessage, which here only records
 * what it is sent, as "gameObject method message".
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here assigns currentActivity, so it stays null until a test sets it, unlike Unity, which
 * sets it to the activity the game runs in.
 */
public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + " " + method + " " + message);
    }
}
