package com.veltanex.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps the play time on the main thread's clock while started, and tells the TickListener at
 * each interval; updatePosition sets it to the player's real position.
 */
public class Ticker {
    public interface TickListener {
        void onTick(int currentTime, int totalTime);
    }

    private final int interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener listener;
    /** The time when last started, stopped, reset or updated, and the clock's reading then. */
    private int base;
    private long baseClock;
    private int duration;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTick(getTime(), duration);
            }
            handler.postDelayed(this, interval);
        }
    };

    public Ticker(int interval) {
        this.interval = interval;
    }

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            updatePosition(base);
            running = true;
            handler.postDelayed(tick, interval);
        }
    }

    public void stop() {
        base = getTime();
        running = false;
        handler.removeCallbacks(tick);
    }

    public void reset() {
        updatePosition(0);
    }

    public void release() {
        stop();
        listener = null;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void updatePosition(int position) {
        base = position;
        baseClock = SystemClock.uptimeMillis();
    }

    /** The share of the movie played, from 0 to 100. */
    public int getProgress() {
        return duration > 0 ? getTime() * 100 / duration : 0;
    }

    public int getTime() {
        return running ? base + (int) (SystemClock.uptimeMillis() - baseClock) : base;
    }
}
