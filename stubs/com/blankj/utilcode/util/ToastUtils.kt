// Stand-in for utilcode's ToastUtils (an AAR that Maven can't resolve).
package com.blankj.utilcode.util

import android.app.ActivityThread
import android.widget.Toast

object ToastUtils {
    fun showShort(text: String) = Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show()
}
