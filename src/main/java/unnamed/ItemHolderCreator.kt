/*
 * Contract for building a BaseItemBinder from a given BaseQuickAdapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface ItemHolderCreator {
    fun create(adapter: BaseQuickAdapter<*, *>): BaseItemBinder
}
