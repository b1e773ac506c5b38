/*
 * Collects stateless helper functions in the companion object of an abstract class, so callers use
 * them as AppUtils.name without an instance. The helpers cover the keyboard, toasts and vibration,
 * date formatting, unit conversion, string resources, persisted preferences, banner ad sizing,
 * store links, bitmaps, screen metrics, stream reading, version lookup and image sharing. Many
 * take a nullable Context and either return early or return a fallback value when it is null. The
 * companion holds no fields. The preference getters and setters all open one private preferences
 * file, so a value written by a put function is read back by the get function of the same type.
 */
package common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import logging.Logger
import checks.StringUtils
import com.google.android.gms.ads.AdSize

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

abstract class AppUtils {
    companion object {
        //키보드 오픈
        fun showKeyboard(context: Context?, editText: EditText?) {
            if (context == null) return

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is requested before showSoftInput because the input method serves the view
            // that currently holds focus.
            editText?.requestFocus()
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }

        //토스트 메시지 노출
        fun showToast(context: Context?, message: String?) {
            if (context == null) return

            // Null or empty messages are ignored, so no blank toast is ever shown.
            if (!TextUtils.isEmpty(message)) {
                val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                // On newer platform versions a plain text toast has no custom view, so toast.view
                // is null. The ?. calls then skip the background change, and the toast still
                // shows.
                val messageView = toast.view?.findViewById<TextView>(android.R.id.message)

                messageView?.setBackgroundResource(android.R.color.transparent)
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
            }
        }

        //진동 알림
        fun vibrate(context: Context?, milliseconds: Long) {
            // With a null context the vibrator stays null, and both branches below do nothing
            // because each call goes through ?.
            val v = if (context == null) null
            else context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a one-shot effect at the device default amplitude is used.
                // createOneShot rejects a duration of zero or less, so milliseconds must be
                // positive on this path. Older devices use the plain duration overload instead.
                val vibe = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
                if (vibe != null) v?.vibrate(vibe)
            }
            else {
                v?.vibrate(milliseconds)
            }
        }

        //날짜 포맷 변환
        fun formatDate(timeInMillis: Long?, format: String?, locale: Locale? = null): String {
            // When StringUtils.isNull reports the time as null, the current moment is formatted
            // instead. A null locale falls back to the device default.
            val time = if (StringUtils.isNull(timeInMillis)) Calendar.getInstance().timeInMillis else timeInMillis
            val dateLocale = if (StringUtils.isNull(locale)) Locale.getDefault() else locale

            // format is a SimpleDateFormat pattern. For example, "yyyy.MM.dd" gives a four-digit
            // year, then a two-digit month and day, separated by dots.
            @SuppressLint("SimpleDateFormat")
            val dateFormat = SimpleDateFormat(format, dateLocale)

            return dateFormat.format(Date(time!!))
        }

        //날짜를 yyyy.MM.dd 형식으로 변환 (0이면 빈 문자열)
        fun getDateText(timeInMillis: Long): String {
            // Zero is treated as no date and yields an empty string rather than the epoch start.
            // Any other value is formatted in the default locale.
            if (timeInMillis != 0L) return formatDate(timeInMillis, "yyyy.MM.dd")
            return ""
        }

