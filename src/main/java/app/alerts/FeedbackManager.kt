/*
 * Keeps the feedback settings as one shared CountEvent inside LiveData and turns them into sound
 * and vibration. Each setter changes that model in place, re-posts it so observers refresh, and
 * saves the same value through AppSettings. loadSounds fills a SoundPool when called from
 * setSoundsEnabled or resetSettings. A load listener then sets readiness flags that playSound
 * checks, so a request made before loading finishes plays nothing. playSound and vibrate do
 * nothing while the model is null or its matching switch is off.
 */
package app.alerts

import android.content.Context
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.lifecycle.MutableLiveData
import app.prefs.AppSettings
import app.model.CountEvent
import res.RawSounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Singleton. Each setter changes the model in settings and also writes the same value to
 * AppSettings. When settings.value is null, only AppSettings changes.
 */
class FeedbackManager {

    enum class SoundEffect { TICK, LAP }

    /**
     * One CountEvent object is shared and changed in place. getSettingsModel creates it on first
     * access, and resetSettings replaces it.
     */
    private val settings = MutableLiveData<CountEvent>()

    private var soundPool: SoundPool? = null
    /**
     * Sample ids stay -1 until load returns an id. playSound needs an id of 0 or more and the
     * matching ready flag, which the listener sets only once the sample has finished loading.
     */
    private var tickSoundId = -1
    private var lapSoundId = -1
    private var tickReady = false
    private var lapReady = false
    private val volume = 1.0f

    companion object {

        @Volatile
        private var instance: FeedbackManager? = null

        @JvmStatic
        fun getInstance(): FeedbackManager {
            // Double-checked locking: the volatile field lets later calls skip the lock, and the
            // second null check inside synchronized stops two racing threads from each creating an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: newInstance().also { instance = it } }
        }

        private fun newInstance(): FeedbackManager {
            return FeedbackManager()
        }
    }

    private fun loadSounds(context: Context) {
        val model = settings.value
        // The pool is built at most once, and only while the model says sound is on. With a null
        // model or sound off nothing loads, and a later call made after sound is enabled does the
        // loading.
        if (model?.isSound() == true && soundPool == null) {
            try {
                val builder = SoundPool.Builder()
                soundPool = builder.build()
                // The listener is attached before load() so that the completion of both samples is
                // reported to it.
                soundPool?.setOnLoadCompleteListener { pool, sampleId, status ->
                    onSoundLoaded(pool, sampleId, status)
                }

                // load returns the sample id at once, before the sample can be played. The `?: -1`
                // keeps the id negative if the pool is null.
                tickSoundId = soundPool?.load(context, RawSounds.tick, 1) ?: -1
                lapSoundId = soundPool?.load(context, RawSounds.lap, 1) ?: -1

            } catch (e: Exception) {
            }
        }
    }

