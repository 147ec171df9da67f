package com.dralanix.uniwebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Unity's part: a web view named "web" is made, loads a page, runs JavaScript, hides and goes.
 * Run: mvn -B -q test -Dtest=UniWebViewExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UniWebViewExample {
    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UniWebViewInterface.init("web", 0, 0, 600, 800);
        UniWebViewInterface.load("web", "https://example.com/");
        System.out.println("url: " + UniWebViewInterface.getUrl("web"));
        // Robolectric's WebView runs no JavaScript, so no EvalJavaScriptFinished comes back here
        UniWebViewInterface.evaluateJavaScript("web", "document.title", "title");
        UniWebViewInterface.hide("web", true, 3, 0.4f, "hide");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the UI thread runs the transition
        UniWebViewInterface.destroy("web");
        System.out.println("after destroy, url: \"" + UniWebViewInterface.getUrl("web") + "\"");
        for (String message : UnityPlayer.messages) System.out.println("Unity got: " + message);
    }
}
