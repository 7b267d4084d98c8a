/*
 * Open binder base type with hooks for enablement, completion, its BinderView, a position update
 * and reset; as written, each method body throws NullPointerException.
 */
package unnamed

open class BaseItemBinder {
    fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    fun complete() {
        throw NullPointerException()
    }

    fun getView(): BinderView {
        throw NullPointerException()
    }

    fun update(position: Int) {
        throw NullPointerException()
    }

    fun reset() {
        throw NullPointerException()
    }

}
