// Stand-in for QMUI's top bar (an AAR that Maven can't resolve).
package com.qmuiteam.qmui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.*

class QMUITopBarLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    fun setTitle(title: String) = add(TextView(context), CENTER_IN_PARENT, title)

    // A text button here, where QMUI adds a back-icon image button.
    fun addLeftBackImageButton() = add(Button(context), ALIGN_PARENT_LEFT, "返回")

    fun addRightTextButton(text: String, id: Int) = add(Button(context), ALIGN_PARENT_RIGHT, text).apply { this.id = id }

    private fun add(view: TextView, rule: Int, text: String) = view.also {
        it.text = text
        addView(it)
        (it.layoutParams as LayoutParams).addRule(rule)
    }
}
