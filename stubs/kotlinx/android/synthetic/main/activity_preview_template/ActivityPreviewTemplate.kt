// Stand-in for the accessor of Kotlin's Android extensions (refused by current Kotlin).
package kotlinx.android.synthetic.main.activity_preview_template

import android.app.Activity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welvano.R

val Activity.topbar: QMUITopBarLayout get() = requireViewById(R.id.topbar)
