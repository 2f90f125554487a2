// Library code (material, firebase, kotlinx-serialization, play-services) that the shrinker merged into
// SheetDialogUtils and that nothing in the app calls; kept as the first commit has it, outside the build.
package ui.sheet.util

import android.view.View
import android.view.ViewParent

import j.a.a0.h_2
import j.a.a0.j_2
import j.a.a0.u.l
import j.a.m
import j.a.o
import j.a.p
import j.a.r
import j.a.t
import j.a.v
import j.a.y
import j.a.z.k0
import j.a.z.u

import java.io.Closeable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object it has one shared instance, and it keeps no state between calls.
 */
object LibraryHelpers {

    /**
     * Returns an e_2 for [version] 1 and an i_2 for any other value.
     */
    fun createBehavior(version: Int): e.c.b.c.f0.d_2 =
        when (version) {
            // Version 0 gets the same type as the default branch.
            0 -> e.c.b.c.f0.i_2()
            // Example: 1 gives e_2, while 0, -1 and 2 all give i_2.
            1 -> e.c.b.c.f0.e_2()
        else -> e.c.b.c.f0.i_2()
    }

    /**
     * Builds a component of type e_2 backed by the two given strings.
     */
    fun createUpdateRequest(s: String, releaseNotes: String): e.c.d.g.d_2<*> {
        // The two strings go to e.c.d.q.a, and its result is wrapped in e.c.d.g.c_2 before it is
        // added to the builder.
        val value = e.c.d.q.a(s, releaseNotes)
        val builder = e.c.d.g.d_2.a(e.c.d.q.e_2::class.java)
        builder.d = 1
        builder.a(e.c.d.g.c_2(value))
        return builder.a()
    }

    /**
     * Creates the exception for a number that is not a valid JSON value of the given type.
     */
    fun parseException(number : Number , name : String): h_2{
        // Example: parseException(Double.NaN, "double") gives a message starting with NaN is not a
        // valid double, because the number is printed with its toString.
        val message = "$number is not a valid $name as per JSON specification. You can disable strict mode to serialize such values"
        return h_2(message)
    }

    /**
     * Exception used if the key descriptor has neither primitive nor enum kind.
     */
    fun decodeException(keyDescriptor: p) =
        j.a.a0.i_2("Value of type ${keyDescriptor.a()} can't be used in json as map key. " +
                "It should have either primitive or enum kind, but its kind is ${keyDescriptor.b()}.\n" +
                "You can convert such maps to arrays [key1, value1, key2, value2,...] with 'allowStructuredMapKeys' flag in JsonConfiguration.")

    /**
     * Chooses the structure mode for [desc] from the kind of the descriptor.
     */
    fun switchMode(json: j.a.a0.a, desc: p): l {
        // The when takes the first matching branch, so a kind that is an m gives POLY_OBJ before
        // the equality tests run.
        val kind = desc.b()
        val mode: l
        // Map descriptors become MAP only when the key kind is o or v.a.a. Any other key kind
        // throws unless json.b.d is set, and then the map falls back to LIST.
        mode = when {
            kind is m -> l.POLY_OBJ
            kind == t.b.a -> l.LIST
            kind == t.c_2.a -> {
                // Element 0 of a map descriptor is taken as the key descriptor.
                val keyDescriptor = desc.b(0)
                val keyKind = keyDescriptor.b()
                when {
                    keyKind is o || keyKind == v.a.a -> l.MAP
                    // decodeException only builds the value; this throw is what ends the call.
                    !json.b.d -> throw decodeException(keyDescriptor)
                    else -> l.LIST
                }
            }
            else -> l.OBJ
        }
        return mode
    }

    /**
     * Nullability is achieved by creating nullable serializer.
     * If serializer isn't nullable, nullable serializer is created.
     */
    fun <T> nullable(serializer : j.a.i_2<T>) : j.a.i_2<T> {
        // A serializer whose descriptor already reports d() as true is returned unchanged instead
        // of being wrapped again.
        return if (!serializer.a().d()) k0(serializer) else serializer
    }

