/*
 * Owns the single floating button and the pop-up panel it opens; it creates each lazily and tears
 * both down together. createFloatWin adds a FloatView to an activity's decor view. It wires the
 * button's click either to a vaid()-specific action or to showUserCenter, which builds a
 * full-screen pop-up holding a WebView sized to the screen. A Timer started with the singleton
 * fires every 20 ms on its own thread. While the button is shown, it posts a bringToFront call to
 * the main handler so the button stays above views added later.
 */
package xx.yy.floatwin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

import xx.yy.YSession;
import xx.yy.common.BPopWindow;
import xx.yy.common.ParamsManager;
import xx.yy.common.helper.DeviceHelper;
import xx.yy.common.helper.UIHelper;
import xx.yy.common.special.Ohayoo;
import xx.yy.webview.WebHelper;

public class FloatWinManager {
    /**
     * Created on the first getInstance call, which also starts the 20 ms timer.
     */
    private static FloatWinManager instance = null;
    private FloatView mFloatWin;

    private FloatWinManager() {
        timerTask();
    }

    public static FloatWinManager getInstance() {
        if (instance == null) {
            instance = new FloatWinManager();
        }
        return instance;
    }



    /**
     * 创建悬浮在界面上窗口
     */
    public void createFloatWin(Activity context) {
        // A repeat call reuses the existing button and only makes it visible again, even when a
        // different activity is passed.
        if (mFloatWin != null) {
            mFloatWin.setVisibility(View.VISIBLE);
            return;
        }

        mFloatWin = new FloatView(context);
        ViewGroup layout = (ViewGroup) context.getWindow().getDecorView();
        layout.addView(mFloatWin);
        mFloatWin.setFloatClickListener(new FloatView.FloatClickListener() {
            @Override
            public void click() {
                if(Ohayoo.vaid()){
                    Ohayoo.showProtection();
                }else{
                    showUserCenter();
                }

            }
        });
    }
    /**
     * Built once by showUserCenter and reused until hideUserCenter clears it.
     */
    BPopWindow mPopWindow;
    /**
     * 展开窗口
     */
    public void showUserCenter() {
        if(mPopWindow==null){
            // Uses the device width in portrait and the height otherwise, then takes 90% of it and
            // sets the height to 80% of that, e.g. 1080 gives 972x777.
            int w = DeviceHelper.deviceWidth(YSession.gameMainActivity);
            if(!DeviceHelper.isPortrait(YSession.gameMainActivity)){
                w=DeviceHelper.deviceHeight(YSession.gameMainActivity);
            }
            w=(int)(w*0.9);
            int h=(int)(w*0.8);
            View view= LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_float_expend"),null);
            View webContent=view.findViewById(UIHelper.ID("web_content"));
            WebView webView=view.findViewById(UIHelper.ID("bg_webview"));
            WebHelper.setUpWebConfig(webView);
            // A built-in address is used unless the "float_url" parameter holds a non-empty value.
            String float_url="http://h5.example/float/index.html#/home";
            String liveUrl = ParamsManager.getInstance().get("float_url");
            if (!TextUtils.isEmpty(liveUrl)) {
                float_url=liveUrl;
                Log.e("float","悬浮窗使用在线的！"+float_url);
            }else{
                Log.e("float","悬浮窗使用本地或写死的");
            }
            webView.loadUrl(float_url);
            RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(w,h);
            // The web area is pinned to the bottom of the full-screen pop-up root.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            webContent.setLayoutParams(rlp);
            mPopWindow=new BPopWindow(YSession.gameMainActivity,view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            mPopWindow.setAnimationStyle(UIHelper.styleID("bg_popwin_user_center_anim_style"));
            // A click on the root view closes the pop-up but keeps mPopWindow, so the next
            // showUserCenter reuses it without reloading the page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.closePopWin();
                }
            });
        }
        // Every call shows the pop-up anchored to the game activity's content view at the left,
        // vertically centred.
        View parentView=YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        mPopWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0,0);
    }

    /**
     * Unlike the root-click close, this drops the instance, so the next showUserCenter rebuilds
     * the pop-up and reloads its page.
     */
    public void hideUserCenter(){
        if(mPopWindow!=null){
            mPopWindow.closePopWin();
            mPopWindow=null;
        }
    }

    /**
     * 移除悬浮窗口
     */
    public void hideFloatWin() {
        // Removes the button from its current parent and clears the field so createFloatWin builds
        // a fresh one; the panel is closed as well.
        if (mFloatWin != null) {
            ViewGroup layout = (ViewGroup) mFloatWin.getParent();
            layout.removeView(mFloatWin);
            mFloatWin=null;
        }
        hideUserCenter();
    }

    Timer timer = new Timer();



    //定时器定时将浮窗置于最前
    private void timerTask() {
        updateFloatPosition();
    }



    /**
     * Schedules a repeating task on the Timer thread with no initial delay and a 20 ms period. The
     * view itself is touched only inside the Runnable posted to the main thread. That Runnable
     * re-reads mFloatWin because the field may have been cleared in between.
     */
    private void updateFloatPosition() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Copies the field to a local so the null check and the isShown call see the same
                // object.
                FloatView floatWin = mFloatWin;
                if (floatWin != null && floatWin.isShown()) {
                    YSession.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mFloatWin != null) {
                                mFloatWin.bringToFront();
                            }
                        }
                    });

                }
            }
        };
        //每隔20ms执行一次
        timer.schedule(timerTask, 0, 20);
    }


}
