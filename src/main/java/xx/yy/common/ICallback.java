/*
 * Single-method completion callback that passes a result object and a success flag.
 */
package xx.yy.common;

public interface ICallback {
    void onFinish(Object object,boolean isSuccess);
}
