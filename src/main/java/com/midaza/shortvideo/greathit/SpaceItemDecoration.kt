/*
 * Adds vertical gaps between RecyclerView items: every item gets a gap below it, and the item at
 * layout position 0 also gets one above, so the list starts padded too.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration() : RecyclerView.ItemDecoration() {
    var spacing: Int  = 0

    init {
        spacing = dpToPx(20f)
    }

    fun dpToPx(dp: Float): Int {
        val density: Float = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 20dp at density
        // 2.75 gives 55.5, stored as 55.
        return ((dp * density) + 0.5f).toInt()
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {

        outRect.bottom = spacing
        // 添加顶部间隔（仅在第一个item上）
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }
}
