/*
 * Draws a draggable floating button over an activity's decor view. On release it snaps to the
 * nearest side edge. After five idle seconds it slides half off that edge while spinning, then
 * fades. While dragging, a centred close target appears, and dropping the button wholly inside it
 * asks FloatWinManager to remove the float window. A press of 200 ms or less counts as a click for
 * the registered listener. The FloatState field records the side and whether the button is tucked
 * away, and it steers the timer, touch handling and where the red dot is drawn.
 */
package xx.yy.floatwin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xx.yy.common.helper.DeviceHelper;
import xx.yy.common.helper.UIHelper;
import xx.yy.common.special.Ohayoo;

/**
 * 创建浮窗view
 */
public class FloatView extends ImageView {

    /**
     * 上一次触屏X位置
     */
    float downX;
    /**
     * 上一次触屏Y 位置
     */
    float downY;
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * When true, onDraw paints a red dot over the image; showRed and hideRed toggle it and request
     * a redraw.
     */
    private boolean isRed = false;

    private RelativeLayout mCloseTips;
    private TextView mTvTips;
    public void setFloatClickListener(FloatClickListener listener){
        mListener=listener;
    }
    /**
     * Decor view size, read once in the constructor; it bounds dragging and sets the snap and hide
     * targets.
     */
    private int screenWidth, screenHeight;
    private FloatClickListener mListener;
    private FloatState mState;
    /**
     * Recomputed by onMoving on every move event and read by onFinishMoving on release.
     */
    private boolean isOnCloseView;//拖动是否在关闭view上
    public  FloatState getState(){
        return mState;
    }

    public FloatView(Activity activity) {
        super(activity);
        setAlpha(0.8f);
        int sw= DeviceHelper.deviceWidth(activity);
        int sh= DeviceHelper.deviceHeight(activity);
        // The button is a square whose side is 13% of the shorter screen dimension, e.g. a
        // 1080x2340 screen gives 1080*130/1000 = 140 px.
        int min=Math.min(sw,sh);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(min*130/1000,min*130/1000);
        setLayoutParams(lp);
        ViewGroup layout = (ViewGroup) activity.getWindow().getDecorView();
        screenWidth = layout.getWidth();
        screenHeight = layout.getHeight();
        // Starts 80% of the way down the screen, with x left at 0, matching the initial SHOW_LEFT
        // state.
        setY((float) (screenHeight * 0.8));
        mState = FloatState.FLOAT_STATE_SHOW_LEFT;
        // Starts the five-second countdown that tucks the button away if it is left untouched.
        timer.start();
        // Close target: a 300x200 px box centred in the decor view, added once and kept GONE until
        // a drag starts.
        mCloseTips=new RelativeLayout(activity);
        FrameLayout.LayoutParams rparams=new FrameLayout.LayoutParams(300,200);
        rparams.gravity= Gravity.CENTER;
        mCloseTips.setLayoutParams(rparams);
        mCloseTips.setBackgroundResource(UIHelper.drawableID("anm_shape_float_close_bg"));
        mTvTips=new TextView(activity);
        RelativeLayout.LayoutParams tp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mTvTips.setLayoutParams(tp);
        mTvTips.setTextColor(Color.WHITE);

        mTvTips.setText(" 拖动到此\n关闭悬浮窗");
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            mTvTips.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        mTvTips.setTextSize(11);
        mCloseTips.addView(mTvTips);
        layout.addView(mCloseTips);
        mCloseTips.setVisibility(View.GONE);
        int floatResID=UIHelper.drawableID("youy_float");
        // When vaid() holds, a different icon is used, the tip text is hidden, the button is fully
        // opaque and the auto-hide countdown is cancelled.
        if(Ohayoo.vaid()){
            floatResID=UIHelper.drawableID("youy_ohayoo_setting");
            mTvTips.setVisibility(View.GONE);
            setAlpha(1);
            timer.cancel();
        }
        this.setImageResource(floatResID);



    }

    /**
     * One-shot five-second countdown whose ticks do nothing; it is restarted on every release and
     * cancelled on each move.
     */
    CountDownTimer timer = new CountDownTimer(5 * 1000, 1 * 1000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            if(Ohayoo.vaid()){
                return;
            }
            // The button tucks toward the side it last snapped to; every state other than
            // SHOW_LEFT takes the right-hand branch.
            if (mState== FloatState.FLOAT_STATE_SHOW_LEFT) {
                mState=FloatState.FLOAT_STATE_HIDE_LEFT;
                hideToLeft();
            } else {
                mState=FloatState.FLOAT_STATE_HIDE_RIGHT;
                hideToRight();
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);//执行ImageView真身onDraw函数，将图片画出来
        if (isRed) {//若需要显示红点
            paint.setColor(Color.RED);
            // Dot radius is 15% of the width, centred r+5 from the top and from the side facing
            // the screen centre, e.g. width 140 gives r 21 at (26, 26) when on the right or (114,
            // 26) when on the left.
            int r = (int) (getWidth() * 0.15);
            paint.setAntiAlias(true);
            if (mState == FloatState.FLOAT_STATE_HIDE_RIGHT || mState == FloatState.FLOAT_STATE_SHOW_RIGHT) {
                canvas.drawCircle(r + 5, r + 5, r, paint);
            } else {
                canvas.drawCircle(getWidth() - r - 5, r + 5, r, paint);
            }
        }
    }

    /**
     * 显示红点
     */
    public void showRed() {
        isRed = true;
        invalidate();
    }

    /**
     * 隐藏红点
     */
    public void hideRed() {
        isRed = false;
        invalidate();
    }


