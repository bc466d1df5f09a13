/*
 * Holds a snapshot of the settings as plain fields, copied once when the model is built. After
 * that, getters and setters touch only this object. A setter does not reach AppSettings, and a
 * later change in AppSettings does not show up here unless something writes to both.
 */
package app.model;

import app.prefs.AppSettings;

/**
 * The settings the screens read, one field per AppSettings key. A new model is filled from
 * AppSettings, the stored truth; FeedbackManager writes each change to both.
 */
public class CountEvent {
    private boolean sound;
    private boolean vibration;
    private long vibrationDuration;
    private boolean percent;
    private boolean timer;
    private boolean autoCounter;
    private boolean showCounterName;
    private boolean showLapCount;
    private boolean showLapLimit;
    private int currentLimit;
    private boolean minusButton;
    private boolean notification;
    private long notificationTime;
    private boolean volumeControl;

    /**
     * Reads every field from one settings instance in one pass, so a new model matches the stored
     * values at the moment it is made. A model created earlier keeps its old values.
     */
    public CountEvent() {
        // Each value is read once here; nothing ties the fields to later changes in the settings.
        AppSettings settings = AppSettings.provider.getOrCreateInstance();
        sound = settings.isSound();
        vibration = settings.isVibration();
        vibrationDuration = settings.getVibrationDuration();
        percent = settings.isPercent();
        timer = settings.isTimer();
        autoCounter = settings.isAutoCounter();
        showCounterName = settings.isShowCounterName();
        showLapCount = settings.isShowLapCount();
        showLapLimit = settings.isShowLapLimit();
        currentLimit = settings.getCurrentLimit();
        minusButton = settings.isMinusButton();
        notification = settings.isNotification();
        notificationTime = settings.getNotificationTime();
        volumeControl = settings.isVolumeControl();
    }

    /**
     * Every accessor below only reads or writes its own field, with no validation and no
     * write-through to AppSettings.
     */
    public boolean isSound() { return sound; }

    public void setSound(boolean sound) { this.sound = sound; }

    public boolean isVibration() { return vibration; }

    public void setVibration(boolean vibration) { this.vibration = vibration; }

    public long getVibrationDuration() { return vibrationDuration; }

    public void setVibrationDuration(long vibrationDuration) { this.vibrationDuration = vibrationDuration; }

    public boolean isPercent() { return percent; }

    public void setPercent(boolean percent) { this.percent = percent; }

    public boolean isTimer() { return timer; }

    public void setTimer(boolean timer) { this.timer = timer; }

    public boolean isAutoCounter() { return autoCounter; }

    public void setAutoCounter(boolean autoCounter) { this.autoCounter = autoCounter; }

    public boolean isShowCounterName() { return showCounterName; }

    public void setShowCounterName(boolean showCounterName) { this.showCounterName = showCounterName; }

    public boolean isShowLapCount() { return showLapCount; }

    public void setShowLapCount(boolean showLapCount) { this.showLapCount = showLapCount; }

    public boolean isShowLapLimit() { return showLapLimit; }

    public void setShowLapLimit(boolean showLapLimit) { this.showLapLimit = showLapLimit; }

    public int getCurrentLimit() { return currentLimit; }

    /**
     * No range check is made, so zero or a negative limit is stored as given.
     */
    public void setCurrentLimit(int currentLimit) { this.currentLimit = currentLimit; }

    public boolean isMinusButton() { return minusButton; }

    public void setMinusButton(boolean minusButton) { this.minusButton = minusButton; }

    public boolean isNotification() { return notification; }

    public void setNotification(boolean notification) { this.notification = notification; }

    public long getNotificationTime() { return notificationTime; }

    public void setNotificationTime(long notificationTime) { this.notificationTime = notificationTime; }

    public boolean isVolumeControl() { return volumeControl; }

    public void setVolumeControl(boolean volumeControl) { this.volumeControl = volumeControl; }
}
