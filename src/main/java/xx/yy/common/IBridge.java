/*
 * Declares a hook for passing an activity's onActivityResult arguments on to an implementer.
 */
package xx.yy.common;

import android.content.Intent;

public interface IBridge {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
