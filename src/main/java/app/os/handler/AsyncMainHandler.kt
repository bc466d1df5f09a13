/*
 * Builds a Handler on the main looper whose messages are marked asynchronous, so sync barriers do
 * not hold them back, and wraps it as a coroutine dispatcher. The dispatcher is created once, on
 * first use of the object. If the reflective lookup fails, it is null and callers must fall back.
 */
package app.os.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher as Dispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object AsyncMainHandler {
    val dispatcher: Dispatcher? = try {
        createAsyncHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    } catch (ignored: Throwable) {
        null
    }

    fun createAsyncHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 createAsync exists, but it is still looked up reflectively here. Any
            // failure escapes to the catch around dispatcher, which then stays null.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else try {
            // Before API 28 the async Handler constructor is hidden, so it is reached by reflection
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            constructor.newInstance(looper, null, true) as Handler
        } catch (ignored: NoSuchMethodException) {
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
