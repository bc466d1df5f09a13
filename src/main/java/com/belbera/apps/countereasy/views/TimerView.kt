package com.belbera.apps.countereasy.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * Shows the elapsed time as hh:mm:ss. The time runs between start or resume and pause, and
 * adds up over runs until start sets it back to 0.
 */
class TimerView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface TimerListener {
        fun onPlayingChanged(isPlaying: Boolean)
    }

    private var timerListener: TimerListener? = null
    /** Elapsed ms before the current run. */
    private var baseTime: Long = 0
    /** elapsedRealtime when the current run began. */
    private var runStart: Long = 0
    var timerRunning = false
        private set

    val time: Long
        get() = if (timerRunning) baseTime + SystemClock.elapsedRealtime() - runStart else baseTime

    private val tick: Runnable = object : Runnable {
        override fun run() {
            val now = time
            text = formatTime(now)
            if (timerRunning) {
                // Aimed at the next whole second, so late runs do not add up.
                postDelayed(this, 1000L - now % 1000L)
            }
        }
    }

    init {
        text = formatTime(0)
    }

    fun setTimerListener(listener: TimerListener) {
        timerListener = listener
    }

    /** Restarts from 0 and runs. */
    fun start() {
        setCurrentTime(0)
        resume()
    }

    /** Runs on from the kept time; does nothing while running. */
    fun resume() {
        if (!timerRunning) {
            runStart = SystemClock.elapsedRealtime()
            setRunning(true)
            tick.run()
        }
    }

    fun pause() {
        if (timerRunning) {
            baseTime = time
            removeCallbacks(tick)
            setRunning(false)
            text = formatTime(baseTime)
        }
    }

    /** Sets the kept time without starting; a running timer runs on from it. */
    fun setCurrentTime(ms: Long) {
        baseTime = ms
        runStart = SystemClock.elapsedRealtime()
        text = formatTime(ms)
    }

    private fun setRunning(running: Boolean) {
        timerRunning = running
        timerListener?.onPlayingChanged(running)
    }

    companion object {
        /** E.g. 3725000 ms gives 01:02:05. */
        fun formatTime(ms: Long): String {
            val seconds = ms / 1000
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }
}
