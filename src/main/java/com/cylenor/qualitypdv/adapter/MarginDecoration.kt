package com.cylenor.qualitypdv.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of `columns` columns: every card gets the margin read from marginRes
 * around it, with the space between two columns shared so that outer and inner gaps are equal.
 * Only the first row gets a top margin, so rows are not spaced twice.
 */
class MarginDecoration(context: Context, @DimenRes marginRes: Int, private val columns: Int) :
    RecyclerView.ItemDecoration() {

    private val margin = context.resources.getDimensionPixelSize(marginRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % columns

        // With margin 16 and 2 columns, column 0 gets left 16 and right 8, and column 1 gets left
        // 8 and right 16. The inner gap is then 8 + 8 = 16, the same as the outer edges.
        outRect.left = margin - column * margin / columns
        outRect.right = (column + 1) * margin / columns
        if (position < columns) outRect.top = margin
        outRect.bottom = margin
    }
}
