package app.collections

object CollectionArrays {
    @JvmField
    val EMPTY = arrayOfNulls<Any?>(0)

    /**
     * Copies the elements of the collection into a new array sized to the number of elements read.
     */
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size

        // Every empty result is the shared EMPTY array, not a fresh one.
        if(size == 0) {

            return EMPTY
        }
        val iterator = collection.iterator()

        // size and the iterator can disagree if the collection changes meanwhile. The loop follows
        // the iterator, trimming or growing the array.
        if(!iterator.hasNext()) {

            return EMPTY
        }

        var tab = arrayOfNulls<Any>(size)
        var tabIndex = 0

        while(true) {

            tab[tabIndex] = iterator.next()

            if(++tabIndex < tab.size) {

                if(!iterator.hasNext()) {

                    return tab.copyOf(tabIndex)
                }

            } else {

                if(!iterator.hasNext()) {

                    return tab

                } else {

                    // The array grows by about half: 10 elements give (31 ushr 1) = 15. ushr reads
                    // an overflowed 3n+1 as unsigned, so the result stays positive.
                    var capacity = (tabIndex * 3 + 1 ushr 1)

                    if(capacity <= tabIndex) {

                        // No array beyond Int.MAX_VALUE - 2 slots is attempted.
                        if(tabIndex >= Int.MAX_VALUE - 2) {

                            throw OutOfMemoryError()
                        }

                        capacity = Int.MAX_VALUE - 2
                    }
                    tab = tab.copyOf(capacity)
                }
            }
        }
    }

    /**
     * Copies the elements of the collection into the given array when it is large enough,
     * otherwise into a new array of the same component type.
     * When the given array has room left, the slot after the last element is set to null.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> toTypedArray(collection: MutableCollection<T?>, tab: Array<T?>): Array<T?> {
        val size = collection.size

        if(size == 0) {

            if(tab.isNotEmpty()){

                // Slot 0 is cleared so a reader stopping at the first null sees no elements.
                tab[0] = null
            }

            return tab
        }
        val iterator = collection.iterator()

        if(!iterator.hasNext()) {

            if(tab.isNotEmpty()){

                tab[0] = null
            }

            return tab
        }

        // A new array takes the runtime component type of tab, so the result keeps the caller's
        // element type.
        var result = if(size <= tab.size) {

            tab
        } else {

            java.lang.reflect.Array.newInstance(tab.javaClass.componentType, size) as Array<T?>
        }

        var tabIndex = 0

        while(true) {

            result[tabIndex] = iterator.next()

            if(++tabIndex < result.size) {

                if(!iterator.hasNext()) {

                    // A reused caller array keeps its length and is null-terminated, while a newly
                    // made array is trimmed to the element count.
                    if(result === tab) {

                        tab[tabIndex] = null

                        return tab
                    }

                    return result.copyOf(tabIndex)
                }

            } else {

                if(!iterator.hasNext()) {

                    return result
                } else {

                    var capacity = (tabIndex * 3 + 1 ushr 1)

                    if (capacity <= tabIndex) {

                        if(tabIndex >= Int.MAX_VALUE - 2) {

                            throw OutOfMemoryError()
                        }

                        capacity = (Int.MAX_VALUE - 2)
                    }
                    result = result.copyOf(capacity)
                }
            }
        }
    }
}
