/*
 * Shows a full-screen splash image with a tappable age badge and waits for InitManager's splash
 * initialisation. It then launches the activity named in the manifest meta-data and finishes
 * itself. Completion passes from the splashInit callback through a short delay and a poll that
 * waits while the age tips are open. A permission request follows, and last comes the reflective
 * activity launch. The two age flags are shared between the badge's click handler and the
 * finishing poll, and every delayed step goes through one main-looper handler.
 */
package xx.yy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import xx.yy.common.CHParams;
import xx.yy.common.ICallback;
import xx.yy.common.InitManager;
import xx.yy.common.UnionAD;
import xx.yy.common.helper.DeviceHelper;
import xx.yy.common.helper.PermissionHelper;
import xx.yy.common.helper.SPHelper;
import xx.yy.common.special.Ohayoo;

public class BigunSplashActivity extends Activity {

    /**
     * Main-looper handler that runs every delayed step of the finishing sequence.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set once finishing starts; after that the age badge no longer opens the tips.
     */
    private boolean disableAgeTips = false;
    /**
     * True while the age tips are showing; the finishing poll waits until it clears.
     */
    boolean hasAgeTips = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Stores the application context in YSession as early as this activity's lifecycle allows.
        YSession.context = newBase.getApplicationContext();
        InitManager.getInstance().applicationInit(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.initView());
        Log.e("you_init", "BigunSplashActivity--onCreate");
        InitManager.getInstance().splashInit(this.getApplicationContext(), this, new ICallback() {
            @Override
            public void onFinish(Object result, boolean suc) {
                invokeSplashAdFinish(() -> {
                    // The default wait is 10 ms; it becomes 2000 ms when the stored is_first value
                    // is non-empty and the vaid() check passes.
                    int time = 10;
                    String is_first = SPHelper.loadCustom("is_first");
                    if (!TextUtils.isEmpty(is_first) && Ohayoo.vaid()) {
                        time = 2000;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            performSplashFinish();
                        }
                    }, time);
                });
            }
        });
    }

    private void performSplashFinish() {
        // Re-checks every 10 ms while the age tips are open, so navigation waits until the tips
        // report back.
        if (hasAgeTips) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    performSplashFinish();
                }
            }, 10);
        } else {
            Log.e("you_init", "splashInit--onFinish -- ad");
            // Blocks new age tips from this point on, so a late tap cannot open them while the
            // launch is underway.
            disableAgeTips = true;
            handler.post(this::splashFinish);
        }
    }

    private View initView() {
        RelativeLayout layout = new RelativeLayout(this);
        // Sized to the full device width and height in pixels; if the asset fails to load, the
        // background bitmap is null.
        layout.setLayoutParams(new FrameLayout.LayoutParams(DeviceHelper.deviceWidth(this), DeviceHelper.deviceHeight(this)));
        layout.setBackground(new BitmapDrawable(getResources(), (getImageFromAssetsFile("YouYou/youy_splash.png"))));

        ImageView ageView = new ImageView(this);
        ageView.setImageBitmap(getImageFromAssetsFile("YouYou/youy_age.png"));
        // The badge is 300 by 300 pixels, anchored top-right 70 pixels in from each edge.
        int width = 300, height = 300;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = 70;
        lp.rightMargin = 70;
        ageView.setLayoutParams(lp);
        ageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("you_init", "点击了age");
                // Tips open only after the vaid() check passes and before finishing has started;
                // their callback clears hasAgeTips, which releases the poll.
                if (Ohayoo.vaid() && !disableAgeTips) {
                    hasAgeTips = true;
                    Ohayoo.showAgeTips(BigunSplashActivity.this, new ICallback() {
                        @Override
                        public void onFinish(Object result, boolean suc) {
                            hasAgeTips = false;
                        }
                    });
                }
            }
        });
        layout.addView(ageView);

        return layout;
    }

    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset cannot be opened or read; the error is only printed.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private void splashFinish() {
        // The launch waits until PermissionHelper reports back, then runs on the main thread.
        PermissionHelper.requestPermission(this, o -> handler.post(() -> {
            // The target class name comes from the bigun.sactivity meta-data; a missing or unknown
            // name lands in the catch, which shows a toast and leaves the splash open.
            String activity = CHParams.getMetaData("bigun.sactivity");
            try {
                Class<?> clz = Class.forName(activity);
                Intent intent = new Intent(BigunSplashActivity.this, clz);
                startActivity(intent);
                Log.e("you_init", "触发闪屏");
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BigunSplashActivity.this, "错误8001！", Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so PermissionHelper can complete the request started in
        // splashFinish.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls the listener at once, on the caller's thread, with no ad shown.
     */
    private void invokeSplashAdFinish(UnionAD.UnionAdSplashListener listener) {
        listener.onFinish();
    }
}
