// Stand-in for androidx's AppCompatActivity (an AAR that Maven can't resolve), over platform fragments.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity() {
    val supportFragmentManager get() = fragmentManager
}