    /**
     * Returns true for every event while enabled so the view keeps receiving the whole gesture,
     * and false when disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX=event.getRawX();
                    downY=event.getRawY();
                    // A tucked button is pulled back flush to its edge at touch-down, so the drag
                    // starts from a fully visible position.
                    if (mState == FloatState.FLOAT_STATE_HIDE_LEFT) {
                        setX(0);
                    } else if (mState == FloatState.FLOAT_STATE_HIDE_RIGHT) {
                        setX(screenWidth - getWidth());
                    }
                    // Press start time, compared in onFinishMoving to tell a tap from a drag.
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves by the finger's raw-screen delta since the last event, then stores the
                    // current raw position so each move applies only its own increment.
                    float x = this.getX() + (event.getRawX() - downX);
                    float y = this.getY() + (event.getRawY() - downY);

                    downX=event.getRawX();
                    downY=event.getRawY();

                    // Clamps so the whole button stays on screen, e.g. with screen width 1080 and
                    // button 140, x is limited to 0..940.
                    if (x < 0) x = 0;
                    if (y < 0) y = 0;
                    if (x >= screenWidth - getWidth()) x = screenWidth - getWidth();
                    if (y >= screenHeight - getHeight()) y = screenHeight - getHeight();
                    this.setX(x);
                    this.setY(y);
                    onMoving();
                    break;
                case MotionEvent.ACTION_UP:
                    // Snaps to whichever half holds the button's centre, e.g. x=500, button 140,
                    // screen 1080: 570 is not below 540, so it goes right.
                    boolean isLeft = this.getX() + getWidth() * 0.5 < screenWidth * 0.5;
                    if (isLeft) {
                        animatorToLeft();
                        mState=FloatState.FLOAT_STATE_SHOW_LEFT;
                    } else {
                        animatorToRight();
                        mState=FloatState.FLOAT_STATE_SHOW_RIGHT;
                    }
                    // Cancel then start restarts the full five-second countdown from this release.
                    timer.cancel();
                    timer.start();
                    onFinishMoving();
                    break;
            }
            return true;
        }
        return false;
    }


    /**
     * Stops the auto-hide countdown, shows the close target and records whether the button lies
     * wholly inside it, turning the tip text red when it does.
     */
    private void onMoving(){
        timer.cancel();
        mCloseTips.setVisibility(View.VISIBLE);
        // Containment test: the top edge may touch and the bottom must be strictly inside;
        // horizontally both edges may touch.
        if(this.getY()>=mCloseTips.getY()&&
                this.getY()+this.getHeight()<mCloseTips.getY()+mCloseTips.getHeight()){
            if(this.getX()>=mCloseTips.getX()&&
                    this.getX()+this.getWidth()<=mCloseTips.getX()+mCloseTips.getWidth()){
                mTvTips.setTextColor(Color.RED);
                isOnCloseView=true;
            }else{
                isOnCloseView=false;
                mTvTips.setTextColor(Color.WHITE);
            }
        }else{
            isOnCloseView=false;
            mTvTips.setTextColor(Color.WHITE);
        }



    }
    long downTime;

    /**
     * Runs on every release after the snap animation has started. It resets the close target and
     * removes the whole float window if the button was dropped on it. Only elapsed time is
     * checked, so a quick drag also counts as a click.
     */
    private void onFinishMoving(){
        mTvTips.setTextColor(Color.WHITE);
        mCloseTips.setVisibility(View.GONE);
       if(isOnCloseView){
           timer.cancel();
           timer=null;
           FloatWinManager.getInstance().hideFloatWin();
       }
        long et=System.currentTimeMillis()-downTime;
       if(et<=200){
           if(mListener!=null){
               mListener.click();
           }
       }
        // Undoes the 0.3 fade left by a hide animation: fully opaque when vaid() holds, otherwise
        // 0.8 as in the constructor.
        if(Ohayoo.vaid()){
            setAlpha(1);
        }else{
            setAlpha(0.8f);
        }
    }

    /**
     * 左移动
     */
    private void animatorToLeft() {
        // Animates translationX from getX() to 0 over 100 ms; this treats x and translation as
        // equal, which holds while the view's left position is 0.
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX",
                getX(), 0);
        move.setDuration(100);
        move.start();
    }

    /**
     * 右移动
     */
    private void animatorToRight() {
        // Ends with the right edge flush to the screen at screenWidth - width, e.g. 1080 - 140 =
        // 940.
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX",
                getX(), screenWidth - getWidth());
        move.setDuration(100);
        move.start();
    }

    /**
     * 隐退动画左
     */
    private void hideToLeft() {
        // Slides to x = -width/2 so half the button stays visible, spinning one full turn over 300
        // ms, then fades to 0.3 opacity.
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX",
                getX(), (float) (-getWidth() * 0.5));
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", 360, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(move).with(rotate);
        animatorSet.start();
        // The fade listener is attached just after start and runs when the 300 ms set ends.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(0.3f);
            }
        });
    }

    /**
     * 隐退动画右
     */
    private void hideToRight() {
        // Mirror of hideToLeft: x = screenWidth - width/2, e.g. 1080 - 70 = 1010, leaving the left
        // half on screen.
        ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX",
                getX(), (float) (screenWidth - getWidth() * 0.5));
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", 360, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(move).with(rotate);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAlpha(0.3f);
            }
        });

    }


    /**
     * Callback for a tap on the button, fired from onFinishMoving.
     */
    public interface FloatClickListener {
        void click();
    }

    //浮窗当前状态
    enum FloatState {
        /**
         * SHOW states mean the button is snapped fully at that edge; HIDE states mean it is half
         * off that edge and faded.
         */
        FLOAT_STATE_SHOW_LEFT,
        FLOAT_STATE_SHOW_RIGHT,
        FLOAT_STATE_HIDE_LEFT,
        FLOAT_STATE_HIDE_RIGHT
    }


}
