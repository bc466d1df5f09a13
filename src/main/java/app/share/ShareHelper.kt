/*
 * Stateless Android helpers for sharing the app, opening store and settings screens, showing a
 * themed language dialog, checking connectivity and turning a seconds count into a Calendar time.
 * shareApp calls getShareImageUri, which writes the app icon to a PNG under the files directory
 * once and exposes it through a FileProvider, then adds buildShareText and opens the chooser. The
 * store and settings launchers catch their exceptions, but shareApp and showLanguageDialog let
 * theirs propagate.
 */
package app.share

import res.AppStrings
import res.DrawableRes
import app.alerts.ThemeManager
import app.dialogs.LanguageListDialog
import app.dialogs.LanguageListDialog.LanguageSelectionListener
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Calendar

object ShareHelper {
    private fun getShareImageUri(context: Context): Uri {
        val directory = File(context.getFilesDir(), "share_images")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // A fixed file name means every share reuses the same file.
        val file = File(directory, "CounterEasy.png")
        // write the image only if it is missing or practically empty
        if (file.length() < 50) {
            // File.length returns 0 for a missing file, so the first call writes the icon and
            // later calls reuse it.
            val bitmap = loadAppIconBitmap(context)
            saveBitmapAsPng(bitmap, FileOutputStream(file))
        }
        // getUriForFile looks up the provider registered under this authority and throws
        // IllegalArgumentException if the file is not under one of its configured paths.
        return FileProvider.getUriForFile(
            context,
            context.getPackageName() + ".shareprovider",  // authority
            file // file to share
        )
    }

    /**
     * Create Bitmap from Drawable
     */
    private fun loadAppIconBitmap(context: Context): Bitmap {
        // The drawable must be a bitmap: the cast and the !! throw for any other drawable type or
        // a missing resource.
        val bitmapDrawable =
            ContextCompat.getDrawable(context, DrawableRes.appIcon) as BitmapDrawable?
        return bitmapDrawable!!.bitmap
    }

    /** Compile the text for share messages  */
    private fun buildShareText(context: Context): String {
        // The result is the localized text, a blank line, then a store URL built from this app's
        // package name.
        return context.getString(AppStrings.shareText) + "\n\n" +
                "https://play.google.com/store/apps/details?id=" +
                context.packageName + "\n"
    }

    /**
     * A null stream is skipped. The PNG format ignores the quality value 100. Errors are only
     * printed, so the caller still returns a URI for whatever was written.
     */
    private fun saveBitmapAsPng(bitmap: Bitmap, fos: OutputStream?) {
        try {
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLanguageDialog(
        activity: FragmentActivity?,
        listener: LanguageSelectionListener,
        alertId: Int
    ) {
        // Without an activity there is no fragment manager, so the call does nothing.
        if (activity == null) return
        val dialog =
            LanguageListDialog.newInstance(alertId, listener)
        // The colours are set before show, so the dialog is created with them.
        dialog.headerBackgroundColor = ThemeManager.getInstance().getBackgroundColor()
        dialog.footerBackgroundColor = ThemeManager.getInstance().getOnSurfaceColor()
        val fm: FragmentManager = activity.getSupportFragmentManager()
        dialog.show(fm, LanguageListDialog::class.java.simpleName)
    }

    /**
     * Date and millisecond come from the current time. For example, 3725 gives seconds 5,
     * totalMinutes 62, minutes 2, hours 1, so the time is 01:02:05.
     */
    fun secondsToCalendar(totalSeconds: Long): Calendar {
        val calendar = Calendar.getInstance()
        val seconds = totalSeconds % 60
        var totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        var hours = totalMinutes / 60
        // Hours wrap modulo 60. Calendar is lenient by default, so an hour from 24 to 59 carries
        // into the next day.
        hours = hours % 60
        calendar[Calendar.HOUR_OF_DAY] = hours.toInt()
        calendar[Calendar.MINUTE] = minutes.toInt()
        calendar[Calendar.SECOND] = seconds.toInt()
        return calendar
    }

    /**
     * Helper function to check network availability
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and above this needs only an active network that has a capabilities object; no
        // particular capability is tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            if (network == null) return false
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities == null) return false
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null) return false
            if (!networkInfo.isConnectedOrConnecting()) return false
        }
        return true
    }

    fun openPlayStoreListing(context: Context?, packageName: String?) {
        if (packageName == null) return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            // The intent is limited to the store app. If that app is absent, startActivity throws
            // ActivityNotFoundException, which is caught, and nothing opens.
            intent.setPackage("com.android.vending")
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            // A null context launches nothing.
            context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun openAppSettings(activity: Activity, alarmPermissionResultLauncher: ActivityResultLauncher<Intent>) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.setData(uri)
            // The settings result goes to the caller's launcher callback. Launch failures are
            // dropped without output.
            alarmPermissionResultLauncher.launch(intent)
        } catch (ignore: Exception) {
        }
    }

    fun rateApp(context: Context?) {
        if (context == null) return

        // GO TO APP in PLAY STORE
        try {
            // openPlayStoreListing already catches its own exceptions.
            openPlayStoreListing(context, context.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Opens the maker's developer page in the store. */
    fun openMoreApps(context: Context) {
        try {
            // There is no package restriction, so any app that handles this URL may open it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + DEVELOPER_ID))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Placeholder developer id, like the website's placeholder URL.
    private const val DEVELOPER_ID = "0"

    fun shareApp(context: Context) {
        // the image to share
        val uri = getShareImageUri(context)

        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)

        // text (in case of plain text sharing)
        intent.putExtra(Intent.EXTRA_TEXT, buildShareText(context))

        // set the image to be shared and also the READ permission
        intent.setClipData(ClipData.newRawUri("", uri))
        // The URI is also set as ClipData so that this read grant carries through the chooser to
        // the app the user picks.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setType("image/png")

        // show the system chooser with the apps to share to
        context.startActivity(Intent.createChooser(intent, null))
    }
}
