/*
 * Shows a draggable circle in the activity's window, driven by setAnimStatus. Its progress bar
 * fills over zqjTime seconds per circle. A CountDownTimer ticks every 100 ms, and when one
 * circle's time runs out the view sets status 2. That status counts a circle and, below the total,
 * asks the listener for a task reward. Reaching the total shows the end image and a looping Lottie
 * animation, and starts a 5-second timer that asks the listener for a reward video, as does a tap
 * while status is 2 with the total reached. initData should run before status 1, since the circle
 * time and counts come from it; a drag moves the window and a release snaps it sideways on a
 * background thread.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.garrilix.common.bean.HomePageBean;
import com.garrilix.common.utils.ActionUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.widget.CustomCircleProgressBar;
import com.brivalio.v.show.R;

/**
 * Floating reward circle shown in the activity's window. Status codes handled by setAnimStatus: -1
 * resets with zero circles, 0 pauses, 1 runs, 2 and 3 count a circle, and 4 resets but keeps the
 * count.
 */
public class DpRewardView implements View.OnClickListener {

    private final static String TAG = "DpRewardView";

    private Activity activity;
    private View contentView;

    private ImageView animationImage;
    private ImageView redPacketImage;     //默认红包图标
    private CustomCircleProgressBar progressBar;
    private TextView progressNumText;
    private TextView tipsText;
    private View rootView;
    private WindowManager windowManager;
    private OrientationEventListener orientationListener;
    private WindowManager.LayoutParams layoutParams;
    private ImageView endProgressImage;
    private TextView addGoldText;

    private DpRewardListener dpRewardListener;
    /**
     * Chooses what the shared Lottie listener does: 0 is the one-shot start animation that shows
     * the gold text and then hides itself, 1 is the looping end animation.
     */
    private int animType;
    private CountDownTimer tipsTimer;
    /**
     * One drawable is reused for every play; playAnimation clears its composition before an asset
     * is loaded into it.
     */
    private LottieDrawable lottieDrawable;

    /**
     * 动画和进度条的状态
     */
    private int dpStatus;
    /**
     * 总共有多少次
     */
    private int totalNum;
    /**
     * 每圈的时间
     */
    private int zqjTime;

    private ObjectAnimator goldAnimator;
    private String goldText;
    /**
     * Milliseconds left in the current circle, kept across pauses so startCountDown resumes from
     * here; resetView sets it to zqjTime * 1000, e.g. 30 seconds gives 30000.
     */
    private long remainingTime;
    /**
     * 当前圈数
     */
    private int currentCircles;

    private CountDownTimer countDownTimer;
    /**
     * Set while a circle timer runs, so a second startCountDown does not start a second timer.
     */
    private boolean isCounting;
    private int screenWidth;
    /**
     * Position last reached by snapToEdge; initWindow reuses it when positive, so a re-added
     * window keeps its place.
     */
    private int windowX;
    private int windowY;
    /**
     * Keeps the snap loop running; it is cleared when an edge is reached and by hideView and
     * removeRootView, which ends the loop.
     */
    private boolean isMoving;
    /**
     * Pixels per snap step, -80 toward the left edge or 80 toward the right.
     */
    private int moveStep;
    /**
     * Finger position from the last move event; compared with downRawX and downRawY to tell a drag
     * from a tap.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Set while the 5-second auto-request timer runs, so it is not started twice.
     */
    private boolean isTipsCounting;

    private float downRawX;
    private float downRawY;
    private Runnable moveRunnable;
    private ObjectAnimator animator;
    /**
     * 0 turns off the automatic reward-video request after the last circle; other values allow it.
     */
    private int tipsEnabled;

    /**
     * Taps that ActionUtil.isClickAllowed rejects are dropped before any state is checked.
     */
    @Override
    public void onClick(View v) {
        if (!ActionUtil.isClickAllowed()) {
            return;
        }
        // Only the finished state, status 2 with every circle counted, forwards the tap; the tips
        // timer is stopped first so the listener is not asked a second time when it would fire.
        if (dpStatus == 2 && currentCircles == totalNum) {
            if (dpRewardListener != null) {
                stopTipsCountdown();
                dpRewardListener.onRewardVideoRequested();
            }
        } else {
            // Any other state, including a pause mid-circle, only shows a hint toast.
            ToastUtil.showToast("转满3圈即可领取高额奖励哦～");
        }
    }

    /**
     * initView inflates the layout and adds it to the window at once, so the circle appears on
     * construction when activity is not null.
     */
    public DpRewardView(Activity activity, DpRewardListener listener) {
        this.activity = activity;
        this.dpRewardListener = listener;
        initView();
    }