    fun setPercent(isOn: Boolean) {
        // The in-place change alone does not notify observers, so the same reference is posted
        // again. postValue delivers later on the main thread, so this setter can be called from
        // any thread.
        settings.value?.setPercent(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setPercent(isOn)
    }

    fun setTimer(isOn: Boolean) {
        settings.value?.setTimer(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setTimer(isOn)
    }

    fun setVibrationDuration(duration: Long) {
        settings.value?.setVibrationDuration(duration)
        settings.postValue(settings.value)
        AppSettings.getInstance().setVibrationDuration(duration)
    }

    fun setVibration(isOn: Boolean) {
        settings.value?.setVibration(isOn)
        AppSettings.getInstance().setVibration(isOn)
    }

    fun setVolumeControl(isOn: Boolean) {
        settings.value?.setVolumeControl(isOn)
        AppSettings.getInstance().setVolumeControl(isOn)
    }

    fun setAutoCounter(isOn: Boolean) {
        settings.value?.setAutoCounter(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setAutoCounter(isOn)
    }

    fun setShowCounterName(isOn: Boolean) {
        settings.value?.setShowCounterName(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setShowCounterName(isOn)
    }


    fun setSoundsEnabled(context: Context, enabled: Boolean) {
        // Turning sound off leaves the pool loaded, and playSound stops at its isSound check
        // instead. Turning it on loads samples only if no pool exists yet.
        settings.value?.setSound(enabled)
        AppSettings.getInstance().setSound(enabled)
        loadSounds(context)
    }

    private fun onSoundLoaded(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (sampleId == tickSoundId) tickReady = true
        else if (sampleId == lapSoundId) lapReady = true
    }

    fun playSound(type: SoundEffect) {
        if (settings.value?.isSound() != true) return
        // Each call launches on the Default dispatcher. Because the ready flag and the id are
        // checked inside, a sample that is still loading is skipped without any error.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                when (type) {
                    SoundEffect.TICK -> if (tickReady && soundPool != null && tickSoundId >= 0) {
                        // Arguments: full left and right volume, priority 1, no loop (0) and
                        // normal rate 1f.
                        soundPool?.play(tickSoundId, volume, volume, 1, 0, 1f)
                    }
                    SoundEffect.LAP -> if (lapReady && soundPool != null && lapSoundId >= 0) {
                        soundPool?.play(lapSoundId, volume, volume, 1, 0, 1f)
                    }
                }
            }catch (e: Throwable) { e.printStackTrace()  }
        }
    }

    fun vibrate(context: Context, durationMs: Long) {
        try {
            val settingsModel = settings.value
            if (settingsModel?.isVibration() != true) return

            // From Android 12 (S) the vibrator comes from VibratorManager; earlier releases use
            // VIBRATOR_SERVICE.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val systemService = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                (systemService as VibratorManager).defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

            // Android 8 (O) and later take a one-shot VibrationEffect at the default amplitude,
            // while older releases take the duration directly. Any exception, such as a failed
            // cast of the service, is caught and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(durationMs)
            }
        } catch (e: Exception) {

        }
    }

    fun getSettingsModel(): CountEvent {
        // LiveData's setValue must run on the main thread, so the call that first creates the
        // model has to come from there.
        if (settings.value == null) {
            settings.setValue(CountEvent())
        }
        // If settings.value is still null after setValue(), a fresh CountEvent is returned that is
        // not kept.
        return settings.value ?: CountEvent()
    }

    fun setShowLapCount(isOn: Boolean) {
        settings.value?.setShowLapCount(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setShowLapCount(isOn)
    }

    fun setShowLapLimit(isOn: Boolean) {
        settings.value?.setShowLapLimit(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setShowLapLimit(isOn)
    }

    fun setCurrentLimit(limit: Int) {
        settings.value?.setCurrentLimit(limit)
        settings.postValue(settings.value)
        AppSettings.getInstance().setCurrentLimit(limit)
    }

    fun setMinusButton(isOn: Boolean) {
        settings.value?.setMinusButton(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setMinusButton(isOn)
    }

    fun setNotificationTime(time: Long) {
        settings.value?.setNotificationTime(time)
        settings.postValue(settings.value)
        AppSettings.getInstance().setNotificationTime(time)
    }

    fun setNotification(isOn: Boolean) {
        settings.value?.setNotification(isOn)
        settings.postValue(settings.value)
        AppSettings.getInstance().setNotification(isOn)
    }

    /**
     * Returns the holder itself, so callers can observe it and can also replace its value.
     */
    fun getSettingsLiveData(): MutableLiveData<CountEvent> {
        return settings
    }

    fun resetSettings(context: Context) {
        // Swaps in a fresh model, which drops the in-memory values; AppSettings keeps what the
        // setters wrote. loadSounds then builds a pool only if the new model reports sound on and
        // no pool exists yet.
        settings.setValue(CountEvent())
        loadSounds(context)
    }

    /**
     * Any stored code other than 17 counts as a new version. saveVersionCode stores 17, so this
     * returns false afterwards.
     */
    fun isNewVersion(): Boolean {
        return AppSettings.getInstance().getAppVersionCode() != 17
    }

    fun saveVersionCode() {
        AppSettings.getInstance().setAppVersionCode(17)
    }
}
