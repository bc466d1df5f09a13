/*
 * Holds the thresholds UpdateManager checks: a prompt count, default 10, and an interval in
 * milliseconds, default one day, 86,400,000.
 */
package app.update;

public final class UpdatePolicy {

	private int maxPrompts = 10;
	private long intervalMillis = 24 * 3600 * 1000L;
	private long minIntervalMillis = 8640000L;

	public final int getMaxPrompts() {
		return maxPrompts;
	}

	public final long getIntervalMillis() {
		return intervalMillis;
	}

	public final void setMaxPrompts(int maxPrompts) {
		this.maxPrompts = maxPrompts;
	}

	public final void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

}
