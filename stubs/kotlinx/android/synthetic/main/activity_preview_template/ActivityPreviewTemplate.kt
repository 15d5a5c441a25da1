// Stand-in for the accessor of Kotlin's Android extensions (refused by current Kotlin).
package kotlinx.android.synthetic.main.activity_preview_template

import android.app.Activity
import android.view.View
import com.welvano.R

val Activity.topbar: View? get() = findViewById(R.id.topbar)
