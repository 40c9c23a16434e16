/*
 * A button that disables itself when clicked and counts down, showing the seconds left, then
 * becomes enabled again with its idle text. A click first runs any listener set from outside, then
 * starts the countdown. A java.util.Timer fires every second off the UI thread and posts a message
 * to a Handler. The Handler updates the text and, once time runs out, stops the timer. remaining,
 * timer and timerTask are shared between the start, tick and stop steps.
 */
package com.ixrara.rc.common.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.ixrara.rc.R;

import java.util.Timer;
import java.util.TimerTask;

public class CTimerButton extends AppCompatButton implements View.OnClickListener
{
    //总时长，单位毫秒
    private long duration = 20 * 1000;
    //获取按钮空闲时的显示文字
    private String idleLabel = "获取验证码";
    //倒数时的显示文字
    private String countdownSuffix = "秒后获取";
    //剩余时长
    private long remaining;
    //计时器
    private Timer timer;
    private TimerTask timerTask;

    //点击监听器
    private OnClickListener clickListener;

    private Context context;
    //ui处理线程
    private Handler tickHandler = new Handler()
    {
        // Runs on the thread that created the handler. It shows the current value before
        // subtracting, so 20000 ms shows 20 down to 0 and restores the idle text on the 21st tick,
        // 20 s after the click.
        public void handleMessage(Message msg)
        {
            setText(remaining / 1000 + countdownSuffix);

            remaining = remaining - 1000;
            // The test is < 0, not <= 0, so a 0-second label still appears.
            if (remaining < 0)
            {
                setEnabled(true);
                setText(idleLabel);

                stopCountdown();
            }
        }
    };

    public CTimerButton(Context context)
    {
        super(context);
        this.context = context;

        //设置此按钮本身的监听器
        setOnClickListener(this);
    }

    public CTimerButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        //设置此按钮本身的监听器
        setOnClickListener(this);
    }

    /**
     * The constructors pass the button itself, which goes to the view. Any other listener is only
     * stored, so onClick can call it before starting the countdown.
     */
    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        //如果listener为CTimerButton类对象，则由按钮自身设置
        if (listener instanceof CTimerButton)
        {
            super.setOnClickListener(listener);
        }
        else//否则，由外部调用
        {
            this.clickListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        //调用外部设置的点击事件
        if (clickListener != null) {
            clickListener.onClick(v);
        }

        //开启倒数
        startCountdown();
    }

    private void startCountdown()
    {
        remaining = duration;
        // Disabling the button keeps a second click from starting another Timer while one is
        // running.
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.colorU1));

        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                tickHandler.sendEmptyMessage(1);
            }
        };
        // A delay of 0 shows the first count at once, then repeats every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopCountdown()
    {
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        setTextColor(getResources().getColor(R.color.colorU2));
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes milliseconds and counts in 1000 ms steps with integer division, so 2500 shows 2, 1, 0.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

}
