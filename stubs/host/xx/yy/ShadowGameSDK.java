/*
 * Stand-in for the game's side of GameSDK.onReward, a native method the game supplies:
 * a Robolectric shadow, registered for every run in robolectric.properties, that records
 * what it is handed.
 */
package xx.yy;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameSDK.class)
public class ShadowGameSDK {
    public static final List<Boolean> rewards = new ArrayList<>();

    @Implementation
    protected static void onReward(boolean rewardAdState) {
        rewards.add(rewardAdState);
    }
}
