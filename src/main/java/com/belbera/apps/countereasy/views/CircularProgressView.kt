/*
 * Draws a tappable circular lap counter: a ring whose arc fills as taps advance within a lap of
 * lapLimit, a knob at the arc tip showing the lap percentage, and the total count in the middle.
 * totalCount holds the overall count and progress the position within the current lap; increment,
 * decrement, setCounter and setTotalProgress keep the two in step and report to the
 * CounterProgressListener. onMeasure squares the view and computes arcBounds, which onDraw and
 * drawKnobPercent use. Colors and widths are read from XML into fields, and only readAttributes
 * copies those fields into the paints through the init methods; applyTheme and applyGlobalTheme
 * set paint colors directly.
 */
package com.belbera.apps.countereasy.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.alerts.AnalyticsManager
import app.alerts.FeedbackManager
import app.alerts.ThemeManager
import app.counter.CounterProgressListener
import app.counter.model.CountLimit
import app.prefs.AppSettings
import app.share.DisplayUtils
import com.belbera.apps.countereasy.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import ui.theme.ColorTheme

class CircularProgressView : View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 degrees puts the start of every arc at
     * the top of the circle.
     */
    private val startAngle = -90
    private var startRadians: Float = 0f
    private var endRadians: Float = 0f
    private var progressAngle: Float = 0f
    private var rectLeft: Float = 0f
    private var rectTop: Float = 0f
    private var rectRight: Float = 0f
    private var rectBottom: Float = 0f
    private var size: Int = 0
    /**
     * Taps per lap, default 33; setLapLimit and setCounter change it. Integer % and / by it throw
     * ArithmeticException when it is 0.
     */
    private var lapLimit = 33
    private var padding: Int = 0
    private var knobRadius: Float = 0f
    private var showBackground = true
    private var outlineWidth: Float = 4f
    private var backgroundColor = Color.WHITE
    private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var backgroundStrokeWidth: Float = 10f
    private var foregroundColor = ContextCompat.getColor(context, R.color.counter_foreground)
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var roundEdge: Boolean = false
    private var shadow: Boolean = false
    private var showPercent: Boolean = true
    private var progressListener: CounterProgressListener? = null
    /**
     * Position within the current lap; setProgressInView reduces it modulo lapLimit, so after
     * setProgress with a non-negative value it lies in 0 to lapLimit-1.
     */
    private var progress: Int = 0
    /**
     * Time of the last completed lap in ms; increment withholds the tick vibration for 800 ms and
     * the tick sound for 500 ms after it.
     */
    private var lastLapTime: Long = 0
    private var shadowColor = ContextCompat.getColor(context, R.color.counter_shadow)
    private var progressStrokeWidth: Float = 15f
    private var progressTextColor = ContextCompat.getColor(context, R.color.counter_foreground)
    private var countTextColor = ContextCompat.getColor(context, R.color.counter_foreground)
    private var centerColor = ContextCompat.getColor(context, R.color.counter_background)

    private var progressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var countTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var knobOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Overall tap count across laps; increment stops raising it at 999999999 and decrement never
     * takes it below 0.
     */
    private var totalCount: Int = 0
    /**
     * Square the ring arcs are drawn in, inset by onMeasure for stroke, knob, padding and outline;
     * empty until the first measure.
     */
    private var arcBounds = RectF()

    companion object {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    /**
     * Stores the value modulo lapLimit, redraws, and hands the unreduced value to
     * notifyLapCompleted, so 33 with lapLimit 33 stores 0 and reports a completed lap.
     */
    @Synchronized
    private fun setProgressInView(progress: Int) {
        this.progress = progress % lapLimit
        invalidate()
        notifyLapCompleted(progress)
    }

    /**
     * Derives the lap position from a total count with no redraw or callbacks; count 70 with
     * lapLimit 33 gives 4.
     */
    private fun setLapProgress(count: Int) {
        progress = count % lapLimit
    }

    /**
     * Count within the current lap, e.g. 70 with lapLimit 33 gives 4; returns 0 when lapLimit is 0
     * because the ArithmeticException is caught.
     */
    fun getCountByLimit(): Int {
        var count = 0
        try {
            count = totalCount % lapLimit
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return count
    }

    /**
     * Completed laps by integer division, e.g. 70 / 33 = 2; returns 0 when lapLimit is 0.
     */
    fun getLapCount(): Int {
        var lap = 0
        try {
            lap = totalCount / lapLimit
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return lap
    }

    fun getProgress() = progress.toFloat()
    fun getTotalCount() = totalCount
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sweep in degrees for the current lap, e.g. progress 11 of 33 gives 120.
        progressAngle = progress * 360f / lapLimit
        canvas.drawCircle(
            arcBounds.left + arcBounds.width() / 2, arcBounds.top + arcBounds.height() / 2,
            arcBounds.width() / 2,
            centerPaint
        )
        if (showBackground) {
            // A negative sweep runs counterclockwise from the top, so the background covers only
            // the unfilled part, e.g. 120 - 360 = -240 degrees.
            canvas.drawArc(arcBounds, startAngle.toFloat(), progressAngle - 360f, false, backgroundPaint)
        }

        // At progress 0 no progress arc is drawn, since its sweep would be zero.
        if (progress >= 1) {
            // The white highlight is wider than the progress stroke and drawn first, so it shows
            // as a rim around the arc painted over it.
            if (outlined) {
                canvas.drawArc(arcBounds, startAngle.toFloat(), progressAngle, false, highlightPaint)
            }
            canvas.drawArc(arcBounds, startAngle.toFloat(), progressAngle, false, progressPaint)
        }

        if (showPercent) {
            drawKnobPercent(canvas)
        }
        drawCount(canvas)
    }

    /**
     * Uses the smaller of the resolved width and height as the side, sets it as the measured size
     * and returns it.
     */
    private fun measureSquare(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        val w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val h = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val min = Math.min(w, h)
        setMeasuredDimension(min, min)

        return min
    }

    /**
     * Overrides field defaults from XML attributes, then builds the paints from the fields, so the
     * paints pick up the styled values; a null context returns before any paint is set up.
     */
    private fun readAttributes(context: Context?, attrs: AttributeSet?) {

        if (context == null) {
            return
        }

        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CircularProgressView,
                0,
                0
            )

            // The current progress, 0 at this point, is the default; the float attribute is
            // truncated toward zero.
            val defaultProgress = progress.toFloat()
            try {
                progress = typedArray.getFloat(R.styleable.CircularProgressView_progress, defaultProgress).toInt()
                progressStrokeWidth = typedArray.getDimension(
                    R.styleable.CircularProgressView_progressStrokeWidth,
                    progressStrokeWidth
                )
                backgroundStrokeWidth = typedArray.getDimension(
                    R.styleable.CircularProgressView_backgroundStrokeWidth,
                    backgroundStrokeWidth
                )

                foregroundColor = typedArray.getInt(
                    R.styleable.CircularProgressView_foregroundColor,
                    foregroundColor
                )
                backgroundColor = typedArray.getInt(
                    R.styleable.CircularProgressView_backgroundColor,
                    backgroundColor
                )

                progressTextColor = typedArray.getInt(
                    R.styleable.CircularProgressView_progressTextColor,
                    progressTextColor
                )
                progressTextSize = typedArray.getInt(
                    R.styleable.CircularProgressView_progressTextSize,
                    progressTextSize
                )

                showPercent = typedArray.getBoolean(
                    R.styleable.CircularProgressView_showPercent,
                    showPercent
                )

                padding = typedArray.getInt(
                    R.styleable.CircularProgressView_padding,
                    padding
                )

                outlineWidth = typedArray.getFloat(
                    R.styleable.CircularProgressView_outlineWidth,
                    outlineWidth
                )

                outlined = typedArray.getBoolean(
                    R.styleable.CircularProgressView_outlined,
                    outlined
                )
                showBackground = typedArray.getBoolean(
                    R.styleable.CircularProgressView_showBackground,
                    showBackground
                )

                // Reached only when attrs is non-null, so a view built without attributes keeps
                // its default layer type.
                setLayerType(LAYER_TYPE_SOFTWARE, null)

            } finally {
                // Recycling in finally releases the TypedArray even when a lookup throws.
                typedArray.recycle()
            }
        }
        initBackgroundPaint()
        initProgressPaint()
        initHighlightPaint()
        initKnobPaint()
        initKnobOutlinePaint()
        initCenterPaint()
        initProgressTextPaint()
        initCountPaint()
    }

    private fun initBackgroundPaint() {
        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = backgroundStrokeWidth
        if (roundEdge) {
            backgroundPaint.strokeCap = Paint.Cap.ROUND
        }
        if (shadow) {
            backgroundPaint.setShadowLayer(3f, 0f, 2f, shadowColor)
        }
        backgroundPaint.isAntiAlias = true
    }

    private fun initCenterPaint() {
        centerPaint.color = centerColor
        centerPaint.style = Paint.Style.FILL
        centerPaint.isAntiAlias = true
    }

    private fun initCountPaint() {
        countTextPaint.color = countTextColor
        countTextPaint.style = Paint.Style.FILL_AND_STROKE
        countTextPaint.strokeWidth = 5f
        countTextPaint.isAntiAlias = true
        countTextPaint.typeface = ResourcesCompat.getFont(context, R.font.counter_font)
    }

    private fun initKnobPaint() {
        knobPaint.color = centerColor
        knobPaint.style = Paint.Style.FILL
        knobPaint.isAntiAlias = true
    }

    private fun initKnobOutlinePaint() {
        knobOutlinePaint.color = Color.WHITE
        knobOutlinePaint.style = Paint.Style.STROKE
        knobOutlinePaint.strokeWidth = outlineWidth
        knobOutlinePaint.isAntiAlias = true
    }

    private fun initProgressPaint() {
        progressPaint.color = foregroundColor
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = progressStrokeWidth
        progressPaint.strokeCap = Paint.Cap.ROUND
        if (shadow) {
            progressPaint.setShadowLayer(3f, 0f, 2f, shadowColor)
        }
        progressPaint.isAntiAlias = true
    }

    private fun initHighlightPaint() {
        highlightPaint.color = Color.WHITE
        highlightPaint.style = Paint.Style.STROKE
        // Wider than the progress stroke by outlineWidth, leaving outlineWidth/2 of white on each
        // side, e.g. 15 + 4 = 19 px.
        highlightPaint.strokeWidth = progressStrokeWidth + outlineWidth
        highlightPaint.strokeCap = Paint.Cap.ROUND
        if (shadow) {
            highlightPaint.setShadowLayer(3f, 0f, 2f, shadowColor)
        }
        highlightPaint.isAntiAlias = true
    }

    private fun initProgressTextPaint() {
        progressTextPaint.color = progressTextColor
        progressTextPaint.style = Paint.Style.FILL_AND_STROKE
        progressTextPaint.strokeWidth = 1f
        progressTextPaint.textSize = progressTextSize.toFloat()
        progressTextPaint.isAntiAlias = true
    }

    /**
     * Text size scales with canvas height by digit count: ratio 0.5 up to 99, then 0.42, 0.35,
     * 0.28 and 0.22 above 99999; e.g. 1234 on a 400 px canvas gives 140 px text.
     */
    private fun drawCount(canvas: Canvas) {
        val count = totalCount
        var textSizeRatio = 0.5f
        val height = canvas.height.toFloat()

        if (count > 99999) {
            textSizeRatio = 0.22f
        } else if (count > 9999) {
            textSizeRatio = 0.28f
        } else if (count > 999) {
            textSizeRatio = 0.35f
        } else if (count > 99) {
            textSizeRatio = 0.42f
        }
        countTextPaint.textSize = height * textSizeRatio

        val requiredBounds = Rect()
        val countText = totalCount.toString()

        // Bounds are measured on the plain digits, while the drawn text is the localized string;
        // only the height is used, for vertical centering.
        countTextPaint.getTextBounds(countText, 0, countText.length, requiredBounds)

        // The baseline sits half the text height below the middle so the digits appear centered;
        // both halves use integer division and truncate.
        val yPos = canvas.height / 2 + requiredBounds.height() / 2
        val xPos = canvas.width / 2

        countTextPaint.textAlign = Paint.Align.CENTER
        // Outlined mode draws a white stroke pass first, then restores the color and fill style
        // for the pass drawn on top.
        if (outlined) {
            val textColor = countTextPaint.color

            countTextPaint.color = Color.WHITE
            countTextPaint.style = Paint.Style.STROKE
            countTextPaint.strokeWidth = outlineWidth
            canvas.drawText(
                DisplayUtils.toLocalizedString(totalCount),
                xPos.toFloat(),
                yPos.toFloat(),
                countTextPaint
            )

            countTextPaint.color = textColor
            countTextPaint.style = Paint.Style.FILL_AND_STROKE
            countTextPaint.strokeWidth = 0f
        }
        canvas.drawText(
            DisplayUtils.toLocalizedString(totalCount),
            xPos.toFloat(),
            yPos.toFloat(),
            countTextPaint
        )
    }

    private fun drawKnobPercent(canvas: Canvas) {
        // The knob sits on the arc at the current progress angle
        startRadians = ((progressAngle + 1.5) * PI / 180).toFloat()
        endRadians = ((progressAngle + 2) * PI / 180).toFloat()

        // Fallback for drawing before onMeasure, which sets the same radius: 2.8 times the
        // progress stroke, so 15 gives 42.
        if (knobRadius == 0F) {
            knobRadius = (progressStrokeWidth * 2.8).toFloat()
        }
        // size/2 is the center because arcBounds is inset equally from the measured square;
        // offsetX shifts x and y in opposite directions.
        knobX = (size / 2 - offsetX + (arcBounds.width() / 2 * sin(startRadians.toDouble()))).toFloat()
        knobY = (size / 2 + offsetX - (arcBounds.width() / 2 * cos(endRadians.toDouble()))).toFloat()


        if (outlined) {
            canvas.drawCircle(knobX, knobY, knobRadius, knobOutlinePaint)
        }
        canvas.drawCircle(knobX, knobY, knobRadius, knobPaint)

        // The percent text scales with the knob, at 70% of its radius.
        progressTextPaint.textSize = knobRadius * 0.7f
        // Truncated percentage of the lap, e.g. progress 11 of 33 gives 33.
        val percentValue = ((progress / lapLimit.toFloat()) * 100).toInt()
        val percent = "${DisplayUtils.toLocalizedString(percentValue)}%"
        val requiredBounds = Rect()

        progressTextPaint.getTextBounds(percent, 0, percent.length, requiredBounds)

        // Reachable only when lapLimit exceeds 100; the text is then rotated about the knob center
        // by the sweep angle, and save/restore keeps the rotation off later draws.
        if (progress > 99) {
            canvas.save()
            canvas.rotate(progressAngle, knobX, knobY)
            canvas.drawText(
                percent,
                knobX - requiredBounds.width() / 2,
                knobY + requiredBounds.height() / 2,
                progressTextPaint
            )
            canvas.restore()
        } else {
            canvas.drawText(
                percent,
                knobX - requiredBounds.width() / 2,
                knobY + requiredBounds.height() / 2,
                progressTextPaint
            )
        }
    }

    /**
     * Fires only for an unreduced value of at least lapLimit, which increment passes on a lap's
     * last tap.
     */
    private fun notifyLapCompleted(progress: Int) {
        if (progressListener != null && progress >= lapLimit) {
            progressListener?.onLapCompleted()
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // width and height here are from the previous layout, 0 on the first pass; measureSquare
        // below replaces whatever this base measure sets.
        if (height < width) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }

        val size = measureSquare(widthMeasureSpec, heightMeasureSpec)

        this.size = size
        // Insets by half the progress stroke because a stroke is centered on its path, so the ring
        // stays inside the view.
        rectLeft = 0f + progressStrokeWidth / 2
        rectTop = 0f + progressStrokeWidth / 2
        rectRight = size - progressStrokeWidth / 2
        rectBottom = size - progressStrokeWidth / 2

        knobRadius = (progressStrokeWidth * 2.8).toFloat()
        // Further inset by the knob radius, padding and half the outline so the knob fits too;
        // size 400 with stroke 15 gives knob 42, inset 7.5 + 44, bounds 51.5 to 348.5.
        val arcPadding = knobRadius + padding + outlineWidth / 2

        arcBounds.set(
            rectLeft + arcPadding,
            rectTop + arcPadding,
            rectRight - arcPadding,
            rectBottom - arcPadding
        )
    }

    /**
     * Steps back one tap, never below a total of 0; progress wraps from 0 to lapLimit-1, so total
     * 33 at progress 0 becomes 32 at progress 32. It skips setProgress, so no lap-completed
     * callback fires.
     */
    fun decrement() {
        if (totalCount <= 0) {
            return
        }
        progress--
        if (progress < 0) {
            progress += lapLimit
        }
        totalCount--

        progressListener?.onLapCountChanged(getLapCount())
        progressListener?.onCountChanged(totalCount)

        invalidate()
    }

    /**
     * Taps within 120 ms of the counter time stored in AppSettings are dropped; abs also drops
     * taps when that time lies up to 120 ms ahead of now.
     */
    fun increment() {
        val now = System.currentTimeMillis()
        val timeDiff = (now - AppSettings.getInstance().getCounterTime())

        if (abs(timeDiff) < 120) {
            return
        }

        AppSettings.getInstance().setCounterTime(System.currentTimeMillis())
        // Guards against progress left at or above lapLimit, so the increment below yields 1 to
        // lapLimit.
        if (progress >= lapLimit) {
            progress = 0
        }
        progress++
        playSoundEffect(SoundEffectConstants.CLICK)

        // The lap's last tap, e.g. the 33rd with lapLimit 33, gets the long vibration and lap
        // sound, and restarts the feedback quiet period, instead of tick feedback.
        if (progress == lapLimit) {
            // totalCount is raised below, so the lap just finished is one more than getLapCount.
            AnalyticsManager.getInstance().trackLapComplete(getLapCount() + 1)

            FeedbackManager.getInstance().vibrate(context, 800)
            lastLapTime = System.currentTimeMillis()

            FeedbackManager.getInstance().playSound(FeedbackManager.SoundEffect.LAP)
        } else {
            val interval = System.currentTimeMillis() - lastLapTime
            if (abs(interval) > 800) {
                FeedbackManager.getInstance().vibrate(
                    context,
                    FeedbackManager.getInstance().getSettingsModel().getVibrationDuration()
                )
            }
            val tickInterval = System.currentTimeMillis() - lastLapTime
            if (abs(tickInterval) > 500) {
                FeedbackManager.getInstance().playSound(FeedbackManager.SoundEffect.TICK)
            }
        }

        if (totalCount < 999999999) {
            totalCount++
        }

        progressListener?.onLapCountChanged(getLapCount())
        progressListener?.onCountChanged(totalCount)

        // Passes the unreduced value, so at lapLimit progress becomes 0 and onLapCompleted fires
        // after the count callbacks above.
        setProgress(progress)
    }

    /**
     * Clears the count and lap position; setProgress(0) reports no lap, and neither count callback
     * is invoked.
     */
    fun reset() {
        try {
            totalCount = 0
            setProgress(0)
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Each ACTION_DOWN counts one tap and consumes the gesture; a disabled view returns false
     * without calling super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        if (isEnabled) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                increment()
                result = true
            } else {
                result = super.onTouchEvent(event)
            }
        }
        return result
    }

    override fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        invalidate()
    }

    fun setBackgroundStrokeWidth(strokeWidth: Int) {
        backgroundStrokeWidth = strokeWidth.toFloat()
        invalidate()
    }

    /**
     * With a null counter, limit and count stay as they are, but progress is still recomputed from
     * totalCount and redrawn. The listener gets onLapCountChanged but not onCountChanged.
     */
    fun setCounter(counter: CountLimit?) {
        if (counter != null) {
            lapLimit = counter.limit
            totalCount = counter.count
            lapLimit = counter.limit
        }
        progressListener?.onLapCountChanged(getLapCount())
        // lapLimit must already hold the new limit here, so the lap position is derived with it.
        setLapProgress(totalCount)
        setProgress(progress)
    }

    fun setCountTextColor(textColor: Int) {
        countTextColor = textColor
        invalidate()
    }

    fun setForgroundColor(color: Int) {
        foregroundColor = color
        invalidate()
    }

    fun setOnProgressListener(listener: CounterProgressListener) {
        progressListener = listener
    }

    fun setProgress(progress: Int) {
        setProgressInView(progress)
    }

    fun setLapLimit(limit: Int) {
        lapLimit = limit
    }

    fun setProgressStrokeWidth(strokeWidth: Int) {
        progressStrokeWidth = strokeWidth.toFloat()
        invalidate()
    }

    fun setProgressTextColor(textColor: Int) {
        progressTextColor = textColor
        invalidate()
    }

    fun setProgressTextSize(textSize: Int) {
        this.progressTextSize = textSize
        invalidate()
    }

    fun setRoundEdge(isRoundEdge: Boolean) {
        this.roundEdge = isRoundEdge
        invalidate()
    }

    fun setShadow(isShadowed: Boolean) {
        this.shadow = isShadowed
        invalidate()
    }

    fun setShowPercent(showPercent: Boolean) {
        this.showPercent = showPercent
        invalidate()
    }

    /**
     * Sets the count only; progress, callbacks and drawing stay unchanged until another call
     * updates them.
     */
    fun setTotalCount(total: Int) {
        this.totalCount = total
    }

    /**
     * setProgress receives the whole total, so progress becomes total modulo lapLimit and
     * onLapCompleted fires whenever total is at least lapLimit, e.g. 70 with 33 gives progress 4
     * plus a lap callback.
     */
    fun setTotalProgress(total: Int) {
        totalCount = total
        setProgress(totalCount)
        progressListener?.onLapCountChanged(getLapCount())
    }

    fun setTypeface(typefacePath: String) {
        invalidate()
    }

    /**
     * Recolors the paints straight from ThemeManager; the color fields keep their earlier values.
     */
    fun applyGlobalTheme() {
        val theme = ThemeManager.getInstance()

        backgroundPaint.color = theme.getSurfaceColor()
        progressPaint.color = theme.getAccentColor()
        countTextPaint.color = theme.getAccentColor()
        progressTextPaint.color = theme.getPrimaryColor()
        centerPaint.color = theme.getSecondaryColor()
        knobPaint.color = theme.getAccentColor()

        invalidate()
    }

    /**
     * Like applyGlobalTheme, but takes its colors from the given ColorTheme and leaves the color
     * fields unchanged.
     */
    fun applyTheme(theme: ColorTheme) {
        backgroundPaint.color = theme.getSecondaryForeGroundColor()
        progressPaint.color = theme.getForeGroundColor()
        countTextPaint.color = theme.getForeGroundColor()
        progressTextPaint.color = theme.getBgColor()
        centerPaint.color = theme.getCounterBgColor()
        knobPaint.color = theme.getForeGroundColor()

        invalidate()
    }

    /**
     * Though declared after the constructor, Kotlin runs these initializers before the constructor
     * body, so readAttributes sees 26 and the other defaults.
     */
    private var progressTextSize: Int = 26
    /**
     * Stays 0 in this class; drawKnobPercent subtracts it from the knob's x and adds it to its y.
     */
    private var offsetX: Int = 0
    private var knobX: Float = 0f
    private var knobY: Float = 0f
    /**
     * Set from the outlined attribute; turns on the white outlines around the arc, knob and count.
     */
    private var outlined: Boolean = false
}
