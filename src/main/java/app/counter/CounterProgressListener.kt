package app.counter

/**
 * Told by CircularProgressView when its count changes.
 */
interface CounterProgressListener {
    /** Completed laps changed, e.g. after a tap, an undo or a new counter. */
    fun onLapCountChanged(lap: Int)

    /** The total count changed. */
    fun onCountChanged(total: Int)

    /** A lap reached its limit. */
    fun onLapCompleted()
}