    /**
     * Timer, delayed-task and animation callbacks check this first so they do not touch views
     * after the activity is finishing or destroyed.
     */
    private boolean isActivityGone() {
        return null == activity || activity.isFinishing() || activity.isDestroyed();
    }

    public int getDpStatus() {
        return dpStatus;
    }

    /**
     * 设置金币文案并播放动画
     */
    public void setGoldText(String goldText) {
        this.goldText = goldText;
        playAnimation(0);
    }

    /**
     * Stores the values and resets the view with them, so the first circle starts full and the
     * count text shows.
     */
    public void initData(HomePageBean homePageBean) {
        LogUtil.d(TAG, "---initData---");
        this.zqjTime = homePageBean.getZqj_time();
        this.totalNum = homePageBean.getZqj_num();
        // The count comes from the bean, so e.g. circles_num 2 with zqj_num 3 shows 2/3 and one
        // more circle reaches the end state.
        this.currentCircles = homePageBean.getCircles_num();
        this.tipsEnabled = homePageBean.getZj_kai_guan();
        resetView();
    }

    /**
     * Swaps the activity and tries to add the window; initWindow does nothing while windowManager
     * is set, so hideView must run first for the circle to reappear, and after onDestroy rootView
     * is null and nothing is added.
     */
    public void attachActivity(FragmentActivity activity) {
        try {
            this.activity = activity;
            initWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the bar, rearms a full circle of time, shows the count text and red packet and hides
     * the animation, end image and tips; currentCircles is left as it is.
     */
    private void resetView() {
        LogUtil.d(TAG, "---resetView---");
        setProgress(0);
        remainingTime = zqjTime * 1000;
        if (progressNumText != null) {
            progressNumText.setVisibility(View.VISIBLE);
            progressNumText.setText(currentCircles + "/" + totalNum);
        }
        if (redPacketImage != null) {
            redPacketImage.setVisibility(View.VISIBLE);
        }
        if (lottieDrawable != null) {
            lottieDrawable.pauseAnimation();
        }
        if (animationImage != null) {
            animationImage.setVisibility(View.GONE);
        }
        if (endProgressImage != null) {
            endProgressImage.setVisibility(View.INVISIBLE);
        }
        if (tipsText != null) {
            tipsText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A repeat of the current status is ignored, and while status 2 holds, 0 and 1 are ignored
     * too, so only -1, 3 or 4 move on from a finished circle.
     */
    public void setAnimStatus(int status) {
        if (dpStatus == status) return;
        if (dpStatus == 2 && (status == 0 || status == 1)) {
            return;
        }
        LogUtil.d(TAG, "---setDpStatus---" + "status==" + status);

        // The status is stored before the switch, so the nested setAnimStatus(2) from
        // startCircleProgress sees 1 and is not dropped.
        this.dpStatus = status;
        switch (status) {
            case -1:
                // The count is zeroed before the reset so the text reads 0/total.
                currentCircles = 0;
                resetView();
                break;
            case 0:
                pauseCircleProgress();
                break;
            case 1:
                startCircleProgress();
                break;
            case 2:
            case 3:
                addProgress();
                break;
            case 4:
                resetView();
                break;
            // Unknown codes are stored as the status but start nothing.
            default:
                break;
        }
    }

    /**
     * Removes the window but keeps rootView, so attachActivity can add it again; clearing isMoving
     * also ends a running snap loop, while the circle timers keep running.
     */
    public void hideView() {
        try {
            Log.e(TAG, "hideView  mWindowManager = "+windowManager + " mRootView = " + rootView);
            isMoving = false;
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hideView Exception = " + e.getMessage());
        }
    }

    /**
     * Stops the listener, both timers and the animation before removing the view, so no callback
     * works on a removed view; afterwards rootView is null and initWindow can no longer add it.
     */
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        stopCountDown();
        stopTipsCountdown();
        if (lottieDrawable != null) {
            lottieDrawable.cancelAnimation();
        }
        try {
            removeRootView();
            LogUtil.i(TAG, "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hideView, this also drops rootView, so the view cannot be shown again.
     */
    private void removeRootView() {
        isMoving = false;
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    private void startCircleProgress() {
        LogUtil.d(TAG, "---startCircleProgress---");
        // With the time used up and all circles counted, the finished state is shown again through
        // status 2 instead of starting a timer.
        if (remainingTime <= 0 && currentCircles == totalNum) {
            setAnimStatus(2);
            return;
        }
        startCountDown();
    }

    private void pauseCircleProgress() {
        LogUtil.d(TAG, "---pauseCircleProgress---");
        stopCountDown();
        // The tips timer stops too, so a paused circle does not request a reward video on its own.
        stopTipsCountdown();
    }

    /**
     * 开始倒计时（重新校准进度）
     */
    private void startCountDown() {
        if (isCounting) return;
        stopCountDown();
        isCounting = true;
        // The timer runs only the remaining time, so a resumed circle continues from its pause
        // point, ticking every 100 ms.
        countDownTimer = new CountDownTimer(remainingTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityGone()) return;
                remainingTime = millisUntilFinished;
                // Progress is the elapsed share of a full circle in float math, e.g. zqjTime 30
                // and 12000 ms left give (30000 - 12000) / 30000 * 100 = 60.
                int progress = (int) (((zqjTime * 1000f - millisUntilFinished) / (zqjTime * 1000f)) * 100);
                setProgress(progress);
            }

            @Override
            public void onFinish() {
                if (isActivityGone()) return;
                // Zero remaining time lets startCircleProgress recognise a used-up circle.
                remainingTime = 0;
                stopCountDown();
                // Forces a status change so setAnimStatus(2) is not dropped by its equal-status
                // check when the status is already 2.
                dpStatus = -1;
                setAnimStatus(2);
            }
        };
        countDownTimer.start();
    }

    private void stopCountDown() {
        isCounting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgressNormal(progress);
        }
    }

    private void addProgress() {
        // Pre-increments then caps, so a count already at the total stays there: 3 of 3 remains
        // 3/3.
        currentCircles = Math.min(++currentCircles, totalNum);
        if (progressNumText != null) {
            progressNumText.setText(currentCircles + "/" + totalNum);
        }
        if (currentCircles == totalNum) {
            setProgress(100);
            if (progressNumText != null) {
                progressNumText.setVisibility(View.GONE);
            }
            if (endProgressImage != null) {
                endProgressImage.setVisibility(View.VISIBLE);
            }
            if (tipsText != null) {
                tipsText.setVisibility(View.VISIBLE);
                // The tip is hidden again 3000 ms later, unless the activity is gone by then.
                HandlerUtils.postDelayed(new DelayTask() {
                    @Override
                    public void run() {
                        if (isActivityGone()) return;
                        if (tipsText != null) {
                            tipsText.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 3000);
            }

            // Loads the looping end animation.
            playAnimation(1);
            //一轮开始倒计时
            startTipsCountdown();
        } else {
            // Only circles below the total ask for a task reward; the last circle leads to the
            // reward-video path instead.
            if (dpRewardListener != null) {
                dpRewardListener.onTaskRewardRequested();
            }
        }
    }

    /**
     * Returns without a timer when one is already running or when tipsEnabled is 0.
     */
    private void startTipsCountdown() {
        if (isTipsCounting) return;
        if (tipsEnabled == 0) return;
        stopTipsCountdown();
        isTipsCounting = true;
        // A single 5000 ms period whose ticks do nothing; only onFinish acts, once, unless a tap
        // or a pause stops the timer first.
        tipsTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isActivityGone()) return;
                stopTipsCountdown();
                if (dpRewardListener != null) {
                    dpRewardListener.onRewardVideoRequested();
                }
            }
        };
        tipsTimer.start();
    }

    private void stopTipsCountdown() {
        isTipsCounting = false;
        if (tipsTimer != null) {
            tipsTimer.cancel();
            tipsTimer = null;
        }
    }

    /**
     * The type is stored before the null checks, so the listener sees it even when nothing plays;
     * types other than 0 and 1 clear the composition and load no asset.
     */
    private void playAnimation(int type) {
        animType = type;
        if (animationImage == null) return;
        if (activity == null) return;
        animationImage.setVisibility(View.VISIBLE);
        if (lottieDrawable == null) {
            lottieDrawable = new LottieDrawable();
        }

        if (lottieDrawable.isAnimating()) {
            lottieDrawable.cancelAnimation();
        }
        // Clearing the old composition keeps the previous animation from showing while the new
        // asset loads.
        lottieDrawable.clearComposition();

        if (type == 0) {
            // The asset loads asynchronously; the callback sets the composition and starts
            // playback.
            LottieCompositionFactory.fromAsset(activity, "dp_reward.json")
                    .addListener(this::onStartAnimationLoaded);
        } else if (type == 1) {
            LottieCompositionFactory.fromAsset(activity, "dp_reward_end.json")
                    .addListener(this::onEndAnimationLoaded);
        }
        // The drawable is attached before loading finishes, so the view already holds it when the
        // callback plays it.
        animationImage.setImageDrawable(lottieDrawable);
        addAnimationListener();
    }

    private void onStartAnimationLoaded(LottieComposition composition) {
        // Plays once, so onAnimationEnd fires and restores the red packet.
        lottieDrawable.setComposition(composition);
        lottieDrawable.setRepeatCount(0);
        lottieDrawable.playAnimation();
    }

    private void onEndAnimationLoaded(LottieComposition composition) {
        lottieDrawable.setComposition(composition);
        // Loops forever, so onAnimationEnd is not reached in normal play; resetView pauses it and
        // hides the view.
        lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        lottieDrawable.playAnimation();
    }

    /**
     * For both types, the start of an animation hides the red packet; only type 0 shows the gold
     * text and, at its end, hides the animation and brings the red packet back.
     */
    private void addAnimationListener() {
        if (lottieDrawable == null) return;
        // The drawable is reused, so the listener of the previous play goes first.
        lottieDrawable.removeAllAnimatorListeners();
        lottieDrawable.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isActivityGone()) return;
                if (redPacketImage != null) {
                    redPacketImage.setVisibility(View.GONE);
                }
                if (animType == 0) {
                    showGoldAnim();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isActivityGone()) return;
                if (animType == 0) {
                    if (animationImage != null && lottieDrawable != null) {
                        lottieDrawable.pauseAnimation();
                        animationImage.setVisibility(View.GONE);
                    }
                    if (redPacketImage != null) {
                        redPacketImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Needs the text view, a non-empty gold text and the animator created by initGoldAnimator;
     * otherwise nothing shows.
     */
    private void showGoldAnim() {
        if (addGoldText == null) return;
        if (TextUtils.isEmpty(goldText)) return;
        if (goldAnimator == null) return;
        addGoldText.setText("+" + goldText);
        goldAnimator.start();
    }

    /**
     * Slides the gold text 80 px down over 600 ms at a constant rate, showing it at the start and
     * hiding it at the end.
     */
    private void initGoldAnimator() {
        if (goldAnimator == null) {
            goldAnimator = ObjectAnimator.ofFloat(addGoldText, "translationY", 0f, 80f);
            goldAnimator.setDuration(600);
            goldAnimator.setInterpolator(new LinearInterpolator());
        }
        goldAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isActivityGone()) return;
                if (addGoldText != null) {
                    addGoldText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isActivityGone()) return;
                if (addGoldText != null) {
                    addGoldText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Runs only when no window manager is held and rootView exists, so a call while the circle is
     * attached does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initWindow() {
        if (windowManager == null && rootView != null) {
            screenWidth = com.garrilix.common.utils.DisplayUtils.getScreenWidth(this.activity);
            layoutParams = new WindowManager.LayoutParams();
            if (activity instanceof Activity) {
                // Uses the activity's own window manager with an application window type, so the
                // circle lives in that activity's window.
                windowManager = activity.getWindowManager();
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            } else {
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                }
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            /**
             * WindowManager.LayoutParams#FLAG_LAYOUT_IN_SCREEN: 悬浮窗可以占据全屏
             * WindowManager.LayoutParams#FLAG_NOT_FOCUSABLE: 不能抢占聚焦点
             */
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // A saved positive position wins; otherwise x starts at a thirtieth of the screen
            // width, e.g. 1080 gives 36, and y at half the screen height.
            layoutParams.x = (windowX <= 0) ? screenWidth / 30 : windowX;
            layoutParams.y = (windowY <= 0) ? com.garrilix.common.utils.DisplayUtils.getScreenHeight(activity) / 2 : windowY;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Measuring with no limits gives the measured size the touch handler needs to center
            // the view under the finger before any layout pass.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            try {
                Log.e(TAG, "initView addView mRootLay mContext = " + activity);
                // A failed add is only logged, and the touch and click listeners are still
                // installed.
                windowManager.addView(rootView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initView addView Exception  e = " + e.getMessage());
            }
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // Every event centers the view on the finger, 25 px higher; e.g. a measured
                    // width of 120 at rawX 500 gives x 440.
                    layoutParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                    layoutParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: // 用户放下view
                            lastRawX = rawX;
                            lastRawY = rawY;
                            downRawX = rawX;
                            downRawY = rawY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // 移动距离不是很小时才吸附到边缘，否则当作点击
                            if (!(Math.abs(lastRawX - downRawX) < 20 && Math.abs(lastRawY - downRawY) < 20)) {
                                snapToEdge((int) rawX);
                                // A drag: the release must not also count as a tap.
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE: // 滑动事件
                            lastRawX = rawX;
                            lastRawY = rawY;
                            // The window follows only once the finger is more than 20 px from
                            // where it went down, so a slightly shaky tap does not move it.
                            if (Math.abs(lastRawX - downRawX) > 20 || Math.abs(lastRawY - downRawY) > 20) {
                                if (rootView != null) {
                                    // Re-adds a detached view before updating, since
                                    // updateViewLayout needs an attached view.
                                    if (!isRootViewAttached()) {
                                        windowManager.addView(rootView, layoutParams);
                                    }
                                    windowManager.updateViewLayout(rootView, layoutParams);
                                }
                            }
                            break;
                    }
                    // Otherwise returning false lets the view's own touch handling run, so the
                    // click listener still receives taps.
                    return false;
                }
            });
            contentView.setOnClickListener(this);
        }
    }


    /**
     * 自动吸附
     */
    private void snapToEdge(int rawX) {
        // The nearer half picks the direction, e.g. a release at 400 on a 1080-wide screen snaps
        // left.
        if (rawX < screenWidth / 2) {
            moveStep = -80;
        } else {
            moveStep = 80;
        }
        isMoving = true;
        if (moveRunnable == null) {
            moveRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each pass moves 80 px and sleeps 10 ms; e.g. from x 440 going left: 360,
                    // 280, 200, 120, 40, then -40 is clamped to 0 and the loop ends.
                    while (isMoving) {
                        layoutParams.x += moveStep;
                        // 当小悬浮窗的X坐标小于等于0时，设置isMoving=false
                        if (layoutParams.x <= 0) {
                            layoutParams.x = 0;
                            isMoving = false;
                            // 当小悬浮窗的X坐标大于等于手机屏幕时，设置isMoving=false
                        } else if (layoutParams.x >= screenWidth) {
                            layoutParams.x = screenWidth;
                            isMoving = false;
                        }
                        if (rootView != null && windowManager != null) {
                            if (!isRootViewAttached()) {
                                windowManager.addView(rootView, layoutParams);
                            }
                            // Layout updates are posted to the view's thread because this loop
                            // runs on a background thread. One that runs after hideView or
                            // onDestroy finds no window manager and does nothing.
                            rootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (windowManager != null) {
                                        windowManager.updateViewLayout(rootView, layoutParams);
                                    }
                                }
                            });
                            // The reached position is saved so initWindow can restore it when the
                            // view is added again.
                            windowX = layoutParams.x;
                            windowY = layoutParams.y;
                            // 如果当前悬浮窗还是可移动状态，我们就让线程休眠10毫秒
                            // 这么做是为了能让我们的肉眼能够看到悬浮窗移动的动画效果
                            try {
                                Thread.sleep(10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else { // 当rootView被set为null时跳出循环，防止发生空指针异常
                            break;
                        }
                    }
                }
            };
        }
        // Each snap starts a new thread that runs the same runnable.
        new Thread(moveRunnable).start();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isRootViewAttached() {
        if (rootView == null) {
            return false;
        }
        return rootView.isAttachedToWindow();
    }


    private void initView() {
        // Without an activity nothing is inflated, and the view fields stay null, which the null
        // checks elsewhere tolerate.
        if (activity == null) return;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_dp_reward_circle, null);
        contentView = rootView.findViewById(R.id.contentLay);
        redPacketImage = rootView.findViewById(R.id.red_packet_img);
        animationImage = rootView.findViewById(R.id.animation_view);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressNumText = rootView.findViewById(R.id.progressNumTv);
        tipsText = rootView.findViewById(R.id.tipsTextTv);
        endProgressImage = rootView.findViewById(R.id.endProgressIv);
        addGoldText = rootView.findViewById(R.id.addGoldAnimXTv);
        // FROM_HTML_MODE_COMPACT applies the markup in the tips string resource.
        tipsText.setText(Html.fromHtml(activity.getString(R.string.home_reward_tips), Html.FROM_HTML_MODE_COMPACT));
        // Starting at -1 means a first setAnimStatus(-1) is ignored as a repeat, and the view
        // stays as inflated.
        dpStatus = -1;
        // The gold animator must exist before any setGoldText call, or showGoldAnim returns
        // without showing the text.
        initGoldAnimator();
        initWindow();
    }

}