        //DP를 픽셀로 환산
        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int {
            // A null context gives 0 px. The result is truncated, not rounded: 16 dp at density
            // 2.625 is exactly 42 px, while 10 dp at 2.625 is 26.25, which becomes 26.
            if (StringUtils.isNull(context)) return 0

            val dm = context?.resources?.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm).toInt()
        }

        //SP를 픽셀로 환산
        fun spToPx(context: Context?, sp: Float): Int {
            // The conversion follows the display's sp metrics, which track the user's font size
            // setting. At the default font size and density 2.0, 14 sp gives 28 px, truncated like
            // dpToPx.
            if (StringUtils.isNull(context)) return 0

            val dm = context?.resources?.displayMetrics
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm).toInt()
        }

        //문자열 Html 태그 처리
        @Suppress("DEPRECATION")
        fun fromHtml(source: String?) = if (Build.VERSION.SDK_INT < 24) Html.fromHtml(source) else Html.fromHtml(source, 0)

        //문자열
        fun getStringResource(context: Context?, resourceName: String?): String {
            // The string is looked up by name at runtime in this package. A null context or null
            // resources yield an empty string.
            if (StringUtils.isNull(context)) return ""
            if (StringUtils.isNull(context?.resources)) return ""

            val resourceId = context?.resources?.getIdentifier(resourceName, "string", context?.packageName)

            // getIdentifier returns 0 when no string resource has that name, which leads to the
            // empty string below. Any other id is read through getString.
            if (resourceId != 0) return context?.getString(resourceId!!)!!

            return ""
        }

        //초간단 데이터 영구저장 (불리언)
        fun getBooleanPref(context: Context?, key: String?, defaultValue: Boolean)
                = context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.getBoolean(key, defaultValue) ?: false

        /**
         * commit writes to disk before it returns, and its success flag is discarded. A null
         * context skips the write entirely.
         */
        fun putBooleanPref(context: Context?, key: String?, value: Boolean) {
            context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.let{ pref ->
                with(pref.edit()) {
                    putBoolean(key, value)
                    commit()
                }
            }
        }

        //초간단 데이터 영구저장 (정수)
        fun getIntPref(context: Context?, key: String?, defaultValue: Int)
                = context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.getInt(key, defaultValue) ?: 0

        /**
         * Follows the same pattern as putBooleanPref, but for Int values in the same file.
         */
        fun putIntPref(context: Context?, key: String?, value: Int) {
            context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.let{ pref ->
                with(pref.edit()) {
                    putInt(key, value)
                    commit()
                }
            }
        }

        //초간단 데이터 영구저장 (소수)
        fun getFloatPref(context: Context?, key: String?, defaultValue: Float)
                = context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.getFloat(key, defaultValue) ?: 0f

        /**
         * Follows the same pattern as putBooleanPref, but for Float values in the same file.
         */
        fun putFloatPref(context: Context?, key: String?, value: Float) {
            context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.let{ pref ->
                with(pref.edit()) {
                    putFloat(key, value)
                    commit()
                }
            }
        }

        //초간단 데이터 영구저장 (문자열)
        fun getStringPref(context: Context?, key: String?, defaultValue: String?): String?
                = if (context != null) context.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE).getString(key, defaultValue) else ""

        /**
         * Passing a null value to putString removes the key, so the next getStringPref for that
         * key returns its defaultValue.
         */
        fun putStringPref(context: Context?, key: String?, value: String?) {
            context?.getSharedPreferences("com.meldatro.apps.volleyballboard", Context.MODE_PRIVATE)?.let { pref ->
                with(pref.edit()) {
                    putString(key, value)
                    commit()
                }
            }
        }

        //배너 광고 사이즈 계산
        @Suppress("DEPRECATION")
        fun getAdSize(activity: Activity): AdSize {
            val display: Display  = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            // The banner width is the screen width in dp. For example, 1080 px at density 2.625 is
            // 411.4, which truncates to 411. The SDK then picks an anchored adaptive banner height
            // for that width in the current orientation.
            val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()

            // We return the ad size corresponding to the given width.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        //마켓 열기
        fun openMarket(context: Activity?, isDevPage: Boolean = false) {
            // A null activity does nothing. With isDevPage the URI is a store search limited to
            // one publisher; otherwise it is the details page of this app's own package.
            context?.let {
                try {
                    val sb = StringBuffer()

                    if (isDevPage) {
                        sb.append("market://search?q=")
                        sb.append("pub:")
                        sb.append("sampledev")
                    }
                    else {
                        //현재 패키지명
                        sb.append("market://details?id=")
                        sb.append(context.packageName)
                    }

                    // FLAG_ACTIVITY_NEW_TASK opens the store in its own task, and
                    // overridePendingTransition(0, 0) turns off the switch animation. When no app
                    // handles market links, the exception below is only printed.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    context.overridePendingTransition(0, 0)
                }
                catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
        }

        //마켓 스토어 페이지 열기
        fun openDeveloperStore(context: Activity?) {
            // Unlike openMarket, this uses an https store link but pins it to the Play Store
            // package. When that app is missing, startActivity throws ActivityNotFoundException,
            // which is printed, and no browser opens.
            context?.let {
                try {
                    val sb = StringBuffer()
                    sb.append("https://play.google.com/store/apps/dev?id=")
                    sb.append("DEVELOPER_ID")

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setPackage("com.android.vending")
                    context.startActivity(intent)
                    context.overridePendingTransition(0, 0)
                }
                catch (ex: ActivityNotFoundException) {
                    ex.printStackTrace()
                }
            }
        }

        //컬러가 어두운색인지 여부 반환
        fun isDarkColor(color: Int): Boolean
                = ColorUtils.calculateLuminance(color) < 0.5

        //드로어블 리소스를 비트맵으로 변환
        fun getDrawableBitmap(context: Context?, resourceId: Int): Bitmap {
            // Each !! throws NullPointerException for a null context or an unknown resource id.
            // The bitmap takes the drawable's intrinsic size, and the bounds cover the whole
            // canvas, so a 48 x 48 px drawable fills a 48 x 48 ARGB_8888 bitmap.
            val d: Drawable = ContextCompat.getDrawable(context!!, resourceId)!!
            val bitmap = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            d.setBounds(0, 0, canvas.width, canvas.height)
            d.draw(canvas)
            return bitmap
        }

        //뷰를 이미지로 변환
        fun viewToBitmap(view: View): Bitmap? {
            // Measured sizes stay zero until the view has been measured, so calling this before
            // layout returns null. After layout, the view draws itself at its measured size into a
            // new ARGB_8888 bitmap.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                return Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    view.draw(canvas)
                }
            }
            else {
                return null
            }
        }

        //랜덤으로 Boolean을 반환
        fun randomChance(): Boolean {
            // nextInt(3) returns 0, 1 or 2 with equal chance, and only 2 gives true. So roughly
            // one call in three returns true, and the drawn value is logged every time.
            val r = Random()
            val random3Value = r.nextInt(3)

            Logger.log("random3Value : $random3Value")
            return random3Value == 2
        }

        //화면 크기
        fun getScreenMetrics(context: Context): DisplayMetrics {
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // From API 30 the metrics come from the context's own display and include the system
            // bars. Below that, getMetrics on the default display reports the area available to
            // the app, so the two paths can report different heights on the same device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display.getRealMetrics(dm)
                return dm
            }
            else {
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getMetrics(dm)
                return dm
            }
        }

        //스트림 내용을 문자열로 변환 (읽기 오류는 무시)
        fun readStreamToString(inputStream: InputStream): String {
            val result = ByteArrayOutputStream()
            // Each read copies up to 1024 bytes and returns the count, or -1 at end of stream.
            // Only that count is written, so a short final read adds no leftover bytes from the
            // buffer.
            val buffer = ByteArray(1024)
            var length: Int
            try {
                inputStream.use {
                    while (inputStream.read(buffer).also { length = it } != -1) {
                        result.write(buffer, 0, length)
                    }
                }
                // The input stream is closed on every path. After an IOException, the bytes read
                // so far are still returned as text in the platform default charset.
                result.close()
            }
            catch (ex: IOException) {
            }
            // An empty stream, or one that fails before its first read, yields an empty string.
            return result.toString()
        }

        //앱 버전 확인
        @JvmStatic
        fun getVersionName(context: Context?): String? {
            // This fixed string is returned when context is null or the package lookup throws.
            // Otherwise the installed versionName is returned, and that field may itself be null.
            var result: String? = "1.0.7"

            try {
                if (context != null) result = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }
            catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }

            return result
        }

        //이미지 공유
        fun shareBitmap(context: Context?, bitmap: Bitmap?, title: String?, shareText: String?) {
            if (context == null) return

            // Appending the current time in milliseconds gives each stored image a different
            // title, as long as the calls fall in different milliseconds.
            val fileName = StringBuffer("simple_special_character_").append(System.currentTimeMillis().toString()).toString()
            // insertImage stores the bitmap in the shared image collection and returns its content
            // URL. On failure it returns null, and then nothing is shared.
            val mediaStorageUrl = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null) ?: return // 파라미터 순서대로 그림, 제목, 설명

            val uri = Uri.parse(mediaStorageUrl)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            //Extra로 공유할 문구 넣기가 가능
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            shareIntent.type = "image/jpeg"
            // The chooser lets the user pick the receiving app, and title becomes the chooser's
            // heading.
            context.startActivity(Intent.createChooser(shareIntent, title))
        }
    }
}
