@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package ui.sheet.util

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.firebase.components.Component
import com.google.firebase.platforminfo.LibraryVersionComponent

import com.google.android.material.bottomsheet.BottomSheetBehavior

import unnamed.ConfirmDialogClickListener
import app.dialog.QuestionListener
import app.dialog.ReviewDismissListener

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicKind
import kotlinx.serialization.PrimitiveKind
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.StructureKind
import kotlinx.serialization.UnionKind
import kotlinx.serialization.UpdateNotSupportedException
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncodingException
import kotlinx.serialization.json.JsonException
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.list
import kotlin.reflect.KClass

import java.io.Closeable
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import ru.dorvevik.filmsbestphrases.R

object SheetDialogUtils {

    /**
     * Returns [index] modulo [visibleCount], shifted into the non-negative range.
     */
    fun fixIndex(index: Int, visibleCount: Int): Int {
        // Kotlin's % keeps the dividend's sign, so -1 % 5 is -1 and adding 5 gives 4. A
        // visibleCount of zero throws ArithmeticException.
        val c = index % visibleCount
        return if (c < 0) c + visibleCount else c
    }

    /**
     * Returns an e_2 for [version] 1 and an i_2 for any other value.
     */
    fun createBehavior(version: Int): CornerTreatment =
        when (version) {
            // Version 0 gets the same type as the default branch.
            0 -> RoundedCornerTreatment()
            1 -> CutCornerTreatment()
        else -> RoundedCornerTreatment()
    }

    /**
     * Builds a component of type e_2 backed by the two given strings.
     */
    fun createUpdateRequest(s: String, releaseNotes: String): Component<*> {
        return LibraryVersionComponent.create(s, releaseNotes)
    }

    /**
     * Creates the exception for a number that is not a valid JSON value of the given type.
     */
    fun parseException(number : Number , name : String): JsonEncodingException{
        val message = "$number is not a valid $name as per JSON specification. You can disable strict mode to serialize such values"
        return JsonEncodingException(message)
    }

    /**
     * Exception used if the key descriptor has neither primitive nor enum kind.
     */
    fun decodeException(keyDescriptor: SerialDescriptor) =
        JsonException("Value of type ${keyDescriptor.name} can't be used in json as map key. " +
                "It should have either primitive or enum kind, but its kind is ${keyDescriptor.kind}.\n" +
                "You can convert such maps to arrays [key1, value1, key2, value2,...] with 'allowStructuredMapKeys' flag in JsonConfiguration.")

    /**
     * Chooses the structure mode for [desc] from the kind of the descriptor.
     */
    fun switchMode(json: Json, desc: SerialDescriptor): WriteMode {
        val kind = desc.kind
        val mode: WriteMode
        // Map descriptors become MAP only when the key kind is o or v.a.a. Any other key kind
        // throws unless json.b.d is set, and then the map falls back to LIST.
        mode = when {
            kind is PolymorphicKind -> WriteMode.POLY_OBJ
            kind == StructureKind.LIST -> WriteMode.LIST
            kind == StructureKind.MAP -> {
                // Element 0 of a map descriptor is taken as the key descriptor.
                val keyDescriptor = desc.getElementDescriptor(0)
                val keyKind = keyDescriptor.kind
                when {
                    keyKind is PrimitiveKind || keyKind == UnionKind.ENUM_KIND -> WriteMode.MAP
                    !json.configuration.allowStructuredMapKeys -> throw decodeException(keyDescriptor)
                    else -> WriteMode.LIST
                }
            }
            else -> WriteMode.OBJ
        }
        return mode
    }

    /**
     * Nullability is achieved by creating nullable serializer.
     * If serializer isn't nullable, nullable serializer is created.
     */
    fun <T> nullable(serializer : KSerializer<T>) : KSerializer<T> {
        // A serializer whose descriptor already reports d() as true is returned unchanged instead
        // of being wrapped again.
        return if (!serializer.descriptor.isNullable) NullableSerializer(serializer as KSerializer<Any>) as KSerializer<T> else serializer
    }

