/*
 * Owns one adapter over a list that subclasses replace through setRows; it makes a padded TextView
 * per row and, on each bind, asks the subclass for that row's text through rowText and routes its
 * tap to onRowClick.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Vertical list of one text row per item; a tap on a row goes to [onRowClick]. Base of the app's list widgets. */
abstract class RowListView<T>(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var rows: List<T> = emptyList()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = rows.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val pad = (16 * resources.displayMetrics.density).toInt()
                val text = TextView(parent.context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    setPadding(pad, pad, pad, pad)
                    textSize = 15f
                }
                return object : ViewHolder(text) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val row = rows[position]
                (holder.itemView as TextView).text = rowText(row)
                // The listener is set again on every bind, so a recycled view reports the row it
                // shows now, not one it showed before.
                holder.itemView.setOnClickListener { onRowClick(row) }
            }
        }
    }

    protected fun setRows(rows: List<T>?) {
        // Null becomes an empty list, so the count is 0; the whole list is then redrawn with no
        // per-item changes.
        this.rows = rows ?: emptyList()
        adapter?.notifyDataSetChanged()
    }

    protected abstract fun rowText(row: T): CharSequence

    protected abstract fun onRowClick(row: T)
}
