/*
 * Bridges to optional Ohayoo classes by reflection: each show method looks up a class and a static
 * method by name and invokes it, and any failure is only printed. It also offers a presence check,
 * a forwarding proxy handler and a dialog that ends the app.
 */
package xx.yy.common.special;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import xx.yy.common.ICallback;

public class Ohayoo {
    public static void showPrivcay(final Activity splashActivity, final ICallback iCallback) {
        // The wrapper always reports (1, true) to the caller, whatever data or success flag the
        // invoked code passes back.
        ICallback callback = new ICallback() {
            @Override
            public void onFinish(Object data, boolean isSuccess) {
                iCallback.onFinish(1, true);
            }
        };
        try {
            // A missing class or method, or an exception thrown inside the call, ends in the catch
            // below, and iCallback is then never called.
            Class<?> clazz = Class.forName("xx.yy.ohayoo.OhayooAD");
            Method method = clazz.getMethod("showProtection", Activity.class, ICallback.class);
            method.invoke(null, splashActivity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showAgeTips(final Activity splashActivity, final ICallback iCallback) {
        ICallback callback = new ICallback() {
            @Override
            public void onFinish(Object data, boolean isSuccess) {
                iCallback.onFinish(1, true);
            }
        };
        try {
            Class<?> clazz = Class.forName("xx.yy.ohayoo.core.AgeTips");
            Method method = clazz.getMethod("show", Activity.class, ICallback.class);
            method.invoke(null, splashActivity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a parameterless static showProtection, which is a different method from the
     * two-argument one that showPrivcay uses.
     */
    public static void showProtection() {
        try {
            Class<?> clazz = Class.forName("xx.yy.ohayoo.OhayooAD");
            Method method = clazz.getMethod("showProtection");
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so creating one needs an Ohayoo instance; each call on the proxy is
     * forwarded to the wrapped object with the same arguments.
     */
    public class DynamicProxyHandler implements InvocationHandler {
        private Object proxied;

        public DynamicProxyHandler(Object proxied) {
            this.proxied = proxied;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return method.invoke(proxied, args);
        }
    }

    public static boolean vaid() {
        try {
            Class<?> cls = Class.forName("xx.yy.ohayoo.OhayooAD");
            // forName throws rather than returning null, so a missing class reaches the catch and
            // yields false.
            if (cls != null)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initFail(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("游戏加载失败，请检查网络并重新打开游戏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming kills the current process and then calls System.exit.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }).create().show();
    }
}
