/*
 * Base type for working out how many grid spans an item occupies, given the data list.
 */
package unnamed

abstract class SpanSizeProvider<in T> {
    fun getSpanIndex(position: Int): Int {
        throw NullPointerException()
    }

    /**
     * 3代表占3个格子
     */
    abstract fun getSpanSize(data: List<T> ,spanIndex: Int): Int
}
