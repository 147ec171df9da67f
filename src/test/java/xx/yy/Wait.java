package xx.yy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper in step with the clock (background threads work meanwhile) until done, 20 s at most */
public class Wait {
    public static boolean until(BooleanSupplier done) {
        // 400 rounds of 50 ms give at most 20 s of wall-clock time and 20 s of looper clock.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition met during the last round still counts.
        return done.getAsBoolean();
    }
}