    /**
     * Decodes a value; for polymorphic serializers the actual serializer is looked up
     * by the class discriminator stored in the JSON object.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> decodePolymorphic(decoder: j_2 , deser: j.a.e_2<T>): T {
        // When decoder.a().b.g is set, the discriminator lookup is skipped and the given
        // deserializer decodes directly.
        if (deser is j.a.z.b<*> && !decoder.a().b.g) {
            // The value from decoder.f() must be a j.a.a0.p; any other class fails with an
            // IllegalStateException that names both classes.
            val element = decoder.f()
            if (element !is j.a.a0.p) {
                throw IllegalStateException("Expected " + j.a.a0.p::class + " but found " + element::class)
            }
            val tree = element

            // The discriminator name from decoder.a().b.h serves both this lookup and the removal
            // below, so both refer to the same key; the lookup runs while the entry is still
            // present.
            val actualType: String = i.l.a.a(tree, decoder.a().b.h).c().f()
            val map = tree.b as MutableMap<String, j.a.a0.f_2>
            // The discriminator entry is removed from the element's own map, so the parsed tree is
            // changed in place before the chosen serializer reads it.
            map.remove(decoder.a().b.h)
            // Only the raw type j.a.i_2 is checked at run time, because T is erased.
            val de = deser.a(decoder as j.a.b, actualType) as j.a.i_2<T>
            val json = decoder.a()
            // The final decode reads the trimmed tree, wrapped with the same json in a
            // j.a.a0.u.f_2, not the original decoder.
            return e.a.b.w.i_2.a(j.a.a0.u.f_2(json, tree), de)
        }
        // Non-polymorphic deserializers, and every deserializer when b.g is set, decode straight
        // from the given decoder.
        return deser.a(decoder)
    }

    /**
     * Decodes a value according to the update mode reported by the decoder.
     */
    fun <T> decodeByMode(decoder: j.a.d_2, deser: j.a.e_2<T>, old: T): T {
        // This depends on the enum's ordinal order: 0 throws y, 1 decodes a new value and ignores
        // old, and 2 passes old to the deserializer. Reordering the enum changes this behaviour.
        return when (decoder.k().ordinal) {
            0 -> throw y(deser.a().a())
            1 -> decoder.a(deser)
            // An ordinal above 2 reaches the else branch and throws i.e_2().
            2 -> deser.a(decoder, old)
            else -> throw i.e_2()
        }
    }

    /**
     * Throws the exception for a class that is not registered for polymorphic serialization under [baseClass].
     */
    fun throwSerializerNotRegistered(subClassName: String, baseClass: i.q.b<*>): Nothing {
        // The Nothing return type lets a caller use this where a value is expected, such as after
        // ?:, because it always throws. Example: subClassName Foo gives Foo is not registered for
        // polymorphic serialization in the scope of, followed by baseClass's toString.
        throw r("$subClassName is not registered for polymorphic serialization in the scope of $baseClass")
    }

    /**
     * Creates an executor with at most one thread, which stops after 30 seconds without work.
     */
    fun newExecutor(name : String): Executor {
        // With a core size of 0, an unbounded queue and a maximum of one thread, tasks run one at
        // a time in submission order. The idle thread ends after 30 seconds, and the next task
        // starts a new one.
        return ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), e.c.b.b.c.q.j.a(name))
    }

    /**
     * When the drawable's provider is enabled, sums the values of all parent views
     * and stores the sum in the drawable's state.
     */
    fun updateElevationOverlay(view: View, drawable: e.c.b.c.f0.g_2){

        val elevationOverlayProvider = drawable.b_3.b
        // A null b_3.b, or one whose a is false, leaves the drawable untouched.
        if (elevationOverlayProvider != null && elevationOverlayProvider.a) {
            // Adds d.h.m.o.g for every View ancestor, stopping at the first parent that is not a
            // View.
            var y = 0f
            var parentView: ViewParent? = view.parent
            while (parentView is View) {
                // Example: two View ancestors for which d.h.m.o.g gives 2f and 4f make y 6f, and
                // the window root, which is not a View, ends the walk.
                y += d.h.m.o.g(parentView)
                parentView = parentView.parent
            }
            val state = drawable.b_3
            // The drawable is refreshed only when the sum changed, so repeated calls with the same
            // ancestors do no work.
            if (state.n != y) {
                // A view with no View ancestor sums to 0f, and that still replaces a different
                // stored value.
                state.n = y
                drawable.i()
            }
        }
    }

    /**
     * Stores the value in the state of the view's background drawable and refreshes it when it changed.
     */
    fun setElevation(view: View, float: Float) {
        // A null background or any other drawable type fails the is check, so nothing happens.
        val background = view.background
        if (background is e.c.b.c.f0.g_2) {
            val state = background.b_3
            // i() runs only when the stored value actually changes.
            if (state.o != float) {
                // Example: calling twice with 4f stores it and refreshes once, because the second
                // call finds state.o already 4f.
                state.o = float
                background.i()
            }
        }
    }

    /**
     * Closes [closeable]; a failure while closing is added to [throwable] as suppressed when one is given.
     */
    fun closeWithSuppressed(closeable: Closeable?, throwable: Throwable?) {
        // A null closeable makes the call do nothing, even when throwable is given.
        if (closeable != null) {
            // Without a pending throwable, a close failure propagates to the caller.
            if (throwable == null) closeable.close()
            else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    // The close failure goes to i.m.b.a.a together with throwable instead of
                    // escaping, so the earlier throwable is not replaced.
                    i.m.b.a.a(throwable, e)
                }
            }
        }
    }
}
