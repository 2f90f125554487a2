/*
 * Holds small stateless helpers: index wrapping, null checks that throw NullPointerException with
 * a caller message, JSON round-tripping of integer lists, and a review bottom sheet builder. The
 * builder inflates the layout, gives both review buttons and the dismiss listener one shared
 * AtomicBoolean, sets the content before touching the sheet behavior, and finally shows the
 * dialog.
 */
package ui.sheet.util

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior

import unnamed.ConfirmDialogClickListener
import app.dialog.QuestionListener
import app.dialog.ReviewDismissListener

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.list

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import ru.dorvevik.filmsbestphrases.R

object SheetDialogUtils {

    /**
     * Returns [index] modulo [visibleCount], shifted into the non-negative range.
     */
    fun fixIndex(index: Int, visibleCount: Int): Int {
        // Kotlin's remainder keeps the sign of the dividend, so index -1 with visibleCount 5 gives
        // -1, which the next line corrects to 4; visibleCount 0 throws ArithmeticException.
        val c = index % visibleCount
        return if (c < 0) c + visibleCount else c
    }

    /**
     * Returns [data], throwing a NullPointerException with message [m] when it is null.
     */
    fun <T> checkNotNull(data: T?, m: String): T {
        if (data == null) {
            throw NullPointerException(m)
        }
        return data
    }

    /**
     * Encodes a list of integers as a JSON string.
     */
    fun encodeIntList(listInt: List<Int>): String =
        Json(JsonConfiguration.Stable).stringify(IntSerializer.list, listInt)

    /**
     * Decodes a JSON string into a list of integers; null or empty input gives an empty list.
     */
    fun decodeIntList(listStr: String?): List<Int> = if(listStr.isNullOrEmpty()) ArrayList() else Json(JsonConfiguration.Stable).parse(IntSerializer.list, listStr)

    /**
     * Behaves like checkNotNull: returns t unchanged, or throws NullPointerException carrying
     * message when t is null.
     */
    fun <T> checkNotNullArg(t: T?, message: String): T {
        if (t == null) {
            throw NullPointerException(message)
        } else {
            return t
        }
    }

    /**
     * Inflates [layoutId] into a bottom sheet dialog with the review buttons and shows it.
     */
    fun showReviewDialog(activity: android.app.Activity,
                         layoutId: Int,
                         listener: QuestionListener? = null,
                         behaviorExpandOffsetId: Int? = null,
                         noButtonTextId: String? = null,
                         yesButtonTextId: String? = null) {

        val rootView: View = activity.layoutInflater.inflate(layoutId, null)
        val reviewDialog = BottomSheetDialog(activity)
        // One flag instance is handed to both button listeners and the dismiss listener, so they
        // all observe the same state.
        val buttonClicked = AtomicBoolean(false)
        rootView.findViewById<View>(R.id.positiveReviewBannerButton)?.apply {
            // The positive button listener is built with 1, and the negative one below with 0.
            setOnClickListener(ConfirmDialogClickListener(1, buttonClicked, reviewDialog, listener))
        }
        // Despite the Id suffix, these parameters hold the literal text; each text view is only
        // set and made visible when a value is passed.
        if (yesButtonTextId != null) {
            rootView.findViewById<TextView>(R.id.positiveButtonText).apply {
                text = yesButtonTextId
                visibility = View.VISIBLE
            }
        }
        rootView.findViewById<View>(R.id.negativeReviewBannerButton)?.apply {
            setOnClickListener(ConfirmDialogClickListener(0, buttonClicked, reviewDialog, listener))
        }
        if (noButtonTextId != null) {
            rootView.findViewById<TextView>(R.id.negativeButtonText).apply {
                text = noButtonTextId
                visibility = View.VISIBLE
            }
        }
        // Content must be set first: rootView has no parent until then, and the
        // BottomSheetBehavior lookup below casts that parent to View.
        reviewDialog.setContentView(rootView)
        reviewDialog.setOnDismissListener(ReviewDismissListener(buttonClicked))
        if (behaviorExpandOffsetId != null) {
            BottomSheetBehavior.from(rootView.parent as View).let {
                it.setExpandedOffset(
                    activity.resources.getDimensionPixelOffset(
                        behaviorExpandOffsetId))
            }
        }
        reviewDialog.show()
    }
}
