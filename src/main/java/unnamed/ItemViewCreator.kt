/*
 * Contract for building a BaseItemViewHolder from a given BaseQuickAdapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface ItemViewCreator {
    fun create(adapter: BaseQuickAdapter<*, *>): BaseItemViewHolder

}