    /**
     * Decodes a value; for polymorphic serializers the actual serializer is looked up
     * by the class discriminator stored in the JSON object.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> decodePolymorphic(decoder: JsonInput , deser: DeserializationStrategy<T>): T {
        // When decoder.a().b.g is set, the discriminator lookup is skipped and the given
        // deserializer decodes directly.
        if (deser is AbstractPolymorphicSerializer<*> && !decoder.json.configuration.useArrayPolymorphism) {
            val element = decoder.decodeJson()
            if (element !is JsonObject) {
                throw IllegalStateException("Expected " + JsonObject::class + " but found " + element::class)
            }
            val tree = element

            val actualType: String = tree.getValue(decoder.json.configuration.classDiscriminator).primitive.content
            val map = tree.content as MutableMap<String, JsonElement>
            // The discriminator entry is removed from the element's own map, so the parsed tree is
            // changed in place before the chosen serializer reads it.
            map.remove(decoder.json.configuration.classDiscriminator)
            val de = deser.findPolymorphicSerializer(decoder as CompositeDecoder, actualType) as KSerializer<T>
            val json = decoder.json
            return json.fromJson(de, tree)
        }
        return deser.deserialize(decoder)
    }

    /**
     * Decodes a value according to the update mode reported by the decoder.
     */
    fun <T> decodeByMode(decoder: Decoder, deser: DeserializationStrategy<T>, old: T): T {
        // This depends on the enum's ordinal order: 0 throws y, 1 decodes a new value and ignores
        // old, and 2 passes old to the deserializer. Reordering the enum changes this behaviour.
        return when (decoder.updateMode.ordinal) {
            0 -> throw UpdateNotSupportedException(deser.descriptor.name)
            1 -> decoder.decodeSerializableValue(deser)
            2 -> deser.patch(decoder, old)
            else -> throw NoWhenBranchMatchedException()
        }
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
     * Throws the exception for a class that is not registered for polymorphic serialization under [baseClass].
     */
    fun throwSerializerNotRegistered(subClassName: String, baseClass: KClass<*>): Nothing {
        throw SerializationException("$subClassName is not registered for polymorphic serialization in the scope of $baseClass")
    }

    /**
     * Decodes a JSON string into a list of integers; null or empty input gives an empty list.
     */
    fun decodeIntList(listStr: String?): List<Int> = if(listStr.isNullOrEmpty()) ArrayList() else Json(JsonConfiguration.Stable).parse(IntSerializer.list, listStr)

    /**
     * Returns t, or throws NullPointerException with message when t is null.
     */
    fun <T> checkNotNullArg(t: T?, message: String): T {
        if (t == null) {
            throw NullPointerException(message)
        } else {
            return t
        }
    }

    /**
     * Creates an executor with at most one thread, which stops after 30 seconds without work.
     */
    fun newExecutor(name : String): Executor {
        // With a core size of 0, an unbounded queue and a maximum of one thread, tasks run one at
        // a time in submission order. The idle thread ends after 30 seconds, and the next task
        // starts a new one.
        return ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(name))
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
        // Both click listeners and the dismiss listener share this one flag.
        val buttonClicked = AtomicBoolean(false)
        rootView.findViewById<View>(R.id.positiveReviewBannerButton)?.apply {
            setOnClickListener(ConfirmDialogClickListener(1, buttonClicked, reviewDialog, listener))
        }
        // The buttons are optional in the layout, but the text views are not. A layout given a
        // button text must contain the matching text view.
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
        // The content view must be set before the behavior lookup below, because rootView.parent
        // stays null until the dialog holds the view.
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

    /**
     * When the drawable's provider is enabled, sums the values of all parent views
     * and stores the sum in the drawable's state.
     */
    fun updateElevationOverlay(view: View, drawable: MaterialShapeDrawable){

        if (drawable.isElevationOverlayEnabled) {
            // Adds d.h.m.o.g for every View ancestor, stopping at the first parent that is not a
            // View.
            var y = 0f
            var parentView: ViewParent? = view.parent
            while (parentView is View) {
                y += ViewCompat.getElevation(parentView)
                parentView = parentView.parent
            }
            // The drawable is refreshed only when the sum changed, so repeated calls with the same
            // ancestors do no work.
            if (drawable.parentAbsoluteElevation != y) {
                drawable.parentAbsoluteElevation = y
            }
        }
    }

    /**
     * Stores the value in the state of the view's background drawable and refreshes it when it changed.
     */
    fun setElevation(view: View, float: Float) {
        val background = view.background
        if (background is MaterialShapeDrawable) {
            // i() runs only when the stored value actually changes.
            if (background.elevation != float) {
                background.elevation = float
            }
        }
    }

    /**
     * Closes [closeable]; a failure while closing is added to [throwable] as suppressed when one is given.
     */
    fun closeWithSuppressed(closeable: Closeable?, throwable: Throwable?) {
        if (closeable != null) {
            // Without a pending throwable, a close failure propagates to the caller.
            if (throwable == null) closeable.close()
            else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    // The close failure goes to i.m.b.a.a together with throwable instead of
                    // escaping, so the earlier throwable is not replaced.
                    throwable.addSuppressed(e)
                }
            }
        }
    }
}
